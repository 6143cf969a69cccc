/*
 * Hosts the personal "me" page: it sets up the action bar and places HomeMeFragment in the content
 * area, and the fragment does the page's own work.
 */
package com.talvetor.talriro.personal;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;

@ContentView(R.layout.me_info_page)
public class HomeMeActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is "我" with the note icon, and the null argument is handed to ActionBarUtils
        // as is.
        ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null,
                R.drawable.icon_actionbar_note, "我");
        showHomeFragment();
    }

    /**
     * Each call, including one after the activity is recreated, commits a new HomeMeFragment in
     * place of whatever the container held.
     */
    private void showHomeFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        HomeMeFragment fragment = new HomeMeFragment();
        ft.replace(R.id.content_fragment, fragment);
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        // Only the bar's back closes the page; any other id does nothing.
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
