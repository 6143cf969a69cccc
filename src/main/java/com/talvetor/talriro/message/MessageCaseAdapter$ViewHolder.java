/*
 * Caches the views of one inflated list row so getView looks each up only once; the holder is
 * stored as the row's tag and reused whenever that row is recycled.
 */
package com.talvetor.talriro.message;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MessageCaseAdapter$ViewHolder {
    TextView title;
    TextView time;
    TextView content;
    TextView hintOne;
    TextView hintTwo;
    TextView hintThree;
    TextView hintFour;
    TextView action;
    ImageView icon;
    LinearLayout container;
    ImageView badge;
    final MessageCaseAdapter adapter;

    MessageCaseAdapter$ViewHolder(MessageCaseAdapter adapter) {
        this.adapter = adapter;
    }

}
