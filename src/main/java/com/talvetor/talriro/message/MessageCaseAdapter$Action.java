package com.talvetor.talriro.message;

/**
 * Row action text for each case notice type; an unknown type gives "".
 */
enum MessageCaseAdapter$Action {
    symptom("查看病历", 2),
    comment("查看点评", 3);

    private final String label;
    private final int type;

    private MessageCaseAdapter$Action(String label, int type) {
        this.label = label;
        this.type = type;
    }

    public static String textOf(int type) {
        for (MessageCaseAdapter$Action action : values()) {
            if (action.type == type) {
                return action.label;
            }
        }
        return "";
    }
}
