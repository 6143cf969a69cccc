/*
 * Screen that hosts FindDoctorFragment under a titled action bar. The fragment starts the QR
 * scanner on this activity, so the scan result comes back here, and its barcode text starts a
 * FindDoctorActivity$DoctorDetail lookup. A hospital entry is kept across recreation through the
 * saved-state bundle under one fixed key.
 */
package com.talvetor.talriro.personal.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.hospital.HospitalBriefEntity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_find_doctor_fragment)
public class FindDoctorActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Bundle key used both to save and to restore the hospital.
     */
    private final String extraKey = "com.talvetor.talriro.key";

    @Inject
    private ITalriroServerStub mStub;

    /**
     * In this class it is only restored from and written to saved state.
     */
    private HospitalBriefEntity hospital;

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation, so nothing is restored then.
        if (null != savedInstanceState) {
            hospital = (HospitalBriefEntity) savedInstanceState.get(extraKey);
        }
        initActionBar();
        // Runs on every creation, including recreation. replace removes any fragment already in
        // the container, so a fresh FindDoctorFragment is always shown.
        showFindDoctorFragment();
    }

    private void initActionBar() {
        String title = getResources().getString(R.string.find_doctor);
        Drawable backImg = getResources().getDrawable(R.drawable.common_ic_titlebar_back);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, backImg, title);
    }

    private void showFindDoctorFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragment = new FindDoctorFragment();
        fragmentTransaction.replace(R.id.common_content, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The action bar's home button closes the screen, and other ids are ignored.
            case R.id.actionbar_home_btn:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results with request code 1, which FindDoctorFragment uses for the
        // scanner, are handled. Code 3 from the hospital list is ignored here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Reads the scanner's barcode under the CaptureActivity.BARCODE key, and data is
                // assumed to be non-null on success.
                String qrCode = data.getStringExtra("CaptureActivity.BARCODE");
                openDoctorDetail(qrCode);
            }
        }
    }

    private void openDoctorDetail(String qrCode) {
        FindDoctorActivity$DoctorDetail task = new FindDoctorActivity$DoctorDetail(this, this, qrCode);
        task.execute();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != hospital) {
            outState.putSerializable(extraKey, hospital);
        }
    }

}
