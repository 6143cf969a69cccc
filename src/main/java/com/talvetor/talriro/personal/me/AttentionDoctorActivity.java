/*
 * Shows the user's followed doctors or followed hospitals in one container, switched by a
 * RadioGroup. Each switch builds a new AttentionDoctorFragment or MyHospitalFavFragment and
 * replaces the container's contents. onStart rebuilds whichever tab currentTab names, so a fresh
 * fragment is created each time the activity starts. The option button opens a one-item dialog
 * handled by FindDoctorOptionListener. A result with request code 1 starts
 * AttentionDoctorActivity$DoctorDetail for the scanned code.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.OptionSelectedDialog;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_attention_doctor)
public class AttentionDoctorActivity extends BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private ImageView backView;
    private ImageView optionView;
    @InjectView(R.id.attention_cur_tab)
    private RadioGroup tabGroup;
    /**
     * 0 is the doctor tab and 1 the hospital tab. It starts at 0, so the doctor tab shows first.
     */
    private int currentTab;
    private MyHospitalFavFragment hospitalFragment;
    private AttentionDoctorFragment doctorFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtils.setupActionBar(getActionBar());
        initViews();
    }

    private void initViews() {
        backView = (ImageView) findViewById(R.id.action_bar_btn_back);
        backView.setOnClickListener(this);
        optionView = (ImageView) findViewById(R.id.action_bar_btn_option);
        optionView.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId){
        switch (checkedId) {
            case R.id.attention_doctor:
                showDoctorTab();
                break;
            case R.id.attention_hospital:
                showHospitalTab();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(currentTab == 0){
            showDoctorTab();
        }else{
            showHospitalTab();
        }


    }

    private void showDoctorTab(){
        currentTab = 0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A new fragment is created on every switch instead of reusing the previous one.
        doctorFragment = null;
        doctorFragment = new AttentionDoctorFragment();
        transaction.replace(R.id.ll_my_container,doctorFragment);
        // Plain commit here, while showHospitalTab uses commitAllowingStateLoss, which does not
        // throw if the state has already been saved.
        transaction.commit();
    }

    private void showHospitalTab(){
        currentTab = 1;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hospitalFragment = null;
        hospitalFragment = new MyHospitalFavFragment();
        transaction.replace(R.id.ll_my_container,hospitalFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.action_bar_btn_back:
            // Both the custom back view's id and the left button id finish the activity.
            case R.id.action_bar_btn_left:
                finish();
                break;
            case R.id.action_bar_btn_option:
            case R.id.action_bar_btn_right:
                ArrayList<String> itemsList = new ArrayList<String>();
                itemsList.add("找医生");

                FindDoctorOptionListener listener = new FindDoctorOptionListener(this);
                // The dialog gets FindDoctorOptionListener, which opens FindDoctorActivity when
                // the single item is picked.
                new OptionSelectedDialog(this, itemsList, 1, null, listener).show();

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is acted on. The code is read from the
        // CaptureActivity.BARCODE extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String doctorCode = data.getStringExtra("CaptureActivity.BARCODE");
            openDoctorDetail(doctorCode);
        }
    }

    private void openDoctorDetail(String doctorCode) {
        new AttentionDoctorActivity$DoctorDetail(this, this, doctorCode).execute();
    }
}
