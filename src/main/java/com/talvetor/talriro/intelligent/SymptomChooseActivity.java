/*
 * Screen listing the symptoms of one body part. The part, hospital id and sex come from the
 * intent, or from saved state after recreation. The part's name becomes the action bar title, and
 * all three feed GetSymptomListTask, which reads these package-private fields and mStub to load
 * the list into a SymptomListFragment. When a screen started from the list returns RESULT_OK, this
 * screen closes as well.
 */
package com.talvetor.talriro.intelligent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;

@ContentView(R.layout.symptom_activity_layout)
public class SymptomChooseActivity extends BaseFragmentActivity
        implements View.OnClickListener {

    BodyPart part;
    int sex;
    String hospitalId;

    @Inject
    ITalriroServerStub mStub;

    /**
     * These keys serve both as intent extras and as saved-state keys.
     */
    public static final String KEY_PART = "SymptomChooseActivity.KEY_PART";//症状大类标题
    public static final String KEY_HOSPITALID = "SymptomChooseActivity.KEY_HOSPITALID";//医院id
    public static final String KEY_SEX = "SymptomChooseActivity.KEY_SEX";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        part = (BodyPart)intent.getSerializableExtra(KEY_PART);
        hospitalId = intent.getStringExtra(KEY_HOSPITALID);
        sex = intent.getIntExtra(KEY_SEX,0);

        // Saved state overrides the intent values when the activity is recreated.
        if(savedInstanceState != null){
            part = (BodyPart)savedInstanceState.get(KEY_PART);
            hospitalId = savedInstanceState.getString(KEY_HOSPITALID);
            sex = savedInstanceState.getInt(KEY_SEX,0);
        }

        setupActionBar();

        // Runs on every create, including recreation, so the list is fetched again each time.
        new GetSymptomListTask(this,this).execute();
    }

    private void setupActionBar() {
        // part must be non-null here, because its name becomes the title.
        ActionBarUtils.setupActionBarWithIconId(this,getActionBar(),null,
                R.drawable.actionbar_red_selector,part.name);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(KEY_PART,part);
        outState.putString(KEY_HOSPITALID,hospitalId);
        outState.putInt(KEY_SEX,sex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK){
            finish();
        }
    }

}
