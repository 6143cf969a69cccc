/*
 * Holds one public static int counter, starting at zero and shared by the whole process.
 */
package com.talvetor.talriro.common;

public class Constants {

    public static int counter = 0;
}
