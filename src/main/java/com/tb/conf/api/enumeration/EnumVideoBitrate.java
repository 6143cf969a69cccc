package com.tb.conf.api.enumeration;

/**
 * Codes 1 to 5 are ordinal levels, not bitrates: 4 stands for 1M.
 */
public class EnumVideoBitrate
{
    /** 128K 视频码率  */
    public final static int VideoBitrate_128 = 1;
    /** 256K 视频码率  */
    public final static int VideoBitrate_256 = 2;
    /** 512K 视频码率  */
    public final static int VideoBitrate_512 = 3;
    /** 1M 视频码率  */
    public final static int VideoBitrate_1M = 4;
    /** 2M 视频码率  */
    public final static int VideoBitrate_2M = 5;
}
