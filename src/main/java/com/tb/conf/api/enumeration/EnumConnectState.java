/*
 * Network connection kinds as int codes: mobile data 1, WIFI 2, none 3.
 */
package com.tb.conf.api.enumeration;

public class EnumConnectState
{
    /** 2G/3G移动网络,含CMWAP  */
    public final static int TEL_NETWORK_CONNECT = 1;
    /** WIFI连接 */
    public final static int WIFI_NETWORK_CONNECT = 2;
    /** 未连接  */
    public final static int NONE_NETWORK_CONNECT = 3;
}
