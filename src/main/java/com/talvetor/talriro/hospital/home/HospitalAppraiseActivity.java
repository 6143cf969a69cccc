/*
 * Hosts the paged review list for one hospital. createIntent stores a HospitalEntity as a
 * serializable extra, and onCreate reads it back under the same key. onCreate then sets a
 * back-icon action bar and puts a HospitalAppraiseFragment built from that entity into
 * R.id.container.
 */
package com.talvetor.talriro.hospital.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_hosp_appraise)
public class HospitalAppraiseActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Shared by createIntent and onCreate; both must use the same key or the entity comes back
     * null.
     */
    private static final String entityKey = "com.talvetor.talriro.hospital.HospitalAppraiseActivity.Key_Id";

    private HospitalEntity entity;

    public static Intent createIntent(Context context, HospitalEntity entity) {
        Intent intent = new Intent(context, HospitalAppraiseActivity.class);
        intent.putExtra(entityKey, entity);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        entity = (HospitalEntity) getIntent().getSerializableExtra(entityKey);

        setupActionBar();
        loadFragment();
    }

    private void setupActionBar() {
        String title = getResources().getString(R.string.doc_home_comment_title);
        ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null, R.drawable.ic_back,
                title);
    }

    /**
     * Runs on every onCreate, including after recreation, so a new fragment replaces any restored
     * one in the container.
     */
    private void loadFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = HospitalAppraiseFragment.newInstance(entity);
        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }
}
