/*
 * Int codes for the kind of media data, where 0 means none and 1 to 3 name sources.
 */
package com.tb.conf.api.enumeration;

public class EnumMediaDataType
{
    /** 无数据  */
    public final static int MediaDatatype_None = 0;
    /** 摄像数据  */
    public final static int MediaDatatype_Video = 1;
    /** as数据  */
    public final static int MediaDatatype_AS = 2;
    /** 扫描仪数据  */
    public final static int MediaDatatype_SCANNER = 3;
}
