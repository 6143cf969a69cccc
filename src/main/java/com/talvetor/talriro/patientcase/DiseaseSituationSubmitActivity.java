/*
 * A patient fills in an illness report for a dossier or an order here: disease, free text, symptom
 * tags and photos. On create it binds the intent extras and starts the load task, which fills
 * caseData, patientCard and symptomList and binds them again when done. Submit takes the photo
 * fragment's selection and either sends at once or runs uploadHandler. The handler uploads local
 * images one by one into uploadedUrls before sending. The submitting flag blocks a second submit
 * until the send task ends.
 */
package com.talvetor.talriro.patientcase;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.UploadImageFormat;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.widget.PhotoSelectFragment;
import com.talvetor.talriro.doctor.apply.friend.DiseaseChooseActivity;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.personal.familycase.MyHealthDossierActivity;
import com.talvetor.talriro.personal.me.MyOrdersActivity;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 发送病情
 */
@ContentView(R.layout.touzhen_disease_page1)
public class DiseaseSituationSubmitActivity extends BaseFragmentActivity
        implements View.OnClickListener, PhotoSelectFragment.IImageChangeListener {

    @InjectView(R.id.office_touzhen_wait_disease_status)
    private View dossierStatusView;
    @InjectView(R.id.touzhen_go_orders)
    private View ordersView;
    @InjectView(R.id.touzhen_help_help)
    private View patientCardView;
    @InjectView(R.id.patient_name)
    private TextView patientNameView;
    @InjectView(R.id.patient_age)
    private TextView patientAgeView;
    @InjectView(R.id.patient_gender)
    private ImageView genderImageView;
    @InjectView(R.id.touzhen_go_dossier)
    private View dossierView;
    @InjectView(R.id.patient_disease_select)
    private View diseaseChooseView;
    @InjectView(R.id.patient_disease)
    private TextView diseaseNameView;
    /**
     * Only used when opening the disease chooser.
     */
    @InjectExtra(value = "EXTRA_DOCTOR_ID", optional = true)
    private String doctorId;
    /**
     * Package-visible so the symptom and submit tasks can fill it and read the tags of its
     * children.
     */
    @InjectView(R.id.patient_symptom_tofix)
    FlowLayout symptomLayout;
    @InjectView(R.id.disease_situation_edit)
    private EditText descriptionEdit;
    @InjectView(R.id.add_photo)
    private View addPhotoView;
    @InjectView(R.id.photo_select)
    private View photoContainer;

    /**
     * The load, symptom and submit tasks make their server calls through this stub; the activity
     * itself makes none.
     */
    @Inject
    ITalriroServerStub mStub;

    /**
     * createOrderIntent sets orderNo and createDossierIntent sets dossierId; the tasks check
     * dossierId first.
     */
    @InjectExtra(value = "DiseaseSituationSubmitActivity.orderNo", optional = true)
    String orderNo;
    @InjectExtra(value = "DiseaseSituationSubmitActivity.dossierId", optional = true)
    String dossierId;
    /**
     * Fallback when the loaded case has no positive patient id; the load task overwrites it
     * otherwise.
     */
    @InjectExtra(value = "DiseaseSituationSubmitActivity.patientId", optional = true)
    String patientId;

    /**
     * Stays null if loading fails or no patient id is known, which hides the patient card block.
     */
    PatientHealthCardsBerifEntity patientCard;

    private PhotoSelectFragment photoFragment;

    /**
     * Photo paths or URLs. The list is restored from saved state, replaced from the loaded case,
     * and replaced again by the fragment's selection on submit. Network URLs are reused as they
     * are; other entries are uploaded.
     */
    ArrayList<String> imageUrls;

    private static final String IMAGE_URLS = "DiseaseSituationSubmitActivity.imageUrls";

    /**
     * Created on submit, handed to each upload task and cancelled by the send task.
     */
    ProgressDialog progressDialog;

    /**
     * A null patientId is left out, so the injected field stays null. fromType decides the back
     * behaviour and where a successful submit leads.
     */
    public static Intent createOrderIntent(Context context, String orderNo,
            String patientId, String doctorId, int orderType, int fromType) {
        Intent intent = new Intent(context, DiseaseSituationSubmitActivity.class);
        intent.putExtra("DiseaseSituationSubmitActivity.orderNo", orderNo);
        if (patientId != null) {
            intent.putExtra("DiseaseSituationSubmitActivity.patientId", patientId);
        }
        intent.putExtra("DiseaseSituationSubmitActivity.orderType", orderType);
        intent.putExtra("DiseaseSituationSubmitActivity.fromType", fromType);
        intent.putExtra("EXTRA_DOCTOR_ID", doctorId);
        return intent;
    }

    /**
     * Dossier flow: order type 0 and fromType 3, the same values the fields take when the extras
     * are absent.
     */
    public static Intent createDossierIntent(Context context, String dossierId,
            String patientId) {
        Intent intent = new Intent(context, DiseaseSituationSubmitActivity.class);
        intent.putExtra("DiseaseSituationSubmitActivity.dossierId", dossierId);
        if (patientId != null) {
            intent.putExtra("DiseaseSituationSubmitActivity.patientId", patientId);
        }
        intent.putExtra("DiseaseSituationSubmitActivity.orderType", 0);
        intent.putExtra("DiseaseSituationSubmitActivity.fromType", 3);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the image list is read from saved state; the other values come from extras and the
        // load task.
        if (savedInstanceState != null) {
            imageUrls = savedInstanceState.getStringArrayList(IMAGE_URLS);
        }

        initActionBar();
        initViews();
    }

    /**
     * fromType 1 gets no back icon; 2, 3 and any other value get the back arrow.
     */
    private void initActionBar() {
        Drawable leftItem;
        switch (fromType) {
            case 1:
                leftItem = null;
                break;
            case 2:
                leftItem = getResources().getDrawable(R.drawable.talriro_actionbar_back);
                break;
            case 3:
                leftItem = getResources().getDrawable(R.drawable.talriro_actionbar_back);
                break;
            default:
                leftItem = getResources().getDrawable(R.drawable.talriro_actionbar_back);
                break;
        }
        ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null, leftItem,
                "病情主诉",
                "提交", null);
    }

    private void initViews() {
        // The load task calls bindDiseaseData again when it ends. Until then, the call below shows
        // only intent extras.
        DiseaseSituationSubmitActivity$GetDiseaseDataTask getDiseaseDataTask = new DiseaseSituationSubmitActivity$GetDiseaseDataTask(this, this, dossierId, orderNo);
        getDiseaseDataTask.execute();

        // dossierStatusView is shown only for fromType 1.
        switch (fromType) {
            case 1:
                dossierStatusView.setVisibility(View.VISIBLE);
                break;
            default:
                dossierStatusView.setVisibility(View.GONE);
                break;
        }

        bindDiseaseData();

        dossierView.setOnClickListener(this);
        ordersView.setOnClickListener(this);

        diseaseChooseView.setOnClickListener(this);
        addPhotoView.setOnClickListener(this);
    }

    /**
     * Called by the load task on success and on failure; a null card hides the whole block.
     */
    void bindPatientCard() {

        if (patientCard == null) {
            patientCardView.setVisibility(View.GONE);
        } else {
            patientCardView.setVisibility(View.VISIBLE);
            patientNameView.setText(patientCard.getName());
            // An age whose read throws is shown as 0.
            int age = 0;
            try {
                age = patientCard.getAge();
            } catch (Exception ignore) {}
            patientAgeView.setText(age + "岁");
            // Gender 1 shows the male icon; any other value shows the female one.
            if (patientCard.getGender() == 1) {
                genderImageView.setImageResource(R.drawable.male);
            } else {
                genderImageView.setImageResource(R.drawable.female);
            }

            // Bind status 0 shows the link to the health dossier; any other value hides it.
            if (patientCard.getBindStatus() == 0) {
                dossierView.setVisibility(View.VISIBLE);
            } else {
                dossierView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs twice: from initViews with intent extras only, then after loading. A loaded case
     * replaces the disease, text and pictures; without one, only the intent's disease name is
     * shown.
     */
    void bindDiseaseData() {

        if (caseData == null) {
            if (!StringUtils.isEmpty(diseaseName)) {
                diseaseNameView.setText(diseaseName);
                diseaseNameView.setTextColor(getResources().getColor(R.color.disease_visited_text_color));
            }
        } else {
            diseaseName = caseData.getDiseaseName();
            diseaseId = caseData.getDiseaseId();
            if (!StringUtils.isEmpty(diseaseName)) {
                diseaseNameView.setText(diseaseName);
                diseaseNameView.setTextColor(getResources().getColor(R.color.disease_visited_text_color));
            }
            description = caseData.getSymptom();
            if (!StringUtils.isEmpty(description)) {
                descriptionEdit.setText(description);
                descriptionEdit.setSelection(description.length());
            }
            // The stored picture string is parsed into a list, replacing any list restored from
            // saved state.
            imageUrls = (ArrayList<String>) UploadImageFormat.parseImageUrls(caseData.getMainSuitPic());
        }

        if (imageUrls == null || imageUrls.size() <= 0) {
            addPhotoView.setVisibility(View.VISIBLE);
            photoContainer.setVisibility(View.GONE);
        } else {
            addPhotoView.setVisibility(View.GONE);
            photoContainer.setVisibility(View.VISIBLE);
        }

        // A new fragment replaces the old one in the container on each bind, so the photos shown
        // follow the current imageUrls.
        photoFragment = new PhotoSelectFragment(imageUrls, false);
        photoFragment.setImageChangeListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.photo_select, photoFragment);
        transaction.commit();
    }

    /**
     * Keeps the add-photo button and the photo strip exclusive as the fragment's selection
     * changes; a null or empty list shows only the button.
     */
    @Override
    public void onImagesChanged(ArrayList<String> urls) {
        if (urls == null || urls.size() <= 0) {
            addPhotoView.setVisibility(View.VISIBLE);
            photoContainer.setVisibility(View.GONE);
        } else {
            addPhotoView.setVisibility(View.GONE);
            photoContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Filled by the symptom task; its indices match the children of symptomLayout.
     */
    ArrayList<SymptomEntity> symptomList = new ArrayList<SymptomEntity>();

    /**
     * Handles the chosen disease and the dossier result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQ_CHOOSE_DISEASE:
                // The chooser returns the name under "disease" and the id under "diseaseId"; a
                // cancelled pick keeps the previous disease.
                if (resultCode == RESULT_OK && data != null) {
                    diseaseName = data.getStringExtra("disease");
                    diseaseId = data.getStringExtra("diseaseId");
                    diseaseNameView.setText(diseaseName);
                    diseaseNameView.setTextColor(getResources().getColor(R.color.disease_visited_text_color));
                }
                break;
            case REQ_ADD_PATIENT:
                // A successful dossier result hides the link to the dossier.
                if (resultCode == RESULT_OK) {
                    dossierView.setVisibility(View.GONE);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                // With fromType 1 the home button does nothing, matching the missing back icon.
                if (fromType != 1) {
                    finish();
                }
                break;
            case R.id.touzhen_go_orders:
                openOrders();
                break;
            case R.id.touzhen_go_dossier:
                openDossier();
                break;
            case R.id.patient_disease_select:
                chooseDisease();
                break;
            case R.id.actionbar_next_step:
                submit();
                break;
            case R.id.add_photo:
                if (photoFragment != null) {
                    photoFragment.openPhotoPopup();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // fromType 1 keeps the default back handling; other values finish directly.
        if (fromType != 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Also called by the send task after a successful submit when fromType is 1.
     */
    void openOrders() {
        startActivity(MyOrdersActivity.createIntent(this, 1));
        finish();
    }

    private void openDossier() {
        // Opens only once the case has loaded and a patient id is known.
        if (caseData != null && patientId != null) {
            startActivityForResult(MyHealthDossierActivity.createIntent(this, patientId), REQ_ADD_PATIENT);
        }
    }

    private void chooseDisease() {
        Intent intent = DiseaseChooseActivity.createIntent(this, diseaseName, doctorId);
        intent.putExtra("confirm", false);
        startActivityForResult(intent, REQ_CHOOSE_DISEASE);
    }

    /**
     * The send task clears submitting on success or failure, which re-enables this method.
     */
    private void submit() {
        if (submitting) {
            return;
        }

        imageUrls = photoFragment.getSelectedImages();
        description = descriptionEdit.getText().toString().trim();
        // Rejected only when disease, text and images are all empty; any one of them is enough.
        if (StringUtils.isEmpty(diseaseName)
                && StringUtils.isEmpty(description) && imageUrls.size() < 1) {
            ToastUtils.showTopToast(this, "请补充您的疾病信息和病情描述");
            return;
        }

        submitting = true;
        progressDialog = ProgressDialog.show(this, null, "正在提交...");
        // With no images the empty buffer is sent. Otherwise the handler's first message starts
        // the upload chain, which ends in the same send task.
        if (imageUrls == null || imageUrls.size() <= 0) {
            DiseaseSituationSubmitActivity$SendDiseaseSituationTask sendTask = new DiseaseSituationSubmitActivity$SendDiseaseSituationTask(this, this, dossierId,
                    orderNo, diseaseId, diseaseName, description, uploadedUrls.toString());
            sendTask.execute();
        } else {
            uploadHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Set by the load task; null until it finishes, or when neither id is given.
     */
    DiseaseSituationSubmitEntity caseData;

    @InjectExtra(value = "name", optional = true)
    String diseaseName;
    @InjectExtra(value = "id", optional = true)
    String diseaseId;
    String description;

    @InjectExtra(value = "DiseaseSituationSubmitActivity.fromType", optional = true)
    int fromType = 3;
    @InjectExtra(value = "DiseaseSituationSubmitActivity.orderType", optional = true)
    int orderType = 0;

    /**
     * Created with the activity; it keeps its own count of handled images across messages.
     */
    Handler uploadHandler = new DiseaseSituationSubmitActivity$1(this);

    boolean submitting = false;

    /**
     * Comma-terminated final image URLs, for example "a,b," after two images; the handler and
     * upload task append to it.
     */
    StringBuilder uploadedUrls = new StringBuilder();

    private static final int REQ_CHOOSE_DISEASE = 11;
    private static final int REQ_ADD_PATIENT = 12;
    private ArrayList<String> selectedNames = new ArrayList<String>();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the fragment's current selection so onCreate can restore it.
        outState.putStringArrayList(IMAGE_URLS, photoFragment.getSelectedImages());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On the first back-key release, an active keyboard on a focused view is hidden. Otherwise
        // the page finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && inputMethodManager.isActive() && getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
