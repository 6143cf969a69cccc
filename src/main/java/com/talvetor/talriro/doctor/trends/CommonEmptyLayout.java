package com.talvetor.talriro.doctor.trends;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

/**
 * Fills itself with the common empty layout and shows the given string resource.
 */
public class CommonEmptyLayout extends LinearLayout{
    public CommonEmptyLayout(Context context, int messageId) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.common_empty_layout, this, true);
        TextView tv = (TextView) findViewById(R.id.common_empty_layout_tv);
        tv.setText(messageId);
    }
}
