/*
 * A checked exception whose message is required and whose EChatError is optional; the one-argument
 * constructor leaves the error null.
 */
package com.talvetor.echat.ss.common.exception;

public class EChatException extends Exception {
    private EChatError error;

    public EChatException(String message) {
        super(message);
    }

    public EChatException(String message, EChatError error) {
        super(message);
        this.error = error;
    }
}
