/*
 * Collects the illness description, diagnosis state, disease name and photos for an already
 * created phone consult and submits them with its consult id. Callers build it with
 * createIntentWithFromPage, where a non-empty disease name locks the screen into the diagnosed
 * state; otherwise the user can toggle the diagnosis and pick a disease. Submitting validates the
 * description, sends everything through PerfectPhoneConsultContentTask, and on success sets
 * RESULT_OK and leaves through finishAfterSubmit, the same path the back button takes. fromPage 1
 * opens the order detail on leaving and fromPage 2 hides the patient header.
 */
package com.talvetor.talriro.doctor.apply.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.widget.PhotoSelectFragment;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailActivity;
import com.talvetor.talriro.doctor.apply.friend.DiseaseChooseActivity;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.doctor_phone_complete_order_layout)
public class DoctorPhoneCompleteOrderActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    @InjectView(R.id.headerLayout)
    private View headerLayout;
    @InjectView(R.id.patientNameTextView)
    private TextView patientNameView;
    @InjectView(R.id.patientSexTextView)
    private TextView patientSexView;
    @InjectView(R.id.patientAgeTextView)
    private TextView patientAgeView;
    @InjectView(R.id.diagnosedToggleLayout)
    private View diagnosedToggleLayout;
    @InjectView(R.id.diagnosedStatusTextView)
    private TextView diagnosedStatusView;
    @InjectView(R.id.undiagnosedLayout)
    private View undiagnosedLayout;
    @InjectView(2131625105)
    private View diseaseLayout;
    @InjectView(2131625106)
    private TextView diseaseNameView;
    @InjectView(R.id.arrowView)
    private ImageView arrowView;
    @InjectView(R.id.diseaseInputEdit)
    private EditText diseaseInputEdit;
    @InjectView(R.id.photo_select_container)
    private View photoContainerLayout;
    @InjectView(R.id.loadingLayout)
    private View loadingLayout;

    @Inject
    private ITalriroServerStub mStub;
    private PhotoSelectFragment photoFragment;
    private String diseaseInformation;

    @InjectExtra(value = "patientName", optional = true)
    private String patientName;
    @InjectExtra(value = "patientSex", optional = true)
    private String patientSex;
    @InjectExtra(value = "patientAge", optional = true)
    private int patientAge;
    @InjectExtra(value = "diseaseName", optional = true)
    private String diseaseName;
    /**
     * Not optional: createIntentWithFromPage always puts it, as 1 when a disease name was given
     * and 0 otherwise; toggleDiagnosed flips it later.
     */
    @InjectExtra(value = "isDisease")
    private int isDisease;
    @InjectExtra(value = "consultId")
    private long consultId;
    /**
     * 1 opens the order detail on leaving and 2 hides the patient header; createIntent always
     * passes 1.
     */
    @InjectExtra(value = "fromPage")
    private int fromPage;

    /**
     * Fixes fromPage at 1, so leaving this screen opens the order detail.
     */
    public static Intent createIntent(Context cxt, String patientName, String patientSex,
            int patientAge, long consultId, String diseaseName) {
       return createIntentWithFromPage(cxt, patientName,
               patientSex, patientAge, consultId, diseaseName, 1);
    }

    public static Intent createIntentWithFromPage(Context cxt, String patientName, String patientSex,
            int patientAge, long consultId, String diseaseName, int fromPage) {
        Intent intent = new Intent(cxt, DoctorPhoneCompleteOrderActivity.class);
        intent.putExtra("patientName", patientName);
        intent.putExtra("patientSex", patientSex);
        intent.putExtra("patientAge", patientAge);
        intent.putExtra("consultId", consultId);
        intent.putExtra("fromPage", fromPage);
        // Null and "" both count as no disease: isDisease becomes 0 and no diseaseName extra is
        // written.
        if (diseaseName != null && !"".equals(diseaseName)) {
            intent.putExtra("isDisease", 1);
            intent.putExtra("diseaseName", diseaseName);
        } else {
            intent.putExtra("isDisease", 0);
        }
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diagnosedToggleLayout:
                toggleDiagnosed();
                break;
            // Matches the id injected into diseaseLayout, so taps on that row open the disease
            // picker; initViews attaches the listener only in the undiagnosed state.
            case 2131625105:
                chooseDisease();
                break;
            case R.id.actionbar_home_btn:
                // Leaving by the back button also goes through finishAfterSubmit, so fromPage 1
                // still opens the order detail even without a submit.
                finishAfterSubmit(consultId);
                break;
            case R.id.actionbar_next_step:
                submitOrder();
                break;
            case R.id.photo_select_container:
                if (photoFragment != null) {
                    photoFragment.openPhotoPopup();
                }
                break;
            default:
                break;

        }

    }

    private void chooseDisease() {
        startActivityForResult(DiseaseChooseActivity.createIntent(this, diseaseName, null), 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 11 is handled here, and it skips super; every other code goes to the
        // base class.
        switch (requestCode) {
            case 11:
                if (resultCode == RESULT_OK && intent != null) {
                    diseaseName = intent.getStringExtra("disease");
                    diseaseNameView.setText(diseaseName);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    private void toggleDiagnosed() {
        // Undiagnosed to diagnosed shows the disease row, diagnosed to undiagnosed hides it. A
        // chosen diseaseName is kept either way and is sent along with isDisease.
        if (isDisease == 0) {
            diseaseLayout.setVisibility(View.VISIBLE);
            diagnosedStatusView.setText("已确诊");

            isDisease = 1;
        } else {
            diseaseLayout.setVisibility(View.GONE);
            diagnosedStatusView.setText("未确诊");
            isDisease = 0;
        }
    }

    private void submitOrder() {
        // Nothing is sent unless validateInput passes, and validation also stores the trimmed
        // description the task sends.
        if (validateInput()) {
            DoctorPhoneCompleteOrderActivity$1 listener = new DoctorPhoneCompleteOrderActivity$1(this);
            new PerfectPhoneConsultContentTask(this, consultId, isDisease, diseaseName,
                    diseaseInformation, photoFragment.getSelectedImages(), listener).execute();
        }
    }

    protected void finishAfterSubmit(Long consultId) {
        // The parameter shadows the consultId field: the submit callback passes the id the server
        // returned, and the back button passes the field.
        if (fromPage ==  1) {
            Intent intent = PhoneConsultOrderDetailActivity.createIntent(this, consultId.longValue());
            startActivity(intent);
        }
        finish();
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Rebuilds the photo fragment from the image list saved in onSaveInstanceState and
        // restores the description; otherwise the fragment is built with no arguments.
        if (savedInstanceState != null) {
            ArrayList photoUrlList =
                    (ArrayList) savedInstanceState
                            .getSerializable("keyPhotoSelectImgs");
            photoFragment = new PhotoSelectFragment(photoUrlList, false);
            diseaseInformation = savedInstanceState.getString("keyDiseaseInformation");
        } else {
            photoFragment = new PhotoSelectFragment();
        }
        initActionBar();
        initViews();
        // The fragment goes into the loadingLayout container, replacing whatever it holds, after
        // the views are set up.
        showPhotoFragment();
    }

    private void showPhotoFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.loadingLayout, photoFragment).commit();
    }

    private void initViews() {
        // fromPage 2 hides the patient header; any other value shows it.
        if (fromPage ==  2) {
            headerLayout.setVisibility(View.GONE);
        }
        else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        patientNameView.setText(patientName);
        patientSexView.setText(patientSex);
        // Age is shown with 岁 appended, so 35 becomes 35岁.
        patientAgeView.setText(patientAge + "岁");

        photoContainerLayout.setOnClickListener(this);

        // A disease passed in fixes the diagnosed state: the toggle and disease row get no click
        // listener and the arrow is hidden. Without one, the toggle is live and the disease row,
        // hidden until toggled, opens the picker.
        if (isDisease == 1) {
            diagnosedToggleLayout.setOnClickListener(null);
            undiagnosedLayout.setVisibility(View.GONE);
            diagnosedStatusView.setText("已确诊");

            diseaseLayout.setVisibility(View.VISIBLE);
            diseaseLayout.setOnClickListener(null);
            diseaseNameView.setText(diseaseName);
            arrowView.setVisibility(View.GONE);

        } else {
            diagnosedToggleLayout.setOnClickListener(this);
            undiagnosedLayout.setVisibility(View.VISIBLE);
            diagnosedStatusView.setText("未确诊");

            diseaseLayout.setVisibility(View.GONE);
            diseaseLayout.setOnClickListener(this);
            arrowView.setVisibility(View.VISIBLE);
        }
    }

    private void initActionBar() {
        ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null, getResources()
                .getDrawable(2130837658), "电话问诊",
                "提交", null);
    }

    public void showForm() {
        // showForm and showLoading swap which of the photo container and loadingLayout is visible.
        photoContainerLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        photoContainerLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the trimmed description and the fragment's selected images under the keys onCreate
        // reads back.
        String diseaseInformation = diseaseInputEdit.getEditableText().toString().trim();
        outState.putString("keyDiseaseInformation", diseaseInformation);

        outState.putSerializable("keyPhotoSelectImgs", photoFragment.getSelectedImages());
        super.onSaveInstanceState(outState);
    }

    /**
     * Rules in order: a non-empty trimmed description, then at least 10 characters with
     * RegexUtil.containsChinese true, then a disease name when isDisease is 1; the first failed
     * rule shows its toast. For example, "头痛发热" is not empty but has 4 characters, so the limit
     * hint is shown.
     */
    private boolean validateInput() {
        boolean valid = false;
        diseaseInformation = diseaseInputEdit.getEditableText().toString().trim();
        if (diseaseInformation.length() <= 0) {
            ToastUtils.showTopToast(this, "请填写疾病描述");

        } else if (diseaseInformation.length() < 10 || !RegexUtil.containsChinese(diseaseInformation)) {
            ToastUtils.showTopToast(this, R.string.consult_expert_disease_information_limit_hint);
        } else if (isDisease == 1 && StringUtils.isEmpty(diseaseName)) {
            ToastUtils.showTopToast(this, "请填写疾病名称");
        } else {
            valid = true;
        }
        return valid;
    }
}
