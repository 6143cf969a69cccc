package com.talvetor.echat.ss.common.protocol.constant;

/** Header.qos: ONCE_SECCUSS asks the receiver for an ACK carrying the same msgId. */
public enum QosLevel {
    ONCE_SECCUSS(1);

    private final byte val;

    QosLevel(int val) {
        this.val = (byte) val;
    }

    public byte getVal() {
        return val;
    }
}
