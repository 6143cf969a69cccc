/*
 * Lets the user order a phone consultation with one doctor for one schedule slot. On creation it
 * fills doctor and slot details from intent extras, starts locating the city, and restores saved
 * input or else fetches the default contact. The submit button validates input, runs an order
 * check, then submits the consult; a free result opens the completion form at once, a paid one
 * opens the payment screen first and reaches the form on RESULT_OK with request code 1. The
 * package-private fields are read and written by the numbered listener classes and the contact
 * tasks in this package.
 */
package com.talvetor.talriro.doctor.apply.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.i;
import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.location.LocationManager;
import com.talvetor.talriro.common.location.LocationManager.ILocation;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.ContactSelectedDialog;
import com.talvetor.talriro.contact.ContactSelectedDialog$OnContactSeletedListener;
import com.talvetor.talriro.doctor.apply.friend.DiseaseChooseActivity;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.doctor_phone_buy_layout)
public class DoctorPhoneBuyActivity extends BaseActivity implements View.OnClickListener,
        LocationManager.ILocation, ContactSelectedDialog$OnContactSeletedListener {

    @InjectView(R.id.expertPropertyNameText)
    private TextView doctorNameView;
    @InjectView(R.id.expertPropertyImageIcon)
    private ImageView doctorAvatarView;
    @InjectView(R.id.scheduleTimeText)
    private TextView scheduleTimeView;
    @InjectView(R.id.priceTextView)
    private TextView priceView;
    @InjectView(R.id.linkerName)
    TextView phoneView;
    @InjectView(R.id.phoneEditText)
    EditText phoneEditText;
    @InjectView(R.id.submitLinkerButton)
    private TextView submitButton;
    @InjectView(R.id.contactTouchLayout)
    private LinearLayout contactLayout;
    @InjectView(R.id.diseaseName)
    private TextView diseaseNameView;
    @InjectView(R.id.diseaseLayout)
    private View diseaseLayout;

    @InjectExtra("doctorEntity")
    private DoctorHomePageEntity doctorEntity;
    /**
     * Package-private because the check listener reads its activity id; the slot id, date, weekday
     * index, time period and price also come from it.
     */
    @InjectExtra("scheduleEntity")
    PhoneConsultLateScheduleEntity.Schedules scheduleEntity;
    /**
     * When 1, the disease row is shown and a disease name is required before submitting.
     */
    @InjectExtra("diseaseIdentify")
    private int diseaseIdentify;

    @Inject
    ITalriroServerStub mStub;
    ContactEntity selectedContact;
    private i imageLoader;
    private ContactSelectedDialog contactDialog;
    private String cityName;
    private String diseaseName;
    private String diseaseId;
    /**
     * Filled from the phone field by validateInput, so submitConsult sends the number as it was at
     * the last validation.
     */
    private String patientPhone;
    /**
     * Becomes true on a tap of the phone field and nothing in this class sets it back; from then
     * on a chosen contact updates only the name, not the number.
     */
    boolean phoneEdited;
    /**
     * Set by the submit listener; proceedAfterSubmit and startCompleteOrder read it, so they
     * must run only after a successful submit. A recreated screen gets back only its consult id,
     * which is all startCompleteOrder reads.
     */
    SubmitePhoneConsultResultEntity submitResult;

    /**
     * Static entry point that lets the contact-list task reach the private onContactsLoaded.
     */
    static void dispatchContactsLoaded(DoctorPhoneBuyActivity activity, List<ContactEntity> contacts) {
        activity.onContactsLoaded(contacts);
    }

    public static Intent createIntent(Context ctx, DoctorHomePageEntity entity,
            PhoneConsultLateScheduleEntity.Schedules schedules, int diseaseIdentify) {
        Intent intent = new Intent(ctx, DoctorPhoneBuyActivity.class);
        intent.putExtra("doctorEntity", entity);
        intent.putExtra("scheduleEntity", schedules);
        intent.putExtra("diseaseIdentify", diseaseIdentify);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();

        initViews();
        requestLocation();

        if (savedInstanceState != null) {
            selectedContact = (ContactEntity) savedInstanceState.getSerializable("contactKey");
            patientPhone = savedInstanceState.getString("patientPhone");
            diseaseName = savedInstanceState.getString("diseaseNameKey");
            diseaseId = savedInstanceState.getString("diseaseIdKey");
            // containsKey stops a screen that never submitted from gaining a submitResult with the
            // getLong default of 0 as its consult id.
            if (savedInstanceState.containsKey("consultIdKey")) {
                submitResult = new SubmitePhoneConsultResultEntity();
                submitResult.setConsultId(savedInstanceState.getLong("consultIdKey"));
            }

            diseaseNameView.setText(diseaseName);
            if (selectedContact != null) {
                phoneView.setText(selectedContact.getName());
            }
        }
        // Runs only when no contact was restored, so a restored selectedContact is kept.
        if (selectedContact == null) {
            new DoctorPhoneBuyActivity$GetDefaultContactTask(this, this).execute();
        }
    }

    private void requestLocation() {
        // The activity is both the context and the ILocation callback; only getCity stores
        // anything, so cityName stays null when locating fails or no city is found.
        new LocationManager().startLocating(this, this, mStub, false);
    }

    @Override
    public void getCity(CityEntity city) {
        cityName = city.getAreaName();
    }

    @Override
    public void noHaoyuan() {
    }

    @Override
    public void locationFail() {
    }

    private void initViews() {
        imageLoader = i.a(this);

        submitButton.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        phoneEditText.setOnClickListener(this);
        diseaseLayout.setOnClickListener(this);

        // 选择疾病
        if (diseaseIdentify == 1) {
            diseaseLayout.setVisibility(View.VISIBLE);
        } else {
            diseaseLayout.setVisibility(View.GONE);
        }
        // Fills the placeholders of schedule_time_label with the slot's date, the weekday name
        // FormatUtils gives its index, and its time period.
        String scheduleTime = getString(R.string.schedule_time_label,
                scheduleEntity.getDate(),
                FormatUtils.getWeekdayByIndex(scheduleEntity.getWeekIndex()), scheduleEntity.getTimePeriod());
        scheduleTimeView.setText(scheduleTime);

        priceView.setText(StringUtils.formatPrice("" + scheduleEntity.getPrice()));

        imageLoader.a(ThumbnailUtils.getThumbnail(doctorEntity.getDoctorPhoto()),
                doctorAvatarView, ImageDecoratorUtils.getDecoratorOne(this));
        doctorNameView.setText(doctorEntity.getDoctorName());
    }

    private void setupActionBar() {
        ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null,
                R.drawable.actionbar_back, "电话问诊");
    }

    @Override
    public void onContactSelected(ContactEntity contactEntity, boolean addNew, String phone) {
        selectedContact = contactEntity;
        phoneView.setText(contactEntity.getName());
        if (!phoneEdited) {
            phoneEditText.setText(contactEntity.getMobile());
        }
    }

    /**
     * Blocking server call, made from GetDefaultContactTask.call: returns the first contact whose
     * isDefault is true, or null when none is, which includes an empty list.
     */
    ContactEntity findDefaultContact() throws OperationFailedException, IOException, JSONException {
        ContactEntity defaultContact = null;
        List<ContactEntity> contacts = mStub.getContacts();
        for (ContactEntity contact : contacts) {
            if (contact.isDefault()) {
                defaultContact = contact;
                break;
            }
        }

        return defaultContact;
    }

    /**
     * Always builds a fresh dialog, which then loads the contacts itself, whereas
     * showContactDialog reuses an existing one.
     */
    private void onContactsLoaded(List<ContactEntity> contacts) {
        contactDialog = new ContactSelectedDialog(this, mStub, true, this);
        contactDialog.loadContacts();
    }

    private void showContactDialog() {
        if (contactDialog == null) {
            contactDialog = new ContactSelectedDialog(this, mStub, true, this);
        }
        contactDialog.loadContacts();
    }

    @Override
    protected void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);
        outBundle.putSerializable("contactKey", selectedContact);
        outBundle.putString("diseaseNameKey", diseaseName);
        outBundle.putString("diseaseIdKey", diseaseId);
        outBundle.putString("patientPhone", patientPhone);
        if (submitResult != null) {
            outBundle.putLong("consultIdKey", submitResult.getConsultId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (100 == requestCode) {
            if (contactDialog != null) {
                contactDialog.onActivityResult(requestCode, resultCode, data);
            }
        } else if (1 == requestCode && resultCode == RESULT_OK) {
            startCompleteOrder();
        } else if (11 == requestCode && resultCode == RESULT_OK && data != null) {
            diseaseName = data.getStringExtra("disease");
            diseaseId = data.getStringExtra("diseaseId");
            diseaseNameView.setText(diseaseName);
        }
    }

    /**
     * Needs selectedContact and submitResult to be set; the completion form gets the contact's
     * name, gender label and age plus the consult id, and this screen finishes only after
     * startActivity returns. A ParseException is printed and the screen stays open.
     */
    private void startCompleteOrder() {
        try {
            startActivity(DoctorPhoneCompleteOrderActivity.createIntent(DoctorPhoneBuyActivity.this,
                    selectedContact.getName(),
                    selectedContact.getGender().getLabel(),
                    selectedContact.getAge(),
                    submitResult.getConsultId(), diseaseName));
            finish();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contactTouchLayout:
                showContactDialog();
                break;
            case R.id.submitLinkerButton:
                startConsultCheck();
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.diseaseLayout:
                chooseDisease();
                break;
            case R.id.phoneEditText:
                // Marks the number as the user's own so later contact choices keep it.
                phoneEdited = true;
                break;
            default:
                break;
        }
    }

    private void chooseDisease() {
        // Request code 11 is matched in onActivityResult; the current disease name is passed
        // along.
        startActivityForResult(DiseaseChooseActivity.createIntent(this, diseaseName, null), 11);
    }

    private void startConsultCheck() {
        // Nothing reaches the server unless validateInput passes; a successful check then leads to
        // submitConsult through DoctorPhoneBuyActivity$1.
        if (validateInput()) {
            DoctorPhoneBuyActivity$1 listener = new DoctorPhoneBuyActivity$1(this);

            new CheckPhoneConsultOrderTask(this, new Long(doctorEntity.getDoctorUserId()),
                    scheduleEntity.scheduleId, listener).execute();
        }
    }

    /**
     * extra is forwarded to SubmitePhoneConsultTask unchanged: the first attempt passes whether
     * the slot's activity id is above zero, and a retry from the dialog passes false. The contact
     * id string is parsed into a Long, and cityName may be null if no city was located.
     */
    protected void submitConsult(boolean extra) {
        DoctorPhoneBuyActivity$2 listener = new DoctorPhoneBuyActivity$2(this);

        new SubmitePhoneConsultTask(
                this,
                new Long(selectedContact.getContactId()), new Long(doctorEntity
                        .getDoctorUserId()), patientPhone, diseaseName, scheduleEntity.scheduleId,
                cityName, scheduleEntity.getActivityId(), extra, listener).execute();
    }

    protected void showRetryDialog(String message) {
        // The 否 button closes the screen through DoctorPhoneBuyActivity$3; the 是 button submits
        // again through DoctorPhoneBuyActivity$4.
        DialogUtils.showTwoButtonDialog(this, null, message, "否",
                new DoctorPhoneBuyActivity$3(this), "是",
                new DoctorPhoneBuyActivity$4(this));
    }

    protected void proceedAfterSubmit() {
        // An isPay of 0 skips payment; any other value opens the payment screen with the order
        // number, fee, doctor name and photo, and the consult id as text.
        if (submitResult.getIsPay() == 0) {// 免费
            startCompleteOrder();
        } else {// 收费，跳转支付
            Intent intent = AppointmentPayChannelActivity.createCashier3Intent(
                    this, submitResult.getOrderNo(), submitResult.getFee(),
                    doctorEntity.getDoctorName(), doctorEntity.getDoctorPhoto(),
                    submitResult.getConsultId() + "");
            // Request code 1 makes onActivityResult open the completion form once payment returns
            // RESULT_OK.
            startActivityForResult(intent, 1);
        }
    }

    private boolean validateInput() {
        // Checks in order: a contact with a non-blank contact id, a non-empty phone field, then a
        // disease name when diseaseIdentify is 1; the first failure shows a toast and returns
        // false. For example, a contact whose id is "  " gives noContact false and noContactPhone
        // true, so the contact toast is shown.
        boolean valid = false;
        boolean noContact= (selectedContact == null || selectedContact.getContactId()==null) ? true : false;
        boolean noContactPhone = noContact ? false : selectedContact.getContactId().trim().length() == 0;

        if (noContact || noContactPhone) {
            ToastUtils.showTopToast(this, R.string.rapid_phone_please_select_contact);
            return false;
        }

        // Only the exact empty string is rejected, so a field holding only spaces passes; the
        // value is kept for submitConsult.
        patientPhone = phoneEditText.getText().toString();
        if ("".equals(patientPhone)) {
            ToastUtils.showTopToast(this, R.string.rapid_phone_please_input_mobilenum);
        } else if (diseaseIdentify == 1 && StringUtils.isEmpty(diseaseName)) {
            ToastUtils.showTopToast(this, R.string.all_appointment_please_choose_disease);
        } else {
            valid = true;
        }
        return valid;
    }
}
