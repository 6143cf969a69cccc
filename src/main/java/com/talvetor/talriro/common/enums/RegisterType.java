package com.talvetor.talriro.common.enums;

/** How the account was registered, as the server's "regType" code gives it. */
public class RegisterType implements java.io.Serializable {
    private final int code;

    private RegisterType(int code) {
        this.code = code;
    }

    public static RegisterType fromCode(int code) {
        return new RegisterType(code);
    }

    public int getCode() {
        return code;
    }
}
