/*
 * Int codes for conference types, numbered 1 to 6 with no 0; as plain ints, nothing restricts
 * callers to these values.
 */
package com.tb.conf.api.enumeration;

public class EnumConfType
{
    /** 标准会议  */
    public final static int CONF_STD = 1;

    /** 娱乐直播  */
    public final static int CONF_YL = 2;

    /** GHW 终端  */
    public final static int CONF_GHW = 3;

    /** 教育  */
    public final static int CONF_EDU = 4;

    /** 文档广播 */
    public final static int CONF_GHW_DOC = 5;
    /** jdf */
    public final static int CONF_JDF = 6;
}
