/*
 * Drives the audio-only conference screen. The constructor creates a YLConfApi, sets the layout
 * into the given activity, looks up its controls and registers itself as their click listener;
 * onClick then routes each control's id to the matching YLConfApi call. The mute-all, add-member
 * and callee-list controls start hidden or disabled, and outside code switches them with
 * setStateEnable and setStateUnable, syncs the mute icon with initMute and updates the member
 * count with setAudioMember.
 */
package com.dorraria.conf.custom.yueliao;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.tb.conf.api.struct.CTBUserEx;
import com.dorraria.base.app.TbConfClientGlobalApp;

import app.conf.resource.ViewIds;
import app.conf.resource.LayoutIds;

public class YLUIConfig implements View.OnClickListener
{
    private Activity mActivity = null;
    private TextView mtvMuteAll = null;
    private TextView mtvAudioMembers = null;
    private ImageView mimgAddMember = null;
    private ImageView mimgMute = null;
    private ImageView mimgCalleeList = null;
    private Button mbtOver = null;
    private YLConfApi mYLConfApi = null;

    public YLUIConfig(TbConfClientGlobalApp app, Activity activity)
    {
        mYLConfApi = new YLConfApi(app);
        mActivity = activity;
        // _initView must run first because _setListenr uses the fields it assigns, and those
        // fields are null until then.
        _initView();
        _setListenr();
    }

    private void _initView()
    {
        mActivity.getActionBar().hide();
        // setContentView has to come before the findViewById calls below, otherwise they find
        // nothing in the activity.
        mActivity.setContentView(LayoutIds.activity_conf_container_without_video);
        mtvMuteAll = (TextView) mActivity.findViewById(ViewIds.various_audio_tv_mute_all);
        mtvAudioMembers = (TextView) mActivity.findViewById(ViewIds.various_audio_tv_members);
        mimgAddMember = (ImageView) mActivity.findViewById(ViewIds.various_audio_img_add_member);
        mimgMute = (ImageView) mActivity.findViewById(ViewIds.various_audio_img_mute);
        mimgCalleeList = (ImageView) mActivity.findViewById(ViewIds.various_audio_img_intent_callee);
        mbtOver = (Button) mActivity.findViewById(ViewIds.various_audio_btn_close);
        Chronometer cmTime = (Chronometer) mActivity.findViewById(ViewIds.various_audio_cm_time);

        // The starting state is the same one setStateUnable restores, with the mute icon selected,
        // which initMute uses to mean audio is on.
        mtvMuteAll.setVisibility(View.GONE);
        mimgAddMember.setEnabled(false);
        mimgMute.setSelected(true);
        mimgCalleeList.setVisibility(View.GONE);

        // Basing the chronometer on the current elapsedRealtime makes it count up from zero from
        // the moment the screen is built; it is kept only as a local, not in a field.
        cmTime.setBase(SystemClock.elapsedRealtime());
        cmTime.start();
    }

    private void _setListenr()
    {
        mtvMuteAll.setOnClickListener(this);
        mimgMute.setOnClickListener(this);
        mimgCalleeList.setOnClickListener(this);
        mimgAddMember.setOnClickListener(this);
        mbtOver.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Dispatch compares view ids, and a click on a view whose id has no branch does nothing.
        if(v.getId() == ViewIds.various_audio_tv_mute_all)
        {
            mYLConfApi.muteAll();
        }
        else if(v.getId() == ViewIds.various_audio_img_mute)
        {
            mYLConfApi.forceControlAudio();
        }
        else if(v.getId() == ViewIds.various_audio_img_add_member)
        {
            mYLConfApi.addMember(mActivity);
        }
        else if(v.getId() == ViewIds.various_audio_img_intent_callee)
        {
            mYLConfApi.showCalleeList(mActivity);
        }
        else if(v.getId() == ViewIds.various_audio_btn_close)
        {
            mYLConfApi.colseConf();
        }
    }

    public void setStateEnable()
    {
        mimgAddMember.setEnabled(true);
        mtvMuteAll.setVisibility(View.VISIBLE);
        mimgCalleeList.setVisibility(View.VISIBLE);
    }

    public void setStateUnable()
    {
        mimgAddMember.setEnabled(false);
        mtvMuteAll.setVisibility(View.GONE);
        mimgCalleeList.setVisibility(View.GONE);
    }

    public void initMute(CTBUserEx user)
    {
        // The icon is left as it is when the user has no audio; otherwise its selected state
        // mirrors IsAudioEnabled.
        if(mimgMute != null && user.HasAudio())
        {
            if(user.IsAudioEnabled())
            {
                mimgMute.setSelected(true);
            }
            else
            {
                mimgMute.setSelected(false);
            }
        }

    }

    /**
     * TextView.setText(int) treats the value as a string resource id, not as text to show, so the
     * count is turned into text first.
     */
    public void setAudioMember(int member)
    {
        mtvAudioMembers.setText(String.valueOf(member));
    }

    public void setAudioMember(String member)
    {
        mtvAudioMembers.setText(member);
    }
}
