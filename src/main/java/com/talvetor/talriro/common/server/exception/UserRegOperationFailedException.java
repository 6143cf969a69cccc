package com.talvetor.talriro.common.server.exception;

/** A non-zero flag on the answers checked by the flag-only rule. */
public class UserRegOperationFailedException extends OperationFailedException {
    public UserRegOperationFailedException(String message, int code, int flag) {
        super(message, code, flag);
    }
}
