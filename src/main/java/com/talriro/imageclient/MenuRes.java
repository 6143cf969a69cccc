/*
 * Menu resource identifiers; ReportActivity inflates report into its options menu.
 */
package com.talriro.imageclient;

public final class MenuRes {
    public static final int image = 0x7f0f0018;
    public static final int report = 0x7f0f001b;
    public static final int set = 0x7f0f001c;
    public static final int h5 = 0x7f0f0017;
}
