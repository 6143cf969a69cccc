/*
 * Empty-list view that inflates custom_list_empty into itself and shows the given string resource
 * in its desc_text view.
 */
package com.talvetor.talriro.appointment.department;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class DepartmentEmptyLayout extends LinearLayout {

    public DepartmentEmptyLayout(Context context,int resId){
        super(context);

        LayoutInflater.from(context).inflate( R.layout.custom_list_empty,this,true);

        TextView descView = (TextView) findViewById(R.id.desc_text);

        descView.setText(resId);
    }

}
