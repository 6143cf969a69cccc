/*
 * Shows the booking rules for one department at a time. The spinner lists the hospital and
 * department of each ScheduleSet passed in, and choosing one starts GetScheduleRuleTask with that
 * set's ids. The task reports back with the position as its request code, and currentPosition
 * decides whether a reply is still wanted.
 */
package com.talvetor.talriro.appointment.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.entity.ScheduleRule;
import com.talvetor.talriro.common.entity.ScheduleRuleResult;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.task.GetScheduleRuleTask;

import java.util.ArrayList;

/**
 * The booking rules of the doctor's departments: one department is chosen, its rules are listed.
 */
public class ScheduleRuleActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,
        GetScheduleRuleTask.GetScheduleRuleListener {

    private ArrayList<ScheduleSet> sets;
    private ListView ruleList;
    /**
     * Index of the most recently requested set; replies for any other index are ignored.
     */
    private int currentPosition;

    public static Intent createIntent(Context context, ArrayList<ScheduleSet> sets, int position) {
        return new Intent(context, ScheduleRuleActivity.class).putExtra("sets", sets).putExtra("position", position);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("预约规则");
        sets = (ArrayList<ScheduleSet>) getIntent().getSerializableExtra("sets");
        // A missing extra becomes an empty list, which leaves the spinner empty and loads nothing.
        if (sets == null) sets = new ArrayList<ScheduleSet>();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Spinner spinner = new Spinner(this);
        ArrayList<String> names = new ArrayList<String>();
        for (ScheduleSet s : sets) names.add(s.getHospitalName() + " " + s.getDepartmentName());
        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names));
        ruleList = new ListView(this);
        layout.addView(spinner);
        layout.addView(ruleList);
        setContentView(layout);
        int position = getIntent().getIntExtra("position", -1);
        if (!sets.isEmpty()) {
            // A missing position, -1, is raised to 0. The value is not capped from above, so it
            // must be below sets.size().
            spinner.setSelection(Math.max(position, 0));
            // If the spinner also reports its initial selection to this listener, the same
            // position is loaded twice; the currentPosition check in onSuccess keeps that
            // harmless.
            spinner.setOnItemSelectedListener(this);
            loadRules(Math.max(position, 0));
        }
    }

    private void loadRules(int position) {
        currentPosition = position;
        ScheduleSet set = sets.get(position);
        // The position is passed as the request code, so onSuccess can match a reply to the set it
        // was for.
        new GetScheduleRuleTask(this, set.getHospitalId(), set.getDepartmentId(), set.getDoctorId(), this, position)
                .execute();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        loadRules(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onSuccess(int requestCode, ScheduleRuleResult result) {
        // Drops late replies: e.g. choosing set 0 and then set 2 sets currentPosition to 2, so the
        // reply for 0 is ignored when it arrives.
        if (requestCode != currentPosition) return;
        ArrayList<String> rules = new ArrayList<String>();
        // Each rule becomes one list entry, with its title above its content.
        for (ScheduleRule rule : result.getRules()) rules.add(rule.getTitle() + "\n" + rule.getContent());
        ruleList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rules));
    }

    @Override
    public void onFailure(int requestCode, Exception e) {
        showToast(ExceptionUtils.getErrorMessage(e));
    }
}
