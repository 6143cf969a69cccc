/*
 * Wraps the conference manager for the audio-only conference screen. The constructor reads the
 * conference API, its manager and the local user's info from the app once. The other methods reuse
 * these to message every other participant, toggle local audio or leave the conference, and
 * YLUIConfig calls them from its click handler.
 */
package com.dorraria.conf.custom.yueliao;

import android.app.Activity;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.struct.CTBUserEx;
import com.dorraria.base.app.TbConfClientGlobalApp;

import java.util.List;

public class YLConfApi
{
    private CTBUserEx mselfUser = null;
    private TbConfClientGlobalApp mApp = null;
    private ConfApi mConfApi = null;
    private TBConfMgr mTbConfMgr = null;

    public YLConfApi(TbConfClientGlobalApp app)
    {
        mApp = app;
        mConfApi = mApp.getConfAppMgr().getConfApi();
        mselfUser = mConfApi.getConfUsersEvent().getSelfUserInfo();
        mTbConfMgr = mConfApi.getTbConfMgr();
    }

    public void muteAll()
    {
        // Every listed user except the local one, matched by uid, is sent message 51; when only
        // the local user is listed, nothing is sent.
        List<CTBUserEx> list = mConfApi.getConfUsersEvent().getConfUsersList();
        for (int i = 0; i < list.size(); i++)
        {
            if(list.get(i).uid != mselfUser.uid)
            {
                mTbConfMgr.ConfSendMsgToPeer(51, list.get(i).uid);
            }
        }
    }

    public void forceControlAudio()
    {
        // Works as a toggle: nothing happens when the local user has no audio, enabled audio is
        // stopped, and disabled audio is force-enabled.
        if(mselfUser.HasAudio())
        {
            if(mselfUser.IsAudioEnabled())
            {
                mTbConfMgr.MediaStopAudio();
            }
            else
            {
                mTbConfMgr.MediaForceEnableAudio();
            }
        }
    }

    public void addMember(Activity activity)
    {

    }

    public void showCalleeList(Activity activity)
    {

    }

    public void colseConf()
    {
        if (mTbConfMgr.ConfIsSelfHost())
        {
            mTbConfMgr.ConfLeave(true);
        } else
        {
            mTbConfMgr.ConfLeave(false);
        }
    }
}
