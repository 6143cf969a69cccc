/*
 * Integer drawable resource identifiers held as compile-time constants, so any class that reads
 * them has the values copied in and must be recompiled when one changes; ImageClickListener swaps
 * the play button between play and pause.
 */
package com.talriro.imageclient;

public final class DrawableRes {
    public static final int divider = 0x7f020294;
    public static final int returnbtn = 0x7f020762;
    public static final int ic_report_back = 0x7f020496;
    public static final int ic_report_back_unpress = 0x7f020498;
    public static final int ic_report_more_selector = 0x7f020499;
    public static final int next = 0x7f020698;
    public static final int icon_report_more_pressed = 0x7f0205cb;
    public static final int back32 = 0x7f0200ce;
    public static final int bback = 0x7f0200d8;
    /**
     * Put on the play button whenever playback stops, either from the play toggle or from a manual
     * frame step.
     */
    public static final int play = 0x7f020701;
    public static final int returnbtn1 = 0x7f020763;
    public static final int border = 0x7f0200f4;
    public static final int ic_report_back_pressed = 0x7f020497;
    public static final int icon_report_more_normal = 0x7f0205ca;
    public static final int img_baogao = 0x7f02061f;
    /**
     * Put on the play button while the frame timer runs.
     */
    public static final int pause = 0x7f0206d5;
    public static final int prev = 0x7f02071e;
}
