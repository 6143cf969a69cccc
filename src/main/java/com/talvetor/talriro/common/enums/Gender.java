/*
 * Maps the numeric gender codes 1 and 2 to MALE and FEMALE, each with a Chinese label, and folds
 * null or any other code into UNKNOWN.
 */
package com.talvetor.talriro.common.enums;

public enum Gender {

    MALE {
        @Override
        public int getCode() {
            return 1;
        }

        @Override
        public String getLabel() {
            return "男";
        }

    }, FEMALE {
        @Override
        public int getCode() {
            return 2;
        }

        @Override
        public String getLabel() {
            return "女";
        }
    }, UNKNOWN {
        @Override
        public int getCode() {
            return 3;
        }

        @Override
        public String getLabel() {
            return "";
        }
    };

    public abstract int getCode();

    public abstract String getLabel();

    /**
     * Null is checked first because gender==1 unboxes the Integer. For example, fromCode(3) and
     * fromCode(0) both fall through to UNKNOWN.
     */
    public static Gender fromCode(Integer gender) {
        if (gender == null) {
            return Gender.UNKNOWN;
        } else if (gender==1) {
            return Gender.MALE;
        } else if (gender==2) {
            return Gender.FEMALE;
        }
        return Gender.UNKNOWN;
    }
}
