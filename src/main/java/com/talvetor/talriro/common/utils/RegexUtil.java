package com.talvetor.talriro.common.utils;

import com.talvetor.talriro.common.enums.Gender;

import java.util.Calendar;
import java.util.regex.Pattern;

/** Checks on what users type: phone numbers, e-mail, passwords, Chinese text, ID card numbers. */
public class RegexUtil {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isMobileNumber(String text) {
        return isMobile(text);
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /** 6 to 16 visible ASCII characters: letters, digits and symbols. */
    public static boolean isPasswordValid(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static boolean containsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    public static boolean isChinese(String text) {
        return containsChinese(text);
    }

    /** Text worth sending: it holds at least one Chinese character. */
    public static boolean isValidContent(String text) {
        return containsChinese(text);
    }

    /** A passport number: at least 5 characters and no Chinese. */
    public static boolean isNonChineseMinLength(String text) {
        return text != null && text.trim().length() >= 5 && !containsChinese(text);
    }

    /** An 18-digit ID card number with a valid birth date and check digit. */
    public static boolean isValidIdCard(String text) {
        if (text == null || !ID_CARD.matcher(text.trim()).matches()) {
            return false;
        }
        String id = text.trim().toUpperCase();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK[sum % 11] == id.charAt(17) && getBirthdayFromIdCard(id) != null;
    }

    /** The birth date of an 18-digit ID card number as "yyyyMMdd", or null. */
    public static String getBirthdayFromIdCard(String text) {
        if (text == null || text.trim().length() != 18) {
            return null;
        }
        String birthday = text.trim().substring(6, 14);
        if (DateUtils.isValidDateTime(birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-"
                + birthday.substring(6) + " 00:00:00")) {
            return birthday;
        }
        return null;
    }

    /** Full years since the birth date in the ID card number, or -1 when it has none. */
    public static int getAgeFromIdCard(String text) {
        String birthday = getBirthdayFromIdCard(text);
        if (birthday == null) {
            return -1;
        }
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(Integer.parseInt(birthday.substring(0, 4)), Integer.parseInt(birthday.substring(4, 6)) - 1,
                Integer.parseInt(birthday.substring(6)));
        return DateUtils.daysFromToday(day);
    }

    /** The 17th digit of an 18-digit ID card number is odd for men, even for women. */
    public static Gender parseGender(String text) {
        if (text == null || text.trim().length() != 18 || !Character.isDigit(text.trim().charAt(16))) {
            return null;
        }
        return (text.trim().charAt(16) - '0') % 2 == 1 ? Gender.MALE : Gender.FEMALE;
    }
}
