/*
 * Opens a read-only consult thread by handing the consult id from its intent to
 * BeforeConsultDetailFragment, which fills the content area. The static builders put the consult,
 * expert and doctor ids, and optionally an old consult id, into the intent. The action bar gets a
 * back icon and a fixed title. A click on the home button closes the screen.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.entity.DoctorConsultTypeEntity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultDetailFragment;

import roboguice.inject.ContentView;

/**
 * The detail of a public expert consult: its questions and the doctor's answers, shown by the
 * consult-detail list. The expert and doctor extras travel with it for the screens
 * opened from here.
 */
@ContentView(R.layout.consult_qk_detail_activity)
public class ExpertConsultDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Extra keys are namespaced by the class path so they cannot clash with other extras in the
     * same intent.
     */
    static final String KEY_CONSULTID = "com.talvetor.talriro.consult.expert.ExpertConsultDetailActivity.KEY_CONSULTID";
    static final String KEY_EXPERTID = "com.talvetor.talriro.consult.expert.ExpertConsultDetailActivity.KEY_EXPERTID";
    static final String KEY_DOCTORID = "com.talvetor.talriro.consult.expert.ExpertConsultDetailActivity.KEY_DOCTORID";

    public static Intent createBasicIntent(Context context, String consultId, String expertId, String doctorId) {
        return new Intent(context, ExpertConsultDetailActivity.class).putExtra(KEY_CONSULTID, consultId)
                .putExtra(KEY_EXPERTID, expertId).putExtra(KEY_DOCTORID, doctorId);
    }

    /**
     * Builds on createBasicIntent and adds "oldConsultId" under a plain key. The doctorUserId
     * argument fills the doctor-id slot.
     */
    public static Intent createIntent(Context context, String consultId, DoctorConsultTypeEntity consultType,
            String expertId, String doctorUserId, String oldConsultId) {
        return createBasicIntent(context, consultId, expertId, doctorUserId)
                .putExtra("oldConsultId", oldConsultId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Drawable drawable = getResources().getDrawable(R.drawable.actionbar_back);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, drawable, "咨询详情");
        // replace, not add, so a recreated activity swaps in a new fragment instead of stacking a
        // second one over R.id.content.
        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                BeforeConsultDetailFragment.newInstance(getIntent().getStringExtra(KEY_CONSULTID))).commit();
    }

    @Override
    public void onClick(View view) {
        // Only the action bar's home button is handled here, and it simply finishes the activity.
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }
}
