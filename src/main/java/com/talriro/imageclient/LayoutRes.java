/*
 * Layout resource identifiers held as compile-time constants; ReportActivity passes
 * activity_report to setContentView.
 */
package com.talriro.imageclient;

public final class LayoutRes {
    public static final int imgtitlebar = 0x7f030228;
    public static final int activity_set = 0x7f03004d;
    public static final int activity_report = 0x7f03004a;
    public static final int activity_image = 0x7f03003a;
    public static final int activity_h5 = 0x7f030035;
    public static final int reporttitlebar = 0x7f0302d8;
}
