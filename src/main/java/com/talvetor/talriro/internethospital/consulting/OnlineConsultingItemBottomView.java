/*
 * Builds a vertical strip, made in code, with a status line above a remind button, and lets the
 * owner set both for each row through setNoticeState. A click on the button starts
 * NoticeDoctorTask for the consult id last given to setNoticeState. A top toast is shown once the
 * task reports success.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.common.utils.ToastUtils;

/**
 * The notice under the last chat row: remind the doctor, the doctor ended the visit, or the
 * patient may reply.
 */
public class OnlineConsultingItemBottomView extends LinearLayout {

    private final Button noticeButton;
    private final TextView stateText;
    /**
     * Set only by setNoticeState, and 0 until then. The click handler reads it at tap time, so a
     * reused view reminds the doctor of its latest consult.
     */
    private long consultId;

    public OnlineConsultingItemBottomView(Context context) {
        this(context, null);
    }

    public OnlineConsultingItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        stateText = new TextView(context);
        addView(stateText);
        noticeButton = new Button(context);
        noticeButton.setText("提醒医生");
        noticeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new NoticeDoctorTask(getContext(), consultId, new NoticeDoctorTask.NoticeDoctorListener() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showTopToast(getContext(), "已提醒医生");
                    }

                    @Override
                    public void onError(Exception exception) {
                    }
                }).execute();
            }
        });
        addView(noticeButton);
    }

    public void setNoticeState(long consultId, boolean showNoticeDoctor, boolean showRemoteEnd, boolean showReply) {
        this.consultId = consultId;
        noticeButton.setVisibility(showNoticeDoctor ? VISIBLE : GONE);
        // The ended notice wins when both flags are set. With neither flag, the text is cleared
        // and the line is hidden below.
        if (showRemoteEnd) {
            stateText.setText("医生已结束本次问诊");
        } else if (showReply) {
            stateText.setText("医生已回复，您可以继续回复");
        } else {
            stateText.setText("");
        }
        stateText.setVisibility(showRemoteEnd || showReply ? VISIBLE : GONE);
    }
}
