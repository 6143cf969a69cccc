/*
 * Hosts the consult detail screen. It reads a consult id from its launching intent, sets up the
 * back-arrow action bar titled 咨询详情, and places a BeforeConsultDetailFragment built for that id
 * into R.id.content. Callers should build the intent with newIntent so that the extra key matches
 * the injected field.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.consult_qk_detail_activity)
public class BeforeConsultDetailActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Injected from the launching intent under this exact key, and the field is not marked
     * optional, so the key here and the one in newIntent must stay identical.
     */
    @InjectExtra("com.talvetor.talriro.consult.expert.ExpertConsultDetailActivity.KEY_CONSULTID")
    private String consultId;

    public static Intent newIntent(Context context, String consultId) {
        Intent intent = new Intent();
        intent.setClass(context, BeforeConsultDetailActivity.class);
        intent.putExtra("com.talvetor.talriro.consult.expert.ExpertConsultDetailActivity.KEY_CONSULTID", consultId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initFragment();
    }

    private void initActionBar() {
        Drawable drawable = getResources().getDrawable(R.drawable.actionbar_back);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, drawable, "咨询详情");
    }

    private void initFragment() {
        BeforeConsultDetailFragment expertConsultDetailFragment = BeforeConsultDetailFragment.newInstance(consultId);
        // replace, rather than add, leaves only this one fragment in R.id.content.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, expertConsultDetailFragment).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the action bar home button is handled, and it simply finishes with no result
            // set.
            case R.id.actionbar_home_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
