package com.tb.conf.api.enumeration;

/**
 * Codes 0 to 9. 0 stands for an unknown client; every other code names one terminal kind.
 */
public class EnumConferenceClientType
{
    public final static short TBCCT_UNKOWN = 0;

    /// W终端
    public final static short TBCCT_WINDOWS = 1;

    /// Linux 终端
    public final static short TBCCT_LINUX = 2;

    /// Android 终端
    public final static short TBCCT_ANDROID = 3;

    /// ios 终端
    public final static short TBCCT_IOS = 4;

    /// ipstn
    public final static short TBCCT_PSTN = 5;

    ///H.323 终端
    public final static short TBCCT_H323TERMINAL = 6;

    ///SIP 终端
    public final static short TBCCT_SIPTERMINAL = 7;

    /// 机顶盒
    public final static short TBCCT_STB = 8;

    /// flash
    public final static short TBCCT_FLASH = 9;
}
