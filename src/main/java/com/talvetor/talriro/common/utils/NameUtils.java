/*
 * Checks personal names with regular expressions. Chinese names are 2 to 32 CJK ideographs with
 * optional middle-dot separators, English names are 2 to 50 letters and spaces, and isValidName
 * picks between the two by a language flag.
 */
package com.talvetor.talriro.common.utils;

import com.talvetor.talriro.message.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameUtils {
    /**
     * 检测中文姓名是否合格
     *
     * @param name 待检测的姓名
     * @return 姓名合格返回true, 反之返回false
     */
    public static boolean isValidChineseName(String name) {
        // Null, 1-character and over-32 names fail before the regex runs. The pattern accepts
        // ideographs from U+4E00 to U+9FA5 with "·" or "•" between parts, so "张三" passes while
        // "张·" fails because each dot must be followed by an ideograph.
        return name == null || name.length() < 2 || name.length() > 32 ? false : matchesPattern(name, "^(([\\u4E00-\\u9FA5]+(?:[·•][\\u4E00-\\u9FA5])*){1,32})$");
    }


    /**
     * 检测英文姓名是否合格.
     *
     * @param name 待检测的姓名
     * @return 姓名合格返回true, 反之返回false
     */
    public static boolean isValidEnglishName(String name) {
        // The lookahead requires at least one letter, so a string of only spaces fails. Digits,
        // hyphens and apostrophes are rejected.
        return name == null || name.length() < 2 || name.length() > 50 ? false : matchesPattern(name, "^(?=.*[a-zA-Z])([a-zA-Z ]{2,50})$");
    }

    /**
     * 检测姓名是否合格
     *
     * @param isEnglishLanguage 是否英文语言，true-英文或中文姓名均可，false-仅限中文姓名.
     * @param name              待检测的姓名.
     * @return 姓名合格返回true, 反之返回false.
     */
    public static boolean isValidName(boolean isEnglishLanguage, String name) {
        if (isEnglishLanguage) {
            // In English mode a name in either script is accepted.
            return isValidEnglishName(name) || isValidChineseName(name);
        } else {
            return isValidChineseName(name);
        }
    }

    /**
     * 执行正则表达式验证
     */
    private static boolean matchesPattern(String stringToMatch, String patternToMatch) {
        if (StringUtils.isEmpty(stringToMatch)
                || StringUtils.isEmpty(patternToMatch)) {
            return false;
        }
        Pattern pattern = Pattern.compile(patternToMatch);
        Matcher matcher = pattern.matcher(stringToMatch);
        // matches requires the whole string to fit the pattern, not just part of it.
        return matcher.matches();
    }


}
