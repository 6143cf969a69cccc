/*
 * Stores a short uid, an int channel and a subscribe flag, copied straight from the constructor
 * and publicly writable.
 */
package com.tb.base.enumeration.eventbus;

public class EBVideoSubscrible
{
    public short uid;
    public int channelID;
    public boolean bSubscibe;

    public EBVideoSubscrible(short id, int channel, boolean bSub)
    {
        uid = id;
        channelID = channel;
        bSubscibe = bSub;
    }
}
