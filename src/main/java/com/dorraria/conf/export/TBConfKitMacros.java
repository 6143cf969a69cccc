/*
 * UI type codes for the ITBConfKitListener UI callbacks, where -1 stands for all types.
 */
package com.dorraria.conf.export;

public class TBConfKitMacros {

    public static final int CreateUITYPE_ALL = -1;//全部
    public static final int CreateUITYPE_EXITCONF_DLG = 1;//退出会议框
    public static final int CreateUITYPE_MEDICAL_RECORD = 2;//病历单
}
