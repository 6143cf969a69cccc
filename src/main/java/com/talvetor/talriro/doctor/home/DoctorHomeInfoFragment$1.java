/*
 * Runs after the advice text has been laid out. It shows the expand icon only when the text spans
 * more than two lines, then limits the text to two lines.
 */
package com.talvetor.talriro.doctor.home;

import android.view.View;

class DoctorHomeInfoFragment$1 implements Runnable {

    DoctorHomeInfoFragment$1(DoctorHomeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.adviceTextView.getLineCount() > 2)
            fragment.adviceExpandIcon.setVisibility(View.VISIBLE);
        else
            fragment.adviceExpandIcon.setVisibility(View.GONE);
        fragment.adviceTextView.setMaxLines(2);
    }

    final DoctorHomeInfoFragment fragment;
}
