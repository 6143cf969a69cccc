/*
 * Toggles one symptom tag on click by adding or removing 100 on the view's integer tag, which
 * otherwise holds its list position. Position 3 flips between tags 3 and 103. The text colour and
 * selected state switch to match. The submit task reads these tags to collect the chosen symptoms.
 */
package com.talvetor.talriro.patientcase;

import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;

class DiseaseSituationSubmitActivity$GetSymptomList$1 implements View.OnClickListener {
    final DiseaseSituationSubmitActivity$GetSymptomList task;
    final View itemView;

    DiseaseSituationSubmitActivity$GetSymptomList$1(DiseaseSituationSubmitActivity$GetSymptomList task, View itemView) {
        this.task = task;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // A tag of 100 or more marks a selected symptom.
        int status = (Integer)itemView.getTag();
        if (status >= 100) {
            itemView.setTag(status - 100);
            TextView tv = (TextView) itemView.findViewById(R.id.symptom_name);
            tv.setTextColor(task.activity.getResources().getColor(R.color.common_text_color_greenblue));
            tv.setSelected(false);
        } else {
            itemView.setTag(status + 100);
            TextView tv = (TextView)itemView.findViewById(R.id.symptom_name);
            tv.setTextColor(task.activity.getResources().getColor(R.color.talriro_bg_white));
            tv.setSelected(true);
        }
    }
}
