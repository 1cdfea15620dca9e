package com.evmevex.qysdk;

/**
 * State of a local recording of a view.
 */
public enum QYRecordStatus {
    /**
     * Two states only: a view's local recording is either started or stopped.
     */
    Start, Stop
}
