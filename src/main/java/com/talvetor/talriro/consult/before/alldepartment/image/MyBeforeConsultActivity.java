/*
 * Hosts the consultation history list: on creation it puts a history fragment built with type 1
 * into the content layout, then sets up the action bar with a tip icon and a title. Releasing the
 * back key and clicking the action bar home button both finish the activity.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_before_group_consult)
public class MyBeforeConsultActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
        initActionBar();
    }

    private void initActionBar() {
        ActionBarUtils.setupActionBarWithIconId(
                this,
                this.getActionBar(),
                null,
                R.drawable.actionbar_tip_normal,
                "我的咨询");
    }

    private void initFragment() {
        // Type 1 makes the fragment open BeforeConsultingListActivity with its extra true flag
        // when an all-department item (consult object 0) is tapped.
        MyConsultHistoryFragment myConsultHistoryFragment = MyConsultHistoryFragment.newInstance(1);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_layout, myConsultHistoryFragment);
        fragmentTransaction.commit();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the first key-up of a back press finishes the activity, and super.onKeyUp still
        // runs afterwards. Repeated events from a held key skip the finish.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            this.finish();
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                this.finish();
                break;
        }
    }
}
