/*
 * Loads one doctor's video schedule through mStub.getVideoSchedule and paints it onto the owning
 * DoctorVideoApplyActivity's header and both action buttons. call() fetches the
 * VideoScheduleEntity, and onSuccess casts it and passes it to showSchedule, which stores it and
 * the first schedule slot in the activity's fields. From that slot's available, charge and remind
 * flags it picks actionType 1 to 4, which the activity's click handling later switches on. When a
 * slot exists and mStub.hasPendingData() is true, a dialog-free CheckWhetherCanVideoTask follows
 * to adjust the buttons from the buy state.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.a.a.i;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity.ScheduleEntity;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;

import org.json.JSONException;

class DoctorVideoApplyActivity$CheckSchedulingTask
    extends ProgressRoboAsyncTask
{

    /**
     * page and pageSize pass straight to getVideoSchedule; the activity's onStart and
     * SetRemindDoctorTask both use 1 and 1.
     */
    protected DoctorVideoApplyActivity$CheckSchedulingTask(DoctorVideoApplyActivity activity, Activity context, String doctorId, int page, int pageSize)
    {
        super(context);
        this.activity = activity;
        this.doctorId = doctorId;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchSchedule();
    }

    @Override
    protected void onSuccess(Object object) throws PackageManager.NameNotFoundException, OperationFailedException {
        showSchedule((VideoScheduleEntity)object);
    }


    public VideoScheduleEntity fetchSchedule()
        throws OperationFailedException, IOException, JSONException
    {
        return activity.mStub.getVideoSchedule(doctorId, page, pageSize);
    }

    @Override
    protected void onException(Exception e)
    {
        super.onException(e);
    }

    protected void showSchedule(VideoScheduleEntity entity)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(entity);
        // schedule is kept because the tv_schedule click reads its doctor name, and the buy-state
        // handling hands it to DoctorApplyVideoActivity.
        activity.schedule = entity;
        activity.nameText.setText(entity.getDoctorName());
        activity.levelText.setText(entity.getDoctorLevel());
        activity.titleText.setText(entity.getDoctorTitle());
        activity.deptText.setText(entity.getDeptName());
        // Without a photo URL, avatarImage keeps its current image; otherwise the URL first goes
        // through ThumbnailUtils.getThumbnail.
        if(entity.getPhotoUrl() != null)
            i.a(activity).a(ThumbnailUtils.getThumbnail(entity.getPhotoUrl()), activity.avatarImage);
        if(entity.getOnlineStatus() == 1)
        {
            activity.onlineStatusText.setBackgroundDrawable(activity.getResources().getDrawable(0x7f0202e6));
            activity.onlineStatusText.setText("\u533B\u751F\u5728\u7EBF");
        } else
        {
            activity.onlineStatusText.setBackgroundDrawable(activity.getResources().getDrawable(0x7f0202e5));
            activity.onlineStatusText.setText("\u533B\u751F\u79BB\u7EBF");
        }
        // Null and empty lists both take the else branch; otherwise only element 0 is used, and it
        // becomes activity.scheduleEntity for the click handlers.
        if(entity.getSchedules() != null && entity.getSchedules().size() > 0)
        {
            // 有号
            activity.scheduleEntity = entity.getSchedules().get(0);
            activity.timeLabel.setVisibility(View.VISIBLE);
            activity.timeText.setVisibility(View.VISIBLE);
            // The price is appended to "" before formatPrice, so a price of 30 reaches it as "30";
            // that result and the slot count fill the string resource's two arguments.
            activity.timeText.setText(activity.getString(0x7f070450, new Object[] {
                StringUtils.formatPrice((new StringBuilder()).append("").append(activity.scheduleEntity.getPrice()).toString()), Integer.valueOf(activity.scheduleEntity.getCount())
            }));
            activity.scheduleLayout.setOnClickListener(activity);
            activity.remindText.setOnClickListener(activity);
            // Icon flag 0 hides headerImage; any other value shows it and loads the slot's icon
            // URL into it.
            if(activity.scheduleEntity.getIconFlag() == 0)
            {
                activity.headerImage.setVisibility(View.GONE);
            } else
            {
                activity.headerImage.setVisibility(View.VISIBLE);
                activity.imageLoader.a(activity.scheduleEntity.getIconUrl(), activity.headerImage);
            }
            // Charge flag 0 picks one colour for both time views, and any other value picks the
            // other.
            if(activity.scheduleEntity.getChargeFlag() == 0)
            {
                activity.statusIcon.setVisibility(View.GONE);
                activity.timeLabel.setTextColor(activity.getResources().getColor(0x7f0c0125));
                activity.timeText.setTextColor(activity.getResources().getColor(0x7f0c0125));
            } else
            {
                activity.statusIcon.setVisibility(View.GONE);
                activity.timeLabel.setTextColor(activity.getResources().getColor(0x7f0c01c1));
                activity.timeText.setTextColor(activity.getResources().getColor(0x7f0c01c1));
            }
            // actionType table: available 1 with charge flag 0 gives 1, and available 1 otherwise
            // gives 2; if not available, remind flag 1 gives 3 and anything else gives 4. For
            // example, available 0 with remind flag 0 yields 4, which handleActionClick turns into
            // a SetRemindDoctorTask.
            if(activity.scheduleEntity.getAvailable() == 1)
            {
                activity.actionButton.setBackgroundDrawable(activity.getResources().getDrawable(0x7f0203d6));
                activity.bottomActionButton.setBackgroundDrawable(activity.getResources().getDrawable(0x7f0203d6));
                if(activity.scheduleEntity.getChargeFlag() == 0)
                {
                    activity.actionType = 1;
                    activity.actionButton.setText("\u7ACB\u5373\u89C6\u9891");
                    activity.bottomActionButton.setText("\u7ACB\u5373\u89C6\u9891");
                } else
                {
                    activity.actionType = 2;
                    activity.actionButton.setText("\u7ACB\u5373\u8D2D\u4E70");
                    activity.bottomActionButton.setText("\u7ACB\u5373\u8D2D\u4E70");
                }
            } else
            if(activity.scheduleEntity.getRemindFlag() == 1)
            {
                // Type 3 has no case in handleActionClick, so later taps on either button stop at
                // its default branch.
                activity.actionType = 3;
                activity.actionButton.setText("\u5DF2\u8BBE\u7F6E\u63D0\u9192");
                activity.bottomActionButton.setText("\u5DF2\u8BBE\u7F6E\u63D0\u9192");
                activity.actionButton.setBackgroundDrawable(activity.getResources().getDrawable(0x7f020136));
                activity.bottomActionButton.setBackgroundDrawable(activity.getResources().getDrawable(0x7f020136));
            } else
            {
                activity.actionType = 4;
                activity.actionButton.setText("\u8BBE\u7F6E\u5728\u7EBF\u63D0\u9192");
                activity.bottomActionButton.setText("\u8BBE\u7F6E\u5728\u7EBF\u63D0\u9192");
                activity.actionButton.setBackgroundDrawable(activity.getResources().getDrawable(0x7f0203d6));
                activity.bottomActionButton.setBackgroundDrawable(activity.getResources().getDrawable(0x7f0203d6));
            }
            activity.remindText.setVisibility(View.VISIBLE);
            activity.remindText.setText(activity.getString(0x7f070453, new Object[] {
                Integer.valueOf(activity.scheduleEntity.getRemindCount())
            }));
            // For a slot from 09:00 to 10:00 this reads as its date text, a tab, the weekday
            // FormatUtils derives from getDate(), a tab, then "09:00 - 10:00".
            String scheduleInfo = (new StringBuilder()).append(activity.scheduleEntity.getDateText()).append("\t").append(FormatUtils.getWeekday(activity.scheduleEntity.getDate())).append("\t").append(activity.scheduleEntity.getStartTime()).append(" - ").append(activity.scheduleEntity.getEndTime()).toString();
            activity.scheduleInfoText.setText(scheduleInfo);
            // 检查是否购买
            if(activity.mStub.hasPendingData())
                new DoctorVideoApplyActivity$CheckWhetherCanVideoTask(activity, activity, doctorId, activity.scheduleEntity.getScheduleId(), false).execute();
        } else
        {
            // 没号
            activity.scheduleLayout.setVisibility(View.GONE);
            activity.noScheduleText.setVisibility(View.VISIBLE);
            // With no slot, both buttons get the same label as type 2 but with
            // setClickable(false), so taps no longer trigger the activity's onClick.
            activity.actionButton.setText("\u7ACB\u5373\u8D2D\u4E70");
            activity.actionButton.setClickable(false);
            activity.bottomActionButton.setText("\u7ACB\u5373\u8D2D\u4E70");
            activity.bottomActionButton.setClickable(false);
        }
    }

    private String doctorId;
    private int page;
    private int pageSize;
    final DoctorVideoApplyActivity activity;
}
