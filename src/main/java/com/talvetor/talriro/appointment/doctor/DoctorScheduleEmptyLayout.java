package com.talvetor.talriro.appointment.doctor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

/**
 * What the schedule page shows when the doctor has no open department: a note, and for a doctor
 * with an expert team the button that applies to the team.
 */
public class DoctorScheduleEmptyLayout extends LinearLayout {
    private final TextView messageText;
    private final Button applyButton;

    public DoctorScheduleEmptyLayout(Context context) {
        this(context, null);
    }

    public DoctorScheduleEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageText = new TextView(context);
        applyButton = new Button(context);
        applyButton.setId(R.id.has_expert_apply_for_team);
        applyButton.setText("申请专家团队加号");
        applyButton.setVisibility(GONE);
        addView(messageText);
        addView(applyButton);
    }

    public void showHasTeam(View.OnClickListener listener) {
        setVisibility(VISIBLE);
        messageText.setText("医生暂无排班，可向专家团队申请加号");
        applyButton.setOnClickListener(listener);
        applyButton.setVisibility(VISIBLE);
    }

    public void showNoOrder() {
        setVisibility(VISIBLE);
        messageText.setText("医生暂无排班");
        applyButton.setVisibility(GONE);
    }
}
