/*
 * Carries a conference user list with normal and standby counts, all stored as passed to the
 * constructor.
 */
package com.tb.conf.api.app.eventbus;

import com.tb.conf.api.struct.CTBUserEx;

import java.util.List;

public class EBConfUserListUpdate
{
    public List<CTBUserEx> mlistConfUsers;
    public int mnCountNormal = 0;
    public int mnCountStandBy = 0;

    public EBConfUserListUpdate(List<CTBUserEx> listConfUsers, int nCountNormal, int nCountStandBy)
    {
        mlistConfUsers = listConfUsers;
        mnCountNormal = nCountNormal;
        mnCountStandBy = nCountStandBy;
    }
}
