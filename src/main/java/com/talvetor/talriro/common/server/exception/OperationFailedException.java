package com.talvetor.talriro.common.server.exception;

/** A request the server answered with a non-zero code/flag, or an operation that failed locally. */
public class OperationFailedException extends Exception {
    private final int code;
    private final int errorCode;

    public OperationFailedException(String message) {
        this(message, 0, 0);
    }

    public OperationFailedException(String message, int code, int errorCode) {
        super(message);
        this.code = code;
        this.errorCode = errorCode;
    }

    public int getCode() {
        return errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
