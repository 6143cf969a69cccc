/*
 * Caches the views of one alert row so getView finds them once, when the row is inflated, and
 * reuses them through the row's tag on later binds; the phone fields fill the layout used for
 * consult types 6 and 7.
 */
package com.talvetor.talriro.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MessageConsultAdapter$ViewHolder {
    
    TextView title;
    TextView time;
    TextView content;
    TextView badge;
    TextView action;
    TextView department;
    TextView doctor;
    TextView consultDate;
    ImageView avatar;
    View divider;
    TextView departmentText;
    LinearLayout topContainer;
    LinearLayout contentLayout;
    LinearLayout phoneLayout;
    TextView phoneDoctor;
    TextView phoneName;
    TextView phoneDate;
    TextView phonePrice;
    final MessageConsultAdapter adapter;

    MessageConsultAdapter$ViewHolder(MessageConsultAdapter adapter) {
        this.adapter = adapter;
    }
}
