/*
 * Wraps one byte array; the setter keeps the caller's array reference, not a copy.
 */
package com.evmevex.qysdk;

public class QYBinaryEncodeData {
    private byte[] bodyData;

    public byte[] getBodyData() {
        return this.bodyData;
    }

    public void setBodyData(byte[] bodyData) {
        this.bodyData = bodyData;
    }
}
