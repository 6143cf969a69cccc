/*
 * View and menu item identifiers held as compile-time integer constants; ImageClickListener
 * compares clicked view ids against them, and ReportActivity uses them with findViewById and to
 * match the settings menu item.
 */
package com.talriro.imageclient;

public final class IdRes {
    /**
     * ImageClickListener finishes the image activity on this id.
     */
    public static final int header_left_btn = 0x7f0e0a3a;
    public static final int etSeriesUrl = 0x7f0e0199;
    public static final int tvInfo_lb = 0x7f0e0111;
    public static final int btCancel = 0x7f0e019d;
    public static final int rpt_reportdoc = 0x7f0e0190;
    public static final int rpt_date = 0x7f0e018b;
    public static final int rlmain = 0x7f0e010d;
    public static final int rpt_name = 0x7f0e0189;
    public static final int v_actionbarLine = 0x7f0e0105;
    public static final int tvImageUrl = 0x7f0e019a;
    /**
     * ReportActivity.onOptionsItemSelected consumes this item without any action.
     */
    public static final int action_settings = 0x7f0e0e17;
    public static final int rpt_auditdoc = 0x7f0e0191;
    /**
     * Back icon on the report screen, wired to BackClickListener.
     */
    public static final int btnback = 0x7f0e0d0a;
    public static final int llsidebar = 0x7f0e0108;
    public static final int ivImg = 0x7f0e010e;
    public static final int webView = 0x7f0e00f7;
    public static final int btnextframe = 0x7f0e010c;
    public static final int tvInfo_rt = 0x7f0e0110;
    /**
     * Also looked up by id when a frame step stops playback, so its icon can be reset to play.
     */
    public static final int btplay = 0x7f0e010b;
    public static final int rlplay = 0x7f0e0109;
    /**
     * Toggles the series sidebar's visibility in ImageClickListener.
     */
    public static final int header_right_btn = 0x7f0e0a3c;
    public static final int tvInfo_lt = 0x7f0e010f;
    public static final int header_text = 0x7f0e0a3b;
    public static final int tvInfo_rb = 0x7f0e0112;
    public static final int btOK = 0x7f0e019c;
    public static final int rpt_part = 0x7f0e018c;
    public static final int btDefault = 0x7f0e019e;
    public static final int btprevframe = 0x7f0e010a;
    public static final int rpt_method = 0x7f0e018d;
    public static final int etImageUrl = 0x7f0e019b;
    public static final int rpt_diagnosis = 0x7f0e018f;
    public static final int rpt_imgdesc = 0x7f0e018e;
    public static final int rpt_dept = 0x7f0e018a;
    public static final int slsidebar = 0x7f0e0107;
    public static final int httpimg_view = 0x7f0e0106;
    public static final int tvSeriesUrl = 0x7f0e0198;
}
