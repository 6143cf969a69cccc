/*
 * Int codes for video split layouts; a code is an index, not a pane count, so four panes is 3 and
 * nine is 4.
 */
package com.tb.conf.api.enumeration;

public class EnumMuiltySplitType
{
    public final static int EVideoSplitType_UNKNOW = 0;
    /** 大画面（一分屏）  */
    public final static int EVideoSplitType_ONE = 1;
    /** 二分屏  */
    public final static int EVideoSplitType_TWO = 2;
    /** 四分屏  */
    public final static int EVideoSplitType_FOUR = 3;
    /** 九分屏  */
    public final static int EVideoSplitType_NINE = 4;
}
