package com.talvetor.talriro.consult.before.alldepartment.image;

/** The states of an image-and-text consult as the server codes them. */
public enum ConsultState {
    watiReply(1), replyed(2), replayWatiReply(3), needAppraise(4), consultOverNeedAppraise(5),
    appraised(6), defaultAppraise(7), closed(8);

    private final int value;

    ConsultState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
