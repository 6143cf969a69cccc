/*
 * Treats null, empty and whitespace-only strings alike as blank.
 */
package com.talvetor.echat.util;

public class EChatUtil {

	public static boolean isNull(String s) {
		return s == null || s.trim().length() == 0;
	}
}
