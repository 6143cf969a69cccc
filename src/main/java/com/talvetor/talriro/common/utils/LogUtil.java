/*
 * Provides debug, info and warn methods whose bodies are empty, so calls have no effect.
 */
package com.talvetor.talriro.common.utils;

public class LogUtil {

    public static void debug(String tag, String message) {
    }

    public static void info(String tag, String message) {
    }

    public static void warn(String tag, String message) {
    }
}
