/*
 * Fetches every patient symptom in the background into activity.symptomList, then adds one
 * clickable tag view per symptom to the flow layout. Each view's tag starts as its index, so child
 * position, list index and tag stay aligned, and the submit task relies on this. Symptoms saved in
 * the loaded case are then matched by name and marked selected by adding 100 to their tag.
 */
package com.talvetor.talriro.patientcase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class DiseaseSituationSubmitActivity$GetSymptomList extends RoboAsyncTask<String> {

    final DiseaseSituationSubmitActivity activity;

    protected DiseaseSituationSubmitActivity$GetSymptomList(DiseaseSituationSubmitActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        activity.symptomList = activity.mStub.getPatientSymptoms();
        return null;
    }

    @Override
    protected void onSuccess(String s) throws Exception {
        super.onSuccess(s);
        activity.symptomLayout.setVisibility(View.VISIBLE);
        // Clearing first keeps child positions equal to list indices if the task runs again.
        activity.symptomLayout.removeAllViews();
        for (int i = 0; i < activity.symptomList.size(); i++) {
            View itemView = activity.getLayoutInflater().inflate(R.layout.symptom_choose_tag, null);
            TextView tv = (TextView)itemView.findViewById(R.id.symptom_name);
            tv.setText(activity.symptomList.get(i).getDescription());
            tv.setTextColor(activity.getResources().getColor(R.color.common_text_color_greenblue));
            itemView.setTag(i);
            activity.symptomLayout.addView(itemView);
            itemView.setOnClickListener(new DiseaseSituationSubmitActivity$GetSymptomList$1(this, itemView));
        }

        if (activity.caseData != null) {
            ArrayList<SymptomEntity> symptomSelectedIds = activity.caseData.getSymptomList();
            for (int i = 0; i < symptomSelectedIds.size(); i++) {
                String name = symptomSelectedIds.get(i).getName();
                int pos = -1;
                // The loop keeps the last match, so with duplicate names the later index wins. A
                // name not in the list leaves pos at -1 and is skipped.
                for (int j = 0; j < activity.symptomList.size(); j++) {
                    if (name.equals(activity.symptomList.get(j).getName())) {
                        pos = j;
                    }
                }
                if (pos < 0) {
                    continue;
                }
                View itemView = activity.symptomLayout.getChildAt(pos);
                TextView tv = (TextView)itemView.findViewById(R.id.symptom_name);
                tv.setTextColor(activity.getResources().getColor(R.color.talriro_bg_white));
                tv.setBackgroundColor(activity.getResources().getColor(R.color.easeui_blue));
                // Same selected encoding the click listener uses, so the submit task counts
                // preselected symptoms too.
                itemView.setTag(pos + 100);
            }
        }
    }
}
