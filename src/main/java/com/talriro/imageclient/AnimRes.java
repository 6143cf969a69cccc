/*
 * Integer animation resource identifiers held as compile-time constants;
 * ReportActivity.onNewIntent passes rightin and leftout to overridePendingTransition.
 */
package com.talriro.imageclient;

public final class AnimRes {
    public static final int zoomin = 0x7f040050;
    public static final int zoomout = 0x7f040051;
    public static final int leftin = 0x7f04002b;
    public static final int leftout = 0x7f04002c;
    public static final int rightin = 0x7f040040;
    public static final int rightout = 0x7f040041;
}
