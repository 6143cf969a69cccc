/*
 * Order screen for a consultation with one expert. It reads the expert, schedule, doctor and fee
 * from the launching intent and loads the default contact. The user then picks a disease, a
 * contact and photos. Submit validates the patient and text, uploads any photos through
 * PlaceAnOrderActivity$1, then sends the order with SubmitTask. PlaceAnOrderActivity$2 then asks
 * for confirmation, opens the cashier or opens the consultation. patientId, diagnosisImageUrls and
 * submitResult are shared with these helpers, and each must be set before the step that reads it.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.widget.PhotoSelectFragment;
import com.talvetor.talriro.common.widget.PhotoSelectFragment.IImageChangeListener;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.ContactSelectedDialog;
import com.talvetor.talriro.contact.ContactSelectedDialog$OnContactSeletedListener;
import com.talvetor.talriro.doctor.apply.friend.DiseaseChooseActivity;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingActivity;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(2130903708)
public class PlaceAnOrderActivity extends BaseFragmentActivity implements View.OnClickListener,
    PhotoSelectFragment.IImageChangeListener, ContactSelectedDialog$OnContactSeletedListener
{
    @Inject
    private ITalriroServerStub serverStub;
    @InjectView(R.id.disease_layout)
    private LinearLayout diseaseLayout;
    @InjectView(R.id.disease)
    private TextView diseaseText;
    @InjectView(R.id.add_content)
    private EditText contentEdit;
    @InjectView(R.id.video_add_image_layout)
    private LinearLayout photoLayout;
    @InjectView(R.id.add_photo)
    private FrameLayout photoContainer;
    @InjectView(R.id.contact_info_layout)
    private LinearLayout contactLayout;
    @InjectView(R.id.contact_text)
    private TextView contactNameText;
    @InjectView(R.id.pay)
    private Button submitButton;

    /**
     * Set only by applyContact; the submit button refuses to go on while it is null or empty.
     */
    private String patientId;
    private String scheduleId;
    private String contactName;
    private String doctorName;
    /**
     * Read from the intent extra "free" with a default of 0; zero gives the plain submit label and
     * background, any other value the pay label with the formatted amount.
     */
    private int fee;

    /**
     * Starts empty and is passed to the disease picker as the current choice; replaced by the
     * picker's OK result.
     */
    private String diseaseName = "";
    private String doctorPhoto;
    private String expertId;

    /**
     * Written both by the default-contact task and by the contact dialog callback, the later of
     * the two winning.
     */
    public ContactEntity selectedContact;
    private PhotoSelectFragment photoSelectFragment;
    private ContactSelectedDialog contactDialog;

    /**
     * Snapshot of the fragment's selected images taken when submit is pressed; uploadImages reads
     * it.
     */
    private ArrayList<String> imagePaths;

    private static final int REQUEST_DISEASE_CODE = 99;
    private static final int REQUEST_PAY_CODE = 1001;
    /**
     * Comma-separated URLs written by the upload task, or null when submitting without images;
     * submitOrder sends it as is.
     */
    String diagnosisImageUrls;

    /**
     * Set by the submit listener before the cashier can open, so the pay-return branch of
     * onActivityResult can read its consultId.
     */
    SubmitConsultResultEntity submitResult;

    /**
     * The fee travels under the key "free", and readIntentExtras reads it back with a default of
     * 0, so a missing extra counts as a zero fee.
     */
    public static Intent createIntent(Context ctx, String expertId, String scheduleId,
                                      String docName, String docPhoto,int free) {
        Intent intent = new Intent(ctx, PlaceAnOrderActivity.class);
        intent.putExtra("mExpertId", expertId);
        intent.putExtra("docName", docName);
        intent.putExtra("docPhoto", docPhoto);
        intent.putExtra("scheduleId", scheduleId);
        intent.putExtra("free",free);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // contentEdit is used below, so the injected views must be in place once the base onCreate
        // returns.
        super.onCreate(savedInstanceState);
        // After recreation the saved photo list goes into a new fragment and the text is restored;
        // initViews then reuses that fragment instead of creating an empty one.
        if (savedInstanceState != null) {
            ArrayList<String> imgs = (ArrayList<String>)savedInstanceState.getSerializable("photo-select-imgs");
            photoSelectFragment = new PhotoSelectFragment(imgs,false);
            contentEdit.setText(savedInstanceState.getString("content"));
        }
        ActionBarUtils.setupActionBar(this, getActionBar(), null,
            getResources().getDrawable(2130838790),
            "视频问诊");
        readIntentExtras();
        // Passing true starts the default-contact lookup on every creation, including after
        // recreation.
        initViews(true);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        expertId = intent.getStringExtra("mExpertId");
        doctorName = intent.getStringExtra("docName");
        scheduleId = intent.getStringExtra("scheduleId");
        doctorPhoto = intent.getStringExtra("docPhoto");
        fee = intent.getIntExtra("free",0);
    }

    /**
     * Attaches the photo fragment in the add_photo container and matches the photo area to its
     * current images. It then labels the submit button by fee, wires the click targets and, when
     * initContact is true, starts loading the default contact.
     */
    private void initViews(boolean initContact) {
        if (photoSelectFragment == null) {
            photoSelectFragment = new PhotoSelectFragment();
        }
        photoSelectFragment.setImageChangeListener(this);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.add_photo, photoSelectFragment).commit();

        // Called directly so restored images show the container at once, before any change event
        // arrives.
        onImagesChanged(photoSelectFragment.getSelectedImages());

        if(fee != 0) {
            submitButton.setText("去支付" + FormatUtils.formatPercent(fee) + "元");
            submitButton.setBackgroundResource(2130837920);
        }else{
            submitButton.setText("提交");
            submitButton.setBackgroundResource(2130838486);
        }

        contactLayout.setOnClickListener(this);
        diseaseLayout.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        if (initContact) {
            new PlaceAnOrderActivity$GetDefaultContactTask(this, this).execute();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saved under the same keys onCreate reads back.
        savedInstanceState.putSerializable("photo-select-imgs", photoSelectFragment.getSelectedImages());
        savedInstanceState.putString("content", contentEdit.getText().toString());
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.disease_layout:
                chooseDisease();
                break;
            case R.id.video_add_image_layout:
                if(photoSelectFragment != null) {
                    photoSelectFragment.openPhotoPopup();
                }
                break;
            case R.id.contact_info_layout:
                showContactDialog();
                break;
            case R.id.pay:
                // Checks run in order and stop at the first failure: a patient id, then non-empty
                // text, then at least 10 characters after trimming, then RegexUtil.isValidContent
                // on the trimmed text.
                if(patientId == null || "".equals(patientId)){
                    ToastUtils.show(this,2131166194);
                    return;
                }
                String content = contentEdit.getText().toString();
                if(StringUtils.isEmpty(content)){
                    ToastUtils.show(this,2131166193);
                    return;
                }
                // For example "  headache  " trims to 8 characters and is rejected with the same
                // message as empty text.
                if (content.trim().length() < 10) {
                    ToastUtils.show(this,2131166193);
                    return;
                }

                if (!RegexUtil.isValidContent(content.trim())) {
                    ToastUtils.show(this,2131166193);
                    return;
                }

                // With images, the order is submitted only after the upload task reports the URLs;
                // without images it is submitted at once with diagnosisImageUrls cleared.
                if(photoSelectFragment.getSelectedImages() != null && photoSelectFragment.getSelectedImages().size() > 0){
                    //提交前需要上传图片
                    imagePaths = photoSelectFragment.getSelectedImages();
                    uploadImages();
                }else{
                    diagnosisImageUrls = null;
                    submitOrder();
                }
                break;
            default:
                    break;
        }
    }

    /**
     * Scans the server's contact list and returns the first entry marked default, or null when
     * none is; called from the default-contact task's call step.
     */
    final ContactEntity getDefaultContact() throws OperationFailedException, IOException, JSONException {
        for (ContactEntity entity : serverStub.getContacts()) {
            if (entity.isDefault()) {
                return entity;
            }
        }
        return null;
    }

    /**
     * consultId must be a numeric string, or Long.valueOf throws NumberFormatException; the order
     * screen closes after the consultation screen starts.
     */
    void startConsulting(String consultId){
        startActivity(OnlineConsultingActivity.createIntent(this, Long.valueOf(consultId)));
        finish();
    }

    /**
     * Uses the order number, fee and consultId from the submission result, and the doctor name and
     * photo from the intent; the cashier's answer arrives in onActivityResult under
     * REQUEST_PAY_CODE.
     */
    public void startPayment(SubmitConsultResultEntity entity) {
        startActivityForResult(
            AppointmentPayChannelActivity.createCashier4Intent(this, entity.orderNo, entity.fee, doctorName,
                doctorPhoto, entity.consultId), REQUEST_PAY_CODE);
    }

    /**
     * Does nothing when imagePaths is null or empty, and then no order is sent; the click handler
     * calls it only with at least one image.
     */
    public void uploadImages() {
        if(imagePaths != null && imagePaths.size() > 0) {
            //上传图片
            new PlaceAnOrderActivity$1(this, this, imagePaths, "/kanoupload/diagnosisimage.json").execute();
        }
    }


    /**
     * Sends the trimmed text and disease label, the image URLs or null, and the saved city's area
     * name; the answer goes to PlaceAnOrderActivity$2.
     */
    final void submitOrder() {
        String areaName = ((TalriroApplication)getApplication()).getSavedCity().getAreaName();
        new SubmitTask(this,patientId, scheduleId, expertId,contentEdit.getText().toString().trim(),
            diagnosisImageUrls,areaName,diseaseText.getText().toString().trim(),
            new PlaceAnOrderActivity$2(this)).execute();
    }

    /**
     * A null or empty list counts as no images and shows the add-photo row; one or more images
     * show the fragment's container instead.
     */
    @Override
    public void onImagesChanged(ArrayList<String> images) {
        if(images != null && images.size() > 0){
            showPhotoContainer();
        }else{
            showPhotoLayout();
        }
    }

    /**
     * Shows the server's message; confirming continues through PlaceAnOrderActivity$3, while
     * cancelling only closes the dialog and leaves the order screen open.
     */
    final void showConfirmDialog(final SubmitConsultResultEntity result) {
        new AlertDialog.Builder(this)
            .setMessage(result.message)
            .setPositiveButton("确定", new PlaceAnOrderActivity$3(this, result))
            .setNegativeButton("取消", null)
            .create().show();
    }

    public void showPhotoLayout(){
        photoLayout.setVisibility(View.VISIBLE);
        photoContainer.setVisibility(View.GONE);
    }

    public void showPhotoContainer(){
        photoLayout.setVisibility(View.GONE);
        photoContainer.setVisibility(View.VISIBLE);
    }

    private void chooseDisease() {
        startActivityForResult(DiseaseChooseActivity.createIntent(this, diseaseName, expertId),
            REQUEST_DISEASE_CODE);
    }
    public void showContactDialog(){
        contactDialog = new ContactSelectedDialog(this,serverStub,true,this);
        contactDialog.show();
    }

    @Override
    public void onContactSelected(ContactEntity contact, boolean newContact, String newContactName){
        selectedContact = contact;
        if (contact != null) {
            applyContact(contact);
        }
    }

    /**
     * Stores the patient id that the submit check requires and shows the contact's name.
     */
    void applyContact(ContactEntity contact) {
        if (contact != null) {
            patientId = contact.getPatientId();
            contactName = contact.getName();
            contactNameText.setText(contactName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_DISEASE_CODE:
                //选择疾病
                if (resultCode == Activity.RESULT_OK && data != null) {
                    diseaseName = data.getStringExtra("disease");
                    diseaseText.setText(diseaseName);
                    diseaseText.setTextColor(getResources().getColor(2131492983));
                }
                break;
            case REQUEST_PAY_CODE://返回
                // Only a successful payment opens the consultation for submitResult; any other
                // result leaves the order screen open.
                if(resultCode == Activity.RESULT_OK){
                    startConsulting(submitResult.consultId);
                    finish();
                }
                break;
            default:
                // Request codes other than these two are forwarded to the photo fragment.
                photoSelectFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
