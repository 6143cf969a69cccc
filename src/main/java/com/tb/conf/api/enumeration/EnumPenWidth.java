/*
 * Maps two pen widths to the codes 1 and 2; getEnumCode and value convert between them in both
 * directions.
 */
package com.tb.conf.api.enumeration;

public enum EnumPenWidth
{
    PEN_WIDTH_44(1),
    PEN_WIDTH_104(2);

    // 定义私有变量
    private int mPenWidth;

    // 构造函数，枚举类型只能为私有
    EnumPenWidth(int nPenWidth)
    {
        this.mPenWidth = nPenWidth;
    }

    /**
     * Any other code, such as 0 or 7, falls back to PEN_WIDTH_44.
     */
    public static EnumPenWidth getEnumCode(int u)
    {
        switch (u)
        {
            case 1:
                return PEN_WIDTH_44;
            case 2:
                return PEN_WIDTH_104;
        }

        return PEN_WIDTH_44;
    }

    /**
     * Uses a switch rather than mPenWidth; a null argument throws NullPointerException.
     */
    public static int value(EnumPenWidth nPenWidth)
    {
        switch (nPenWidth)
        {
            case PEN_WIDTH_44:
                return 1;
            case PEN_WIDTH_104:
                return 2;
        }

        return 1;
    }
}
