/*
 * Declares a class that holds only a private log tag string.
 */
package com.talvetor.talriro.common.utils;

/**
 * Json处理工具类
 *
 */
public class JSONHelper {
    private static String TAG = "JSONHelper";
}
