/*
 * Keeps a conference countdown for the toolbar. setConfTimeRemainAndTotal records the total and
 * remaining milliseconds plus the uptime when they arrived, and updateConfTime extrapolates from
 * that snapshot to the present. initToolBar binds the progress bar and time label from a showing
 * toolbar and refreshes the video icon. Until it does, both views are null and only
 * updateConfTime's return value has effect.
 */
package com.dorraria.conf.custom.ghw;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tb.base.ui.control.ProgressView;
import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.app.ConfConfigEvent;
import com.tb.conf.api.struct.CTBUserEx;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.conf.resource.DrawableRes;
import app.conf.resource.ViewIds;

public class GHWConfToolBarEvent {
    private ProgressView mProgressView;
    private TextView mtvConfTimeRemain;
    private long mlDurationRemain;
    private long mlDurationTotal;
    private ConfApi mconfApi = null;
    private ConfConfigEvent mConfConfigEvent = null;
    private long mlTimeStart = 0;
    private SimpleDateFormat mFormat;

    public GHWConfToolBarEvent(ConfApi confApi) {
        mconfApi = confApi;
        mConfConfigEvent = mconfApi.getConfConfigEvent();
        mFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // UTC keeps the local offset out of the formatted duration. The pattern has no hour field,
        // so an hour or more shows only the minutes past the hour.
        mFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public void unInit() {
        mConfConfigEvent = null;
        mconfApi = null;
    }

    public boolean initToolBar(GHWConfToolbar confToolbar) {
        if ((null == confToolbar) || (!confToolbar.isShow())) {
            return false;
        }
        CTBUserEx selfInfo = mconfApi.getConfUsersEvent().getSelfUserInfo();
        View conroller = confToolbar.getContentView();

        // Views are looked up only on the first successful call and reused afterwards; the video
        // icon is set on every call.
        if (null == mProgressView) {
            mProgressView = (ProgressView) conroller
                    .findViewById(ViewIds.conf_progress_ghw);
            mtvConfTimeRemain = (TextView) conroller
                    .findViewById(ViewIds.ghw_conf_time_total);
        }

        ImageView mivChatState = (ImageView) conroller
                .findViewById(ViewIds.menuVideoOn);

        if (selfInfo.HasPermissionSendAudio()) {

        } else {

        }

        if (selfInfo.IsVideoEnabled_USB()) {
            mivChatState.setImageResource(DrawableRes.ghw_conf_toolbar_video_open_bg);
        } else {
            mivChatState.setImageResource(DrawableRes.ghw_conf_toolbar_video_close_bg);
        }

        return true;
    }

    public long updateConfTime() {
        long lRemainTime = 0;
        long ltimeAllread = mlDurationTotal - mlDurationRemain;
        // Example: a total of 600000 ms, 480000 ms remaining at set time, and 30000 ms of uptime
        // since then gives 150000 ms elapsed and 450000 ms remaining, shown as -07:30. A negative
        // result is clamped to 0.
        long lTimeMeetingRead = ltimeAllread + SystemClock.uptimeMillis()
                - mlTimeStart;// 会议已经开了多长时间
        long lRemaningTime = mlDurationTotal - lTimeMeetingRead;// 会议关闭还要多出经的时间
        lRemainTime = lRemaningTime >= 0 ? lRemaningTime : 0;

        if (mConfConfigEvent.isGHWClientDoctor()) {
            if (mtvConfTimeRemain != null) {
                mtvConfTimeRemain.setText(mFormat.format(SystemClock.uptimeMillis()
                        - mlTimeStart));
            }
        }

        // Once the views are bound, this runs after the doctor branch and writes the same label,
        // so the label ends up showing the remaining time.
        if (null != mProgressView) {
            mProgressView.setProgress((int) lTimeMeetingRead);
            mtvConfTimeRemain.setText("-" + mFormat.format(lRemainTime));
        }

        return lRemainTime;
    }

    public void setConfTimeRemainAndTotal(long lDurationRemain, long lDurationTotal) {
        // A negative remaining time is clamped to 0 and leaves the previous start time in place,
        // so the next update keeps counting from the earlier snapshot.
        if (lDurationRemain >= 0) {
            mlTimeStart = SystemClock.uptimeMillis();
        } else {
            lDurationRemain = 0;
        }
        mlDurationRemain = lDurationRemain;
        mlDurationTotal = lDurationTotal;

        long ltimeAllread = mlDurationTotal - mlDurationRemain;// 会议已经开了多长时间
        if (mConfConfigEvent.isGHWClientDoctor()) {
            if (mtvConfTimeRemain != null) {
                mtvConfTimeRemain.setText(mFormat.format(ltimeAllread));
            }
        }
        if (null != mProgressView) {
            mProgressView.setMax((int) mlDurationTotal);
            mProgressView.setProgress((int) ltimeAllread);
            mtvConfTimeRemain.setText(mFormat.format(mlDurationRemain));
        }
    }

}
