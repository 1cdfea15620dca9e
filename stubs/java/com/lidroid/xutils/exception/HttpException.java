// Stand-in for xUtils 2's HttpException (lidroid xutils, not served).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    /** The HTTP status that failed, or 0 when the request did not get an answer. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
