/*
 * Runs after the intro text has been laid out. It shows the intro expand icon only when the text
 * needs more than two lines, then caps the text at two lines.
 */
package com.talvetor.talriro.doctor.home;

import android.view.View;

class DoctorHomeInfoFragment$2 implements Runnable {

    DoctorHomeInfoFragment$2(DoctorHomeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.introTextView.getLineCount() > 2)
            fragment.introExpandIcon.setVisibility(View.VISIBLE);
        else
            fragment.introExpandIcon.setVisibility(View.GONE);
        fragment.introTextView.setMaxLines(2);
    }

    final DoctorHomeInfoFragment fragment;
}
