/*
 * Byte codes for video device types, with -1 for unknown; they are not listed in numeric order, so
 * VDT_VIRTUAL is 3 and VDT_DUALSTREAM is 2.
 */
package com.tb.conf.api.enumeration;

public class EnumVideoType
{
    ///未知类型
    public final static byte VDT_UNKNOW = -1;
    /// 本地视频设备（USB摄像头）
    public final static byte VDT_USB = 0;
    /// 采集卡
    public final static byte VDT_HIKCARD = 1;
    /// <summary>
    /// 虚拟摄像头
    /// </summary>
    public final static byte VDT_VIRTUAL = 3;
    //双流视频设备
    public final static byte VDT_DUALSTREAM = 2;
    //远程视频设备    
    public final static byte VDT_VIDEOSURVEILLANCE = 4;
    //扫描仪
    public final static byte VDT_VIDEO_SCANER = 5;
}
