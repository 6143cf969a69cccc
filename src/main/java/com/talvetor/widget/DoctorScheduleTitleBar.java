/*
 * Builds a back label and a title label in code and sends taps on either to one listener.
 * bindEntity fills the title, and onOffsetChanged fades it in as the app bar collapses. The fade
 * runs only once the bar is registered as an offset listener on an AppBarLayout.
 */
package com.talvetor.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.common.entity.DoctorHomePageEntity;

/**
 * The toolbar of a doctor's schedule: back, and the doctor's name, which shows once the header
 * has scrolled away and opens the doctor's home page when tapped.
 */
public class DoctorScheduleTitleBar extends Toolbar implements AppBarLayout.OnOffsetChangedListener {

    private final TextView titleView;
    /**
     * Null until setOnTitleClickListener runs; both click handlers check for null, so taps before
     * then do nothing.
     */
    private DoctorScheduleTitleBar$DoctorScheduleTitleEventListener listener;

    public DoctorScheduleTitleBar(Context context) {
        this(context, null);
    }

    public DoctorScheduleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        addView(back);
        titleView = new TextView(context);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDoctorHomeClick();
                }
            }
        });
        addView(titleView);
    }

    public void setOnTitleClickListener(DoctorScheduleTitleBar$DoctorScheduleTitleEventListener listener) {
        this.listener = listener;
    }

    public void bindEntity(DoctorHomePageEntity doctor) {
        titleView.setText(doctor.getDoctorName() + " " + doctor.getDoctorTechnicalTitle());
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        // verticalOffset runs from 0 down to -range as the bar collapses. With range 200, an
        // offset of -50 gives alpha 0.25 and -200 gives 1. A range of 0 sets alpha to 1 without
        // dividing, and min caps the result at 1.
        titleView.setAlpha(range == 0 ? 1f : Math.min(1f, -verticalOffset / (float) range));
    }
}
