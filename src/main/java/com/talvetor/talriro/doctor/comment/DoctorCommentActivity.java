/*
 * Opens the comment list of one doctor. createIntent packs a DoctorHomePageEntity, a disease id
 * and a type into the extras, and onCreate reads them back and passes them to a
 * DoctorCommentFragment placed in commentFrameLayout. The back button finishes the activity.
 */
package com.talvetor.talriro.doctor.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.InjectView;

public class DoctorCommentActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    private static final String KEY_DISEASEID = "KEY_DISEASEID";
    private static final String KEY_TYPE = "KEY_TYPE";
    private DoctorHomePageEntity doctorEntity;
    private String diseaseId;
    private int type;

    @InjectView(R.id.backButton)
    private ImageView backButton;

    /**
     * The entity goes under the literal key "DoctorHomePageEntity", which onCreate must use when
     * reading it back. diseaseId may be null; the fragment turns null into an empty, unfiltered
     * value.
     */
    public static Intent createIntent(Context context,
                                      DoctorHomePageEntity entity, String diseaseId, int type) {
        Intent intent = new Intent(context, DoctorCommentActivity.class);
        intent.putExtra("DoctorHomePageEntity", entity);
        intent.putExtra(KEY_DISEASEID, diseaseId);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_comment);

        backButton.setOnClickListener(this);

        doctorEntity = (DoctorHomePageEntity) getIntent().getSerializableExtra(
                "DoctorHomePageEntity");
        diseaseId = getIntent().getStringExtra(KEY_DISEASEID);
        // A missing type yields -1, the value the fragment treats as no type filter.
        type = getIntent().getIntExtra(KEY_TYPE, -1);
        ActionBarUtils.hideActionBar(getActionBar());

        // Runs after the extras are read, since the fragment is built from those fields.
        loadFragment();
    }

    private void loadFragment() {
        DoctorCommentFragment fragment = DoctorCommentFragment.newInstance(doctorEntity, diseaseId, type);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.commentFrameLayout, fragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            default:
                break;
        }
    }
}
