/*
 * Checks RegexUtil's ID-card, mobile-number and password validators together with the birthday,
 * gender and age values read from an ID card. Each case is a fixed string run through one static
 * method.
 */
package com.talvetor.talriro.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvetor.talriro.common.enums.Gender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The input checks that registration and the contact form rely on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegexUtilTest {

    @Test
    public void idCardNeedsItsCheckDigitAndARealBirthday() {
        // The same number passes with its correct check character X, fails with 1 in that place,
        // and fails when the month becomes 13.
        assertTrue(RegexUtil.isValidIdCard("11010519491231002X"));
        assertFalse(RegexUtil.isValidIdCard("110105194912310021"));
        assertFalse(RegexUtil.isValidIdCard("11010519491331002X"));
        assertEquals("19491231", RegexUtil.getBirthdayFromIdCard("11010519491231002X"));
        // The seventeenth digit is 2. It is even, which the ID standard assigns to female.
        assertEquals(Gender.FEMALE, RegexUtil.parseGender("11010519491231002X"));
        // A three-character input is too short to read. Age comes back as -1 and gender as null.
        assertEquals(-1, RegexUtil.getAgeFromIdCard("123"));
        assertNull(RegexUtil.parseGender("123"));
    }

    @Test
    public void phoneAndPassword() {
        assertTrue(RegexUtil.isMobileNumber("13800138000"));
        // Ten digits, one short of eleven, is not a mobile number.
        assertFalse(RegexUtil.isMobileNumber("1380013800"));
        assertTrue(RegexUtil.isPasswordValid("abc123"));
        // Five characters are too few, and a space makes an otherwise valid password fail.
        assertFalse(RegexUtil.isPasswordValid("abc12"));
        assertFalse(RegexUtil.isPasswordValid("abc 123"));
    }
}
