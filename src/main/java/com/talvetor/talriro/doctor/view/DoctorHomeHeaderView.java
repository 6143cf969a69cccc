package com.talvetor.talriro.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.common.entity.DoctorHomePageEntity;

/**
 * The header of a doctor's home page: name and titles, then the hospital and department the page
 * was opened for. It shrinks with the scroll down to the last header size.
 */
public class DoctorHomeHeaderView extends LinearLayout {

    private final TextView nameView;
    private final TextView titleView;
    private final TextView placeView;
    private final LinearLayout content;
    private int lastHeaderSize;
    private int fullHeight = -1;

    public DoctorHomeHeaderView(Context context) {
        this(context, null);
    }

    public DoctorHomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        nameView = new TextView(context);
        titleView = new TextView(context);
        placeView = new TextView(context);
        content.addView(nameView);
        content.addView(titleView);
        content.addView(placeView);
        addView(content);
    }

    public void bindDoctor(DoctorHomePageEntity doctor, String deptId, String hospitalId) {
        nameView.setText(doctor.getDoctorName());
        titleView.setText(doctor.getDoctorTechnicalTitle() + "  " + doctor.getDoctorAcademicTitle());
        String place = doctor.getHospitalName() + " " + doctor.getDeptName();
        for (DoctorHomePageEntity.DoctorHospital hospital : doctor.getHospitals()) {
            if (hospital.getHospitalId().equals(hospitalId)) {
                for (DoctorHomePageEntity.DoctorDeptertment dept : hospital.getDepartments()) {
                    if (dept.getDeptId().equals(deptId)) {
                        place = hospital.getHospitalName() + " " + dept.getDeptName();
                    }
                }
            }
        }
        placeView.setText(place);
    }

    public void setLastHeaderSize(int lastHeaderSize) {
        this.lastHeaderSize = lastHeaderSize;
    }

    /** Shrinks the header by the scrolled offset, never below the last header size. */
    public void updateForScroll(int offset) {
        if (fullHeight < 0) {
            fullHeight = getHeight();
        }
        int height = Math.max(lastHeaderSize, fullHeight - offset);
        if (getLayoutParams() != null && getLayoutParams().height != height) {
            getLayoutParams().height = height;
            requestLayout();
        }
    }

    public void setHeaderVisible(int visibility) {
        content.setVisibility(visibility);
    }

    /** The header's top on screen. */
    public int getHeaderTop() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location[1];
    }

    /** The header's bottom on screen. */
    public int getBottomY() {
        return getHeaderTop() + getHeight();
    }
}
