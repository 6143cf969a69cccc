package com.talvetor.talriro.common.server.exception;

/** A request that needs a login was made with no token held. */
public class LoginTokenErrorException extends OperationFailedException {
    public LoginTokenErrorException(String message) {
        super(message, -2, -2);
    }
}
