package com.talvetor.talriro.common.utils;

/** Facts read from a user's ID card number. */
public class UserDataUtils {

    /** 1 for a man, 2 for a woman (Gender codes), 0 when the number does not tell. */
    public static int getGenderCode(String idCard) {
        com.talvetor.talriro.common.enums.Gender gender = RegexUtil.parseGender(idCard);
        return gender == null ? 0 : gender.getCode();
    }
}
