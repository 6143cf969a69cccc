/*
 * Wraps one Condition; toString gives the constant's name, such as "server_error", so renaming a
 * constant changes that text.
 */
package com.talvetor.echat.ss.common.exception;

public class EChatError {

    public enum Condition {
        connect_error, result_null, server_error
    }

    private final Condition condition;

    public EChatError(Condition condition) {
        this.condition = condition;
    }

    @Override
    public String toString() {
        return condition.name();
    }
}
