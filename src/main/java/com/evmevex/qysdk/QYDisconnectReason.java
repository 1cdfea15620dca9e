package com.evmevex.qysdk;

/**
 * Initiative: the connection was closed; Passive: this side was pushed off.
 */
public enum QYDisconnectReason {
    /**
     * Shared by all four delegates' onDisConnect, so a new value reaches each of their handlers.
     */
    Initiative, Passive
}
