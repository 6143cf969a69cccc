/*
 * Shows the offline medical records tied to one authorization and consultation. onCreate reads
 * authId, consultId and patientName from the launching intent, titles the action bar with the
 * name, then sends an AuthRecordRequest with withLoading(this) and the activity itself as
 * listener. A reply with entities is bound to a CheckOfflineMedicalRecordAdapter, while an empty
 * reply or an error makes the empty layout visible. onClick finishes the activity when the clicked
 * view is actionbar_home_btn.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.check_offline_alical_record_activity)
public class CheckOfflineMedicalRecordActivity extends BaseActivity implements View.OnClickListener, AuthRecordRequest.Listener{

    private long authId;
    private long consultId;
    private String patientName;

    @InjectView(R.id.empity_layout)
    private LinearLayout emptyView;

    @InjectView(R.id.record_list)
    private ListView recordList;

    /**
     * The extra keys used here must match the ones readIntentExtras reads back in onCreate.
     */
    public static Intent createIntent(Context context, long authId, long consultId, String patientName) {
        Intent intent = new Intent(context, CheckOfflineMedicalRecordActivity.class);
        intent.putExtra("authId", authId);
        intent.putExtra("consultId", consultId);
        intent.putExtra("patientName", patientName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras have to be read first because setupActionBar uses patientName and loadRecords
        // uses both ids.
        readIntentExtras();
        setupActionBar();

        loadRecords(true);
    }

    /**
     * Only onCreate calls this, always with true; passing false would send the same request
     * without withLoading.
     */
    private void loadRecords(boolean shouldWithLoading) {
        if(shouldWithLoading) {
            new AuthRecordRequest(authId, consultId).withLoading(this).send(this);
        } else {
            new AuthRecordRequest(authId, consultId).send(this);
        }
    }

    private void readIntentExtras() {
        // A missing extra yields -1, which goes into the request unchanged.
        authId = getIntent().getLongExtra("authId", -1);
        consultId = getIntent().getLongExtra("consultId", -1);
        patientName = getIntent().getStringExtra("patientName");
    }

    private void setupActionBar() {
        // A null patientName becomes the text "null" ahead of the fixed suffix, because string
        // concatenation converts null that way.
        String title = patientName + "的病历";
        Drawable leftDrawable = getResources().getDrawable(R.drawable.vst_gh_ic_back);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, leftDrawable, title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(AuthRecordResponse response) {
        // An empty reply leaves the list without an adapter and shows the empty layout, so zero
        // entities from the server and a failed request look the same on screen.
        if(response.entities.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recordList.setAdapter(new CheckOfflineMedicalRecordAdapter(this, response.entities, consultId));
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Exception e) {
        emptyView.setVisibility(View.VISIBLE);
    }
}
