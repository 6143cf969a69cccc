package com.talvetor.widget;

/** Taps on the schedule title bar: the doctor's name and back. */
public interface DoctorScheduleTitleBar$DoctorScheduleTitleEventListener {
    void onDoctorHomeClick();

    void onBackClick();
}
