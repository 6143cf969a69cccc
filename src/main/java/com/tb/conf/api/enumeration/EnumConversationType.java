/*
 * Int codes that tell video (0) apart from audio (1).
 */
package com.tb.conf.api.enumeration;

public class EnumConversationType
{
    /** 视频  */
    public final static int CONF_VIDEO = 0;
    /** 音频  */
    public final static int CONF_AUDIO = 1;
}
