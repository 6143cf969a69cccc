/*
 * Runs the screen where a patient applies for a video consultation, using the first schedule entry
 * of the VideoScheduleEntity passed in the launching intent. On create it restores or starts a
 * photo picker and shows either the paid price or a free label. It also loads the default contact
 * in the background and starts locating the city. Submitting validates the form, asks the server
 * whether the schedule can be booked, uploads the chosen photos and posts the application. The
 * server's order state then decides whether the payment screen opens before the success screen,
 * and an error with code 2 offers to resend the same request without uploading again.
 */
package com.talvetor.talriro.doctor.apply.video;
import com.talvetor.talriro.contact.ContactSelectedDialog$OnContactSeletedListener;
import com.talvetor.talriro.common.server.task.CheckWhetherCanVideoTask$CheckWhetherCanVideoListener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.FileUploadResult;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.UploadProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;
import com.talvetor.talriro.common.entity.DoctorIsBuyEntity;
import com.talvetor.talriro.common.location.LocationManager;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.task.CheckWhetherCanVideoTask;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.common.widget.PhotoSelectFragment;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.ContactSelectedDialog;
import com.talvetor.talriro.doctor.apply.friend.DiseaseChooseActivity;
import com.talvetor.talriro.message.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * The layout supplies every injected view below; the activity implements the click, location and
 * contact-selection callbacks so each can be wired straight to this instance.
 */
@ContentView(value = R.layout.apply_video_activity_layout)
public class DoctorApplyVideoActivity extends BaseFragmentActivity implements
        View.OnClickListener, LocationManager.ILocation, ContactSelectedDialog$OnContactSeletedListener {

    /**
     * Static, so one value is shared by every instance. It is set true when a submit task starts
     * and reset to false on task failure, payment failure, success navigation, create and destroy.
     */
    public static boolean submitting = false;

    /**
     * Filled from the extra written by createIntent; both key strings must stay identical or the
     * entity is not injected.
     */
    @InjectExtra(value = "DoctorApplyVideoActivity.VideoScheduleEntity")
    VideoScheduleEntity scheduleEntity;

    @InjectView(R.id.video_line1_title)
    private TextView titleText;

    @InjectView(R.id.video_line1_price)
    private TextView priceText;

    @InjectView(R.id.consult_contact_text)
    TextView contactText;

    @InjectView(R.id.consult_contact_layout)
    private View contactRow;

    @InjectView(R.id.consult_disease_layout)
    private View diseaseRow;

    @InjectView(R.id.consult_disease_title_text)
    private TextView diseaseTitleText;

    @InjectView(R.id.consult_disease_info_text)
    private EditText diseaseDescInput;

    // 无照片上传时显示
    @InjectView(R.id.photo_placeholder)
    private View photoPlaceholder;

    // 有上传照片时显示
    @InjectView(R.id.photo_container)
    private View photoContainer;

    @InjectView(R.id.agreement_checkbox)
    private CheckBox agreementCheckBox;

    @InjectView(R.id.consult_agreement_layout)
    private View agreementRow;

    @InjectView(R.id.submit_btn)
    private Button submitButton;

    private boolean enabled = true;

    /**
     * Price of the first schedule entry, read once in initData; stays 0 if the schedule list
     * cannot be read.
     */
    private int price = 0;

    /**
     * Starts from the schedule's payFlag (true only for 1) and is overwritten in onOrderCreated by
     * the server's order state, which is the value the payment step and the success screen use.
     */
    private boolean needToPay = false;

    private PhotoSelectFragment photoFragment;
    private ContactSelectedDialog contactDialog;

    @Inject
    ITalriroServerStub mStub;

    /**
     * Its contactId is required by validateInput and sent in the request.
     */
    ContactEntity contact;
    /**
     * Refreshed from the trimmed input whenever validation gets past the contact check, so the
     * submit task sends the text that was just validated.
     */
    String diseaseDescription;
    /**
     * Comes from the disease chooser result or saved state, and is copied again from the label
     * when validation succeeds; it may be empty.
     */
    String diseaseTitle;
    /**
     * Null until the location callback reports a city; sent as the request remark.
     */
    String cityName;


    public static Intent createIntent(Context context,
                                      VideoScheduleEntity scheduleEntity) {
        return new Intent(context, DoctorApplyVideoActivity.class) //
                .putExtra(
                        "DoctorApplyVideoActivity.VideoScheduleEntity",
                        scheduleEntity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here because the static flag may still be true from an earlier instance.
        submitting = false;
        setupActionBar();
        initData(savedInstanceState);
        // The result is assigned to contact when it arrives, even when it is null, so it replaces
        // a contact restored from saved state.
        new GetDefaultContactTask(this).execute();
        startLocation();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        submitting = false;
    }

    protected void setupActionBar() {
        Drawable icon = getResources().getDrawable(R.drawable.nav_return_selector);
        ActionBarUtils.setupActionBar(
                DoctorApplyVideoActivity.this, getActionBar(), null, icon, "视频问诊");
    }

    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads back the image list that onSaveInstanceState stored under the same key, so the
            // picker reopens with the earlier selection.
            ArrayList images = (ArrayList) savedInstanceState
                    .getSerializable("photo-select-imgs");
            photoFragment = new PhotoSelectFragment(images, false);

            diseaseDescription = savedInstanceState.getString("disease_information");
            diseaseTitle = savedInstanceState.getString("disease_title");
            // Falls back to -1, the same value the field starts with, when no order id was saved.
            consultId = savedInstanceState.getLong("consult_id", -1);
            diseaseTitleText.setText(diseaseTitle);

            contact = (ContactEntity) savedInstanceState.getSerializable("contact_information");
        } else {
            photoFragment = new PhotoSelectFragment();


        }
        // Replace rather than add, so the container holds exactly one picker even after the
        // activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.photo_container, photoFragment).commit();

        titleText.setText(scheduleEntity.getTitle());
        int duration = 0;
        // An empty or missing schedule list throws here and the exception is swallowed. That
        // leaves duration 0 and needToPay false, so the free layout is shown, though price keeps
        // any value already read.
        try {
            duration = scheduleEntity.getScheduleList().get(0).getDuration();
            price = scheduleEntity.getScheduleList().get(0).getPrice();
            needToPay = scheduleEntity.getScheduleList().get(0).getPayFlag() == 1;
        } catch (Exception ignored) {
        }

        //视频问诊  暂定只有一种排班
        if (needToPay && duration > 0) {
            // Both conditions are needed for the paid layout: payFlag 1 with duration 30 shows the
            // formatted price followed by 元/最长30分钟 and a payment button, while payFlag 1 with
            // duration 0 still shows 免费义诊.
            priceText.setText(StringUtils.formatPrice(price + "")
                    + "元/最长" + duration + "分钟");
            submitButton.setText("下一步：选择支付方式");
        } else {
            priceText.setText("免费义诊");
            submitButton.setText("提交");
        }


        // Every clickable row goes to this activity, and onClick dispatches on the view id.
        contactRow.setOnClickListener(this);
        photoPlaceholder.setOnClickListener(this);
        agreementRow.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        diseaseRow.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consult_contact_layout:
                openContactSelector();
                break;

            case R.id.consult_disease_layout:
                openDiseaseChooser();
                break;

            case R.id.photo_placeholder:
                if (photoFragment != null) {
                    photoFragment.openPhotoPopup();
                }
                break;

            case R.id.consult_agreement_layout:
                openAgreement();
                break;

            case R.id.submit_btn:
                checkVideoAvailability();
                break;

            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    private void openDiseaseChooser() {
        // Passes the current title and the doctor id; request code 13 is what onActivityResult
        // matches to read the chosen disease.
        startActivityForResult(DiseaseChooseActivity.createIntent(this,diseaseTitle,scheduleEntity.getDoctorId()),
                13);
    }

    private void openAgreement() {
        // Only opens the agreement page in the in-app web activity; the checkbox itself is read
        // solely by validateInput.
        startActivity(WebShareAcvtiity.createIntent(this, "http://embed.example/agreement/zixun",false,0));

    }


    /**
     * Fetches the whole contact list from the server in the calling thread and returns the first
     * contact flagged default, or null when the list is empty or none is flagged.
     * GetDefaultContactTask calls it from its task body.
     */
    final ContactEntity findDefaultContact()
            throws OperationFailedException, IOException, JSONException {
        List<ContactEntity> contacts = mStub.getContacts();
        for (ContactEntity contact : contacts) {
            if (contact.isDefault()) {
                return contact;
            }
        }
        return null;
    }

    /**
     * Nothing is sent unless validation passes. The server check then decides between starting the
     * upload-and-submit task and showing an alert that closes the screen.
     */
    private void checkVideoAvailability() {
        if (validateInput()) {
            try {
                // get(0) throws on an empty schedule list, which lands in the catch below and
                // shows an alert that finishes the activity.
                long id = scheduleEntity.getScheduleList().get(0).getScheduleId();
                new CheckWhetherCanVideoTask(this, scheduleEntity.getDoctorId(), id, new CheckWhetherCanVideoTask$CheckWhetherCanVideoListener() {
                    @Override
                    public void onSuccess(DoctorIsBuyEntity entity) {
                        // Only flags 0, 4 and 5 let the submission proceed; any other flag shows
                        // the server's message in an alert whose button closes the screen.
                        if (entity.getFlag() == 0 || entity.getFlag() == 4 || entity.getFlag() == 5) {
                            submitVideoApply(null);

                        } else {
                            showAlert(entity.getMessage());
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                    }
                }).execute();
            } catch (Exception ignored) {
                showAlert("排班出错，重新购买！");
            }
        }
    }

    /**
     * A null request means a fresh submission that uploads the current photo selection first. A
     * non-null request is resent as it is, with no upload. The flag is raised before either task
     * starts.
     */
    private void submitVideoApply(DoctorVideoApplyReq req) {

        submitting = true;
        if (req != null) {
            new SubmitApplyVideoByRequestTask(this, req).execute();
        } else {
            new SubmitApplyVideoTask(this, photoFragment.getSelectedImages()).execute();
        }

    }

    private void openContactSelector() {
        // A new dialog is built on each tap and kept in the field so onActivityResult can forward
        // results to it.
        contactDialog = new ContactSelectedDialog(this, mStub, true, this);
        contactDialog.loadContacts();
    }

    @Override
    public void onContactSelected(ContactEntity contactEntity, boolean isFromAddContactBtn, String companyName) {
        // A null selection leaves the previous contact and label untouched.
        if (null != contactEntity) {
            contact = contactEntity;
            contactText.setText(contact.getName());
        }
    }

    /**
     * This and hidePhotoPlaceholder always show exactly one of the placeholder and the photo
     * container; both are public so code outside this activity can switch them.
     */
    public void showPhotoPlaceholder() {
        photoPlaceholder.setVisibility(View.VISIBLE);
        photoContainer.setVisibility(View.GONE);
    }

    public void hidePhotoPlaceholder() {
        photoPlaceholder.setVisibility(View.GONE);
        photoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each value is trimmed and stored under the keys initData reads back on recreation.
        outState.putString("disease_title",
                diseaseTitleText.getText().toString().trim());
        outState.putString("disease_information",
                diseaseDescInput.getEditableText().toString().trim());
        outState.putSerializable("photo-select-imgs",
                photoFragment.getSelectedImages());
        outState.putSerializable("contact_information", contact);
        outState.putLong("consult_id",consultId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Checks run in order and the first failure shows a toast and returns false: agreement,
     * non-blank contact id, non-empty description, then at least 10 characters including Chinese.
     * For example 头痛三天了 has only 5 characters and fails, and a long English text fails the Chinese
     * check.
     */
    private boolean validateInput() {
        boolean isInputValid = false;

        if (!agreementCheckBox.isChecked()) {
            ToastUtils.showTopToast(this, "请先同意协议");

        } else if (contact == null || contact.getContactId() == null
                || contact.getContactId().trim().length() == 0) {
            ToastUtils.showTopToast(this, R.string.consult_contact_empty);

        } else {

            diseaseDescription = diseaseDescInput.getEditableText()
                    .toString().trim();
            if (diseaseDescription.length() <= 0) {
                ToastUtils.showTopToast(this, "请填写疾病描述");

            } else if (diseaseDescription.length() < 10
                    || !RegexUtil.containsChinese(diseaseDescription)) {
                ToastUtils.showTopToast(this, R.string.consult_disease_info_invalid);

            } else {
                diseaseTitle = diseaseTitleText.getText()
                        .toString().trim();
                isInputValid = true;
            }
        }

        return isInputValid;
    }

    /**
     * Offers to resend after a server error. 否 closes the screen, and 是 resends the same request
     * object, which already holds the image URLs from the first attempt.
     */
    protected void showRetryDialog(String respMsg, final DoctorVideoApplyReq request) {
        DialogUtils.showTwoButtonDialog(this, null, respMsg, "否",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, "是",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The resend carries -1 in place of the schedule's timestamp.
                        request.setTimestamp(-1);
                        // 提交时，不上传照片
                        submitVideoApply(request);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Stays -1 until onOrderCreated stores the server's consult id; it survives recreation through
     * saved state.
     */
    private long consultId = -1l;

    /**
     * Both submit tasks call this on success. Order state 1 opens the cashier, and any other state
     * goes straight to the success screen.
     */
    final void onOrderCreated(long consultId, String outTradeNo,
                              int orderState, int finalPrice) {
        this.consultId = consultId;
        this.needToPay = orderState == 1;
        if (needToPay) {
            // Request code 21 ties the payment result back to onActivityResult; the consult id is
            // passed as a string.
            startActivityForResult(AppointmentPayChannelActivity.createCashier1Intent(this, outTradeNo, finalPrice,
                    scheduleEntity.getTitle(), scheduleEntity.getSubtitle(),
                    "" + consultId), 21
            );
        } else {
            navigateToSuccess();
        }
    }

    /**
     * Opens the success screen with the consult id and payment flag, then clears the flag and
     * finishes so Back does not return to the form.
     */
    private void navigateToSuccess() {

        startActivity(VideoApplySuccessActivity.createIntent(this, consultId, needToPay));
        submitting = false;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so the contact dialog can handle results of screens it started; this
        // activity's own codes are checked afterwards.
        if (contactDialog != null)
            contactDialog.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the cashier counts as paid; any other result, including a cancel,
        // shows an alert that closes the screen.
        if (requestCode == 21) {
            if (resultCode == Activity.RESULT_OK) {
                navigateToSuccess();
            } else {
                showAlert("支付失败，请重新购买！");
                submitting = false;
            }

        } else if (requestCode == 13 && resultCode == RESULT_OK && data != null) {
            // A chosen disease is taken only from an OK result that carries data; the label then
            // switches to the action bar content colour.
            diseaseTitle = data.getStringExtra("disease");
            diseaseTitleText.setText(diseaseTitle);
            diseaseTitleText.setTextColor(getResources().getColor(R.color.action_bar_content_color));
        }
    }

    /**
     * The dialog's only button finishes the activity, so every call ends the screen once
     * confirmed.
     */
    private void showAlert(String message) {
        DialogUtils.showConfirmDialog(this, null, message, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }

    // 提交就诊的异步任务
    private class SubmitApplyVideoTask extends
            UploadProgressRoboAsyncTask<DoctorVideoApplyResultEntity> {
        /**
         * Built in callWithUploadResults and kept so onException can offer to resend it.
         */
        DoctorVideoApplyReq request;

        protected SubmitApplyVideoTask(final Activity activity,
                                       List selectedImages) {
            super(activity, selectedImages);
        }

        @Override
        public FileUploadResult uploadFile(String imagePath)
                throws OperationFailedException, IOException, JSONException {
            // Each selected image is uploaded to this server path, and only the first entry of the
            // returned data list becomes the result.
            CaseHistoryUploadImageEntity rawData = mStub.uploadCaseHistoryImage(
                    new File(imagePath), "/upload/consultimageandaudio");
            return new FileUploadResult()
                    .setData(rawData.getDataList().get(0));
        }

        @Override
        public DoctorVideoApplyResultEntity callWithUploadResults(
                List<FileUploadResult> uploadResults)
                throws OperationFailedException, IOException, JSONException {
            // Fields are filled by their setter names: contact id into patientName, doctor id into
            // mobile, title into idNumber, description into hospitalName, and the joined image
            // URLs into deptName.
            request = new DoctorVideoApplyReq();
            request.setPatientName(contact.getContactId());
            request.setMobile(scheduleEntity.getDoctorId());
            request.setIdNumber(diseaseTitle);
            request.setHospitalName(diseaseDescription);
            request.setDeptName(joinImageUrls(uploadResults));
            request.setJobTitle(null);


            // Schedule id and timestamp are read in separate try blocks, so an empty list leaves
            // them unset without stopping the submission.
            try {
                long id = scheduleEntity.getScheduleList().get(0).getScheduleId();
                request.setScheduleId(id);
            } catch (Exception ignored) {

            }

            try {
                long timeStamp = scheduleEntity.getScheduleList().get(0).getTimestamp();
                request.setTimestamp(timeStamp);
            } catch (Exception ignored) {

            }
            // Null when no city has been reported yet.
            request.setRemark(cityName);

            return mStub.submitVideoApply(request);
        }

        /**
         * Joins the URLs with commas and drops the trailing one: results a and b build "a,b," and
         * return "a,b". An empty list returns null instead of an empty string.
         */
        private String joinImageUrls(List<FileUploadResult> uploadResults) {
            if (uploadResults.size() == 0) {
                return null;
            } else {
                StringBuilder builder = new StringBuilder();
                for (FileUploadResult fileUploadResult : uploadResults) {
                    builder.append(fileUploadResult.getUrl()).append(
                            ",");
                }
                return builder.substring(0, builder.length() - 1);
            }
        }

        /**
         * Runs the base success handling first, then hands the server's consult id, trade number,
         * order state and final price to onOrderCreated.
         */
        protected void onApplySubmitted(DoctorVideoApplyResultEntity result) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            onOrderCreated(result.consultId, result.outTradeNo, result.orderState, result.finalPrice);
        }

        @Override
        protected void onSuccess(DoctorVideoApplyResultEntity data) throws PackageManager.NameNotFoundException, OperationFailedException {
            onApplySubmitted(data);
        }

        @Override
        protected void onException(Exception ex) {
            // Error code 2 opens the retry dialog with the server message and this task's request,
            // and other errors get the base handling. The flag is reset in every case.
            if (ex instanceof OperationFailedException) {
                int errorCode = ((OperationFailedException) ex).getErrorCode();
                if (errorCode == 2) {
                    showRetryDialog(ex.getMessage(), request);
                } else {
                    super.onException(ex);
                }
            } else {
                super.onException(ex);
            }
            submitting = false;
        }
    }

    /**
     * Resend path: posts an already built request without uploading any photos, then shares the
     * same success handling as the first submission.
     */
    private class SubmitApplyVideoByRequestTask extends
            ProgressRoboAsyncTask<DoctorVideoApplyResultEntity> {
        DoctorVideoApplyReq request;

        protected SubmitApplyVideoByRequestTask(final Activity activity,
                                                DoctorVideoApplyReq request) {
            super(activity);
            this.request = request;
        }

        public DoctorVideoApplyResultEntity submitRequest()
                throws OperationFailedException, IOException, JSONException {

            return mStub.submitVideoApply(request);
        }

        protected void onApplySubmitted(DoctorVideoApplyResultEntity result) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            onOrderCreated(result.consultId, result.outTradeNo, result.orderState, result.finalPrice);
        }

        @Override
        protected void onException(Exception ex) {
            super.onException(ex);

            submitting = false;
        }

        @Override
        public DoctorVideoApplyResultEntity call() throws OperationFailedException, IOException, JSONException {
            return submitRequest();
        }

        @Override
        protected void onSuccess(DoctorVideoApplyResultEntity data) throws PackageManager.NameNotFoundException, OperationFailedException {
            onApplySubmitted(data);
        }
    }

    /**
     * The task body calls findDefaultContact, and onSuccess passes the result to onContactLoaded,
     * which updates the activity.
     */
    private class GetDefaultContactTask extends
            ProgressRoboAsyncTask<ContactEntity> {
        protected GetDefaultContactTask(Activity context) {
            super(context);
        }

        public ContactEntity fetchDefaultContact()
                throws OperationFailedException, IOException, JSONException {
            return findDefaultContact();
        }

        protected void onContactLoaded(ContactEntity contact) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(contact);
            // Assigned even when null, while the label is only updated for a non-null contact, so
            // it keeps its earlier text.
            DoctorApplyVideoActivity.this.contact = contact;
            if (DoctorApplyVideoActivity.this.contact != null) {
                DoctorApplyVideoActivity.this.contactText
                        .setText(DoctorApplyVideoActivity.this.contact.getName());
            }
        }

        @Override
        public ContactEntity call() throws OperationFailedException, IOException, JSONException {
            return fetchDefaultContact();
        }

        @Override
        protected void onSuccess(ContactEntity data) throws PackageManager.NameNotFoundException, OperationFailedException {
            onContactLoaded(data);
        }
    }

    /**
     * This activity is the location callback, so a reported city lands in getCity and later
     * becomes the request remark.
     */
    private void startLocation() {
        LocationManager locationManager = new LocationManager();
        locationManager.startLocating(this, this, mStub, false);

    }

    /**
     * Deliberately empty; cityName keeps its current value.
     */
    @Override
    public void noHaoyuan() {

    }

    @Override
    public void getCity(CityEntity city) {
        // Overwrites any earlier city, so the latest report is the one sent with the application.
        this.cityName = city.getAreaName();
    }

    /**
     * Deliberately empty; cityName stays null if no city was reported before.
     */
    @Override
    public void locationFail() {

    }

}
