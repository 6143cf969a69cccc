package com.talvetor.talriro.message;

/**
 * Row title for each case notice type (the dossier notify's type); an unknown type gives "".
 */
enum MessageCaseAdapter$Title {
    symptom("病情更新提醒", 2),
    comment("医生点评提醒", 3);

    private final String label;
    private final int type;

    private MessageCaseAdapter$Title(String label, int type) {
        this.label = label;
        this.type = type;
    }

    public static String textOf(int type) {
        for (MessageCaseAdapter$Title title : values()) {
            if (title.type == type) {
                return title.label;
            }
        }
        return "";
    }
}
