/*
 * Drives the confirm-order screen for a doctor's shift: it fetches order details and the doctor's
 * home page in a background task, binds them to the views, picks a default patient, time section
 * and form configuration, and builds a dynamic form from the chosen configuration's entries.
 * Submission goes validateInputs, then fillSubmitEntity, then a pay-type check, then submitOrder,
 * which either posts the order directly or hands off to a verification screen; results come back
 * through onSubmitSuccess. Child screens report back through onActivityResult by request code, and
 * several of them trigger a fresh order-info fetch. Most handlers read orderInfo and write into
 * the single shared submitEntity, so they rely on the first load having finished. The dynamic form
 * lives in formValueViews, and savedFormValues carries typed text across form rebuilds by entry
 * index.
 */
package com.talvetor.talriro.appointment.order;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.g;
import com.a.a.i;
import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.Constants;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.entity.NameValuePair;
import com.talvetor.talriro.common.entity.NameValues;
import com.talvetor.talriro.common.entity.OrderInfo;
import com.talvetor.talriro.common.entity.OrderSubmitEntity;
import com.talvetor.talriro.common.entity.SubmitOrderResult;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.task.GetDefaultContactTask;
import com.talvetor.talriro.common.server.task.GetDefaultContactTask$GetDefaultContactLintener;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.server.task.GetH5UrlTask$GetH5UrlListener;
import com.talvetor.talriro.common.server.task.GetImageForZhejiangTask;
import com.talvetor.talriro.common.server.task.GetImageForZhejiangTask$GetImageForZhejiangListener;
import com.talvetor.talriro.common.server.task.GetPayTypeTask;
import com.talvetor.talriro.common.server.task.GetPayTypeTask$OnGetPayTypeListener;
import com.talvetor.talriro.common.server.task.SubmitOrderTask;
import com.talvetor.talriro.common.server.task.SubmitOrderTask.OnSubmitOrderListener;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.Intents;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.UserDataUtils;
import com.talvetor.talriro.common.view.OptionSelectedDialog;
import com.talvetor.talriro.common.view.OptionSelectedDialog$OnOptionItemSeletedListener;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.common.view.utils.ViewUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.ContactSelectedDialog;
import com.talvetor.talriro.contact.ContactSelectedDialog$OnContactSeletedListener;
import com.talvetor.talriro.contact.UpdateContactActivity;
import com.talvetor.talriro.contact.entity.request.GetLimitInfoRequest;
import com.talvetor.talriro.contact.entity.request.GetLimitInfoRequest$GetLimitInfoListener;
import com.talvetor.talriro.contact.entity.response.GetLimitInfoResponse;
import com.talvetor.talriro.doctor.apply.friend.DiseaseChooseActivity;
import com.talvetor.talriro.patientcase.DiseaseSituationSubmitActivity;
import com.talvetor.talriro.personal.me.MyOrdersActivity;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 确认订单页面
 */
@ContentView(R.layout.activity_appointment_info)
public class AppointmentInfoActivity extends BaseActivity implements OnClickListener,
        GetDefaultContactTask$GetDefaultContactLintener, GetImageForZhejiangTask$GetImageForZhejiangListener, GetPayTypeTask$OnGetPayTypeListener,
        OnSubmitOrderListener, OptionSelectedDialog$OnOptionItemSeletedListener, ContactSelectedDialog$OnContactSeletedListener,
        GetLimitInfoRequest$GetLimitInfoListener {

    /**
     * 医院ID
     */
    @InjectExtra("hospitalId")
    private String hospitalId;
    /**
     * 排班ID
     */
    @InjectExtra("shiftCaseId")
    String shiftCaseId;

    /**
     * 1表示挂号
     */
    @InjectExtra(optional = true, value = "isForTalriro")
    int isForTalriro;

    @InjectView(R.id.appointmentinfo_header_iv_head)
    private ImageView doctorPhoto;

    @InjectView(R.id.appointmentinfo_content_tv_info)
    private TextView hospitalNameView;

    @InjectView(R.id.appointmentinfo_content_tv_faculty)
    private TextView departmentView;

    @InjectView(R.id.appointmentinfo_header_tv_name)
    private TextView doctorNameView;

    @InjectView(R.id.appointmentinfo_content_tv_date)
    private TextView visitDateView;

    @InjectView(R.id.appointmentinfo_content_tv_sign_for)
    private TextView visitTimeRangeView;

    @InjectView(R.id.appointmentinfo_content_tv_price)
    private TextView feeView;

    @InjectView(R.id.layout_notice_toggle)
    private LinearLayout noticeToggleLayout;

    @InjectView(R.id.appointmentinfo_content_tv_service_declaration)
    private TextView noticeView;

    //联系人
    @InjectView(R.id.appointmentinfo_tv_contact_name)
    private TextView contactNameView;

    //就诊时段选择项
    @InjectView(R.id.appointmentinfo_content_layout_order_time)
    private View timeSectionRow;

    @InjectView(R.id.appointmentinfo_content_tv_order_time)
    private TextView timeSectionView;

    //疾病
    @InjectView(R.id.appointmentinfo_content_tv_disease)
    private TextView diseaseView;

    /**
     * Server stub used by both inner tasks for order info, the doctor home page and the pay type,
     * and handed to every ContactSelectedDialog this screen creates.
     */
    @Inject
    ITalriroServerStub mStub;

    @InjectView(R.id.appointmentinfo_content_layout_order_type)
    private View configRow;

    @InjectView(R.id.appointmentinfo_content_tv_order_type)
    private TextView configView;

    @InjectView(R.id.appointmentinfo_content_arrow_iv_order_type)
    private ImageView configArrowView;

    //表单区域
    @InjectView(R.id.appointmentinfo_content_table)
    private LinearLayout formContainer;

    @InjectView(R.id.appointmentinfo_content_layout_pay_type)
    private View payChannelRow;

    @InjectView(R.id.appointmentinfo_content_tv_submit_user)
    private TextView patientNameView;

    @InjectView(R.id.appointmentinfo_content_tv_pay_type)
    private TextView payTypeView;

    /**
     * Assigned only in loadOrderInfo after GetOrderInfoTask succeeds and null until then, which
     * validateInputs reports as an unknown error; most click handlers dereference it without a
     * check.
     */
    private OrderInfo orderInfo;

    /**
     * Created lazily by showContactDialog and then reused; onActivityResult hands every result to
     * it before its own dispatch so the dialog can react to screens it started.
     */
    private ContactSelectedDialog contactDialog;

    /**
     * Value views of the dynamic form, in the same order as the current config's required entries,
     * each tagged with its RequiredEntry; validation, collection and savedFormValues restoration
     * all depend on this index order.
     */
    private List<TextView> formValueViews = new ArrayList<TextView>();

    /**
     * Changed only through setPayChoice from onPayTypeChosen, which stores the server's pay type
     * integer rather than a dialog index; PayTypeCheckTask uses -1 to tell a first check from one
     * where a type was already applied.
     */
    private int payTypeChoice = -1; // 0表示现场支付，1表示在线支付，-1表示尚未选择

    //================状态成员变量===============================
    DoctorBriefEntity doctor; //医生信息
    /**
     * Patient whose contact id is sent as the key when order info is fetched; when it is non-null
     * at load time it is applied directly instead of asking the server for a default contact.
     */
    ContactEntity selectedContact; //已经选定的就诊人信息

    /**
     * One request object for the whole screen, filled field by field by the selection handlers and
     * fillSubmitEntity; it survives reloads, so earlier selections stay until something overwrites
     * them.
     */
    OrderSubmitEntity submitEntity =
            new OrderSubmitEntity();

    /**
     * onCreate fetches only while this is 0; GetOrderInfoTask.onException sets it to -1.
     */
    int loadStatus = 0; // 0=初始状态，-1=失败

    /**
     * Set to -101 when the order-info load fails with server code 1, the case that asks the user
     * to complete their personal information.
     */
    int errorCode = 0;

    /**
     * Order id taken from a successful submission and passed to the pay-channel and
     * disease-submission screens.
     */
    private String resultId; //标识一笔订单

    /**
     * Form texts captured by rebuildForm just before the form is torn down; buildFormFields writes
     * them back by entry index, so typed values carry over to the next form built.
     */
    private List<String> savedFormValues = new ArrayList<String>();

    /**
     * When true, the next rebuildForm skips capturing the current texts and then resets this flag;
     * applyContact sets it whenever a form exists.
     */
    private boolean keepSavedValues = false;

    //===============================创建参数==================================

    public static Intent buildIntent(String hospitalId, String shiftCaseId, int isForTalriro) {
        // The three extras use the same keys as the @InjectExtra fields; isForTalriro is optional
        // there, so an intent without it leaves the field at 0 and takes the reservation path.
        Intent i = new Intents.Builder("APPOINTMENT_INFO").build();
        i.putExtra("hospitalId", hospitalId);
        i.putExtra("shiftCaseId", shiftCaseId);
        i.putExtra("isForTalriro", isForTalriro);
        return i;
    }

    //===============Activity方法======================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();
        // A new instance always starts at 0, so this fetch happens on every creation; the first
        // result arrives in loadOrderInfo.
        if (loadStatus == 0) {
            fetchOrderInfo();
        }
    }

    @Override
    protected void onDestroy() {
        //销毁
        formValueViews.clear();
        super.onDestroy();
    }

    //================UI初始化相关方法=========================

    //初始化ActionBar，只会调用一次
    private void setupActionBar() {
        ActionBar bar = getActionBar();

        String title=getString(R.string.confirm_order);

        ActionBarUtils.setupActionBarWithButtons(this,
                bar,
                null,
                getResources()
                        .getDrawable(R.drawable.module_appointment_join_n), title,
                "提交", null);
    }

    //更新预约信息
    private void bindOrderInfo() {

        doctorPhoto.setImageResource(R.drawable.default_doctor);
        // The default doctor drawable is set first so the view shows an image whatever becomes of
        // the thumbnail URL passed on below.
        String photoUrl = ThumbnailUtils.getThumbnail(doctor.getDoctorPhoto());

        g options = ImageDecoratorUtils.getDecoratorTwo(this);
        i.a(this).a(photoUrl,
                doctorPhoto, options);

        //医院号
        hospitalNameView.setText(orderInfo.getExpertName());
        //科室
        departmentView.setText(orderInfo.getHospName());
        //医生
        doctorNameView.setText(orderInfo.getDeptName());
        //预约日期
        visitDateView.setText(orderInfo.describeVisit());
        //出诊类型
        visitTimeRangeView.setText(orderInfo.getClinicTypeName());

        //挂号费
        int clinicFee = orderInfo.getClinicFee();
        String feeString;
        // A positive fee is formatted through FormatUtils.formatPercent into the plus-fee string;
        // a fee of 0 or below shows the no-fee string instead, so a free clinic never shows an
        // amount.
        if (clinicFee > 0) {
            feeString = getString(R.string.module_appointment_plus_clinic_money,
                    FormatUtils.formatPercent(clinicFee));
        } else {
            feeString = getString(R.string.module_appointment_no_clinic_money);
        }
        feeView.setText(feeString);

        // Runs last because it reads memos from the orderInfo just bound and only then wires the
        // notice toggle.
        showNotices();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Constants.counter is static and shared across screens; the limit request is sent only
        // while it is 0, and onSuccess stores the returned count there, so a non-zero count stops
        // later starts from asking again while a count of 0 makes every start ask again.
        if (Constants.counter == 0) {
            new GetLimitInfoRequest().send((GetLimitInfoRequest$GetLimitInfoListener) this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Passed to the contact dialog first, whatever the request code, so the dialog sees
        // results of screens it launched itself.
        if (contactDialog != null) {
            contactDialog.onActivityResult(requestCode, resultCode, data);
        }

        // Request codes: 1 new patient, 4 new submitting user, 5 reload on OK, 7 verification
        // result, 9 login, 10 return from the profile web page, 65025 pay channel, 8 disease
        // chooser.
        switch (requestCode) {
            case 1:
                onContactCreated(resultCode, data);
                break;
            case 4:
                onSubmitUserCreated(resultCode, data);
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    fetchOrderInfo();
                }
                break;
            case 7:
                onStartSubmit(resultCode, data);
                break;
            case 9:
                onLoginForOrderList(resultCode);
                break;
            case 10:
                // The profile web page is started with 10 from showProfileIncompleteDialog, and
                // order info is fetched again whatever its result code.
                fetchOrderInfo();
                break;
            case 65025:
                // No break here: after onCompletePay has navigated, the pay screen's result also
                // goes through onDiseaseSelected, which hides the keyboard and, on OK with data,
                // applies any 'disease' and 'diseaseId' extras it carries.
                onCompletePay(resultCode);
                // 支付返回后继续执行下面的疾病处理
            case 8:
                onDiseaseSelected(resultCode, data);
                break;
            default:
                // Request code 0, used by the contact-edit screen from showErrorDialog, matches no
                // case and ends up here.
                super.onActivityResult(requestCode, resultCode, data);

        }
    }

    private void onCompletePay(int resultCode) {
        // A successful payment goes straight to the disease-submission screen; any other result
        // sends the user to the order list, with argument 1, and closes this screen.
        if (resultCode == Activity.RESULT_OK) {
            navigateToDiseaseSubmit();
        } else {
            navigateToMyOrders();
        }
    }

    private void navigateToMyOrders() {
        startActivity(MyOrdersActivity.createIntent(this, 1));
        finish();
    }

    private void onLoginForOrderList(int resultCode) {
        // Returning from login without OK closes the screen, because the order cannot be shown
        // without a signed-in user; on OK the order info is fetched again.
        if (resultCode != Activity.RESULT_OK) {
            //结束
            finish();
            return;
        }
        fetchOrderInfo();
    }

    private void onStartSubmit(int resultCode, Intent data) {
        // Verification screens started with request 7 return a SubmitOrderResult under 'result',
        // which then takes the same path as a direct SubmitOrderTask success.
        if (resultCode == Activity.RESULT_OK && data != null) {
            SubmitOrderResult result = (SubmitOrderResult) data.getSerializableExtra("result");
            onSubmitSuccess(result);
        }
    }

    private void onDiseaseSelected(int resultCode, Intent data) {
        //隐藏软键盘

        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard that the chooser screen may have left open before the disease
        // text is updated.
        if (im.isActive()) {
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        if (resultCode == Activity.RESULT_OK && data != null) {
            String confirmName = data.getStringExtra("disease");
            String confirmId = data.getStringExtra("diseaseId");
            diseaseView.setText(confirmName);
            // The disease name is stored as the confirm code and its id as the receipt;
            // validateDisease checks the confirm code and navigateToDiseaseSubmit reads the
            // receipt back as the disease id.
            submitEntity.setConfirmCode(confirmName);
            submitEntity.setReceipt(confirmId);
        }
    }

    private void onSubmitUserCreated(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // Request 4 results become the submitting user, checked by setSubmitContact
                // against the current patient.
                ContactEntity contactEntity = (ContactEntity) data.getExtras().getSerializable("com.talvetor.talriro.extra.CONTACT_ENTITY");
                setSubmitContact(contactEntity);
            }

        }
    }

    private void onContactCreated(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // Request 1 results become the patient through applyContact, which checks them and
                // reloads order info for that contact.
                ContactEntity contactEntity = (ContactEntity) data.getExtras().getSerializable("com.talvetor.talriro.extra.CONTACT_ENTITY");
                applyContact(contactEntity);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Each row is routed to its chooser; the two submit paths differ: the action-bar and
        // order-submit buttons run the PayTypeCheckTask flow, while the content submit button asks
        // GetPayTypeTask with a choice dialog.
        switch (v.getId()) {
            case R.id.appointmentinfo_content_layout_patient: //选择就诊人
                showContactDialog();
                break;
            case R.id.appointmentinfo_content_layout_order_time: //就诊时间段
                showTimeSectionDialog();
                break;
            case R.id.appointmentinfo_content_layout_pay_type: //支付方式
                // This row is only made visible when the order has an escort, and it opens a
                // second contact dialog built with false, whose pick goes back through
                // onContactSelected.
                showNewContactDialog();
                break;
            case R.id.appointmentinfo_content_layout_disease:
                showDiseaseChooser();
                break;
            case R.id.appointmentinfo_content_layout_order_type:
                showConfigDialog();
                break;
            case R.id.actionbar_next_step:
            case R.id.appointment_order_tv_submit:
                startPayTypeCheck();
                break;
            case R.id.appointmentinfo_content_bt_submit:
                verifyAndGetPayType();
                break;
            case R.id.layout_notice_toggle:
                toggleNotice();
                break;
            case R.id.appointmentinfo_content_et_bt:
                // The clicked view is the select row's container, whose tag buildFormFields set to
                // the RequiredEntry.
                showEntryOptionDialog(v);
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    private void verifyAndGetPayType() {
        if (!validateInputs()) {
            return;
        }
        // fillSubmitEntity returns true unconditionally, so only validateInputs can stop the
        // request here.
        if (!fillSubmitEntity()) {
            return;
        }
        // This activity is the listener, so the answer arrives in onPayType; the two true flags
        // are passed unchanged to the task.
        new GetPayTypeTask(this, submitEntity, true, true, this).execute();
    }

    /**
     * 联系人选择回调
     */
    @Override
    public void onContactSelected(ContactEntity contact, boolean fatherContact, final String date) {
        // A null pick is ignored; the flag decides whether the contact becomes the patient, which
        // reloads order info, or the submitting user.
        if (contact != null) {
            if (fatherContact) {
                applyContact(contact);
            } else {
                setSubmitContact(contact);
            }
        }
    }

    /**
     * 选项选择回调
     */
    @Override
    public void onOptionSelected(String option, int optionType, Serializable data, int index) {
        // The option types match those passed to each OptionSelectedDialog: 0 time section, 2
        // configuration, 3 form entry with its RequiredEntry as data, 6 pay type with the server's
        // pay type Integer as data.
        switch (optionType) {
            case 0:
                setTimeSection(option);
                break;
            case 2:
                applyRequiredConfig(option);
                break;
            case 3:
                fillEntryValue(option, (OrderInfo.RequiredEntry) data);
                break;
            //===========支付方式=============
            case 6:
                onPayTypeChosen(option, (Integer) data);
                break;
            default:
                break;
        }
    }

    private void showContactDialog() {
        if (contactDialog == null) {
            contactDialog =
                    new ContactSelectedDialog(this, mStub, true, this);
        }
        // Contacts are loaded again on every click, and the choice returns through
        // onContactSelected.
        contactDialog.loadContacts();
    }

    private void showTimeSectionDialog() {
        // Options keep the order of orderInfo's time sections; setTimeSection later maps the
        // picked string back to its id by text match.
        List<OrderInfo.TimeSection> timeSections = orderInfo.getTimeSections();
        List<String> options = new ArrayList<String>();
        for (OrderInfo.TimeSection timeSection : timeSections) {
            options.add(timeSection.getTimeSectionString());
        }

        new OptionSelectedDialog(this,
                options,
                0,
                null,
                this).show();
    }

    private void showDiseaseChooser() {
        String confirmId = submitEntity.getConfirmCode();
        Intent diseaseChooseIntent;

        String selectedConfirm;
        // A confirm code that is empty or "0" counts as no disease chosen, so nothing is
        // preselected; otherwise the text shown in diseaseView is passed as the current choice.
        if (TextUtils.isEmpty(confirmId)
                || confirmId.equals("0")) {
            selectedConfirm = null;
        } else {
            selectedConfirm = diseaseView.getText().toString();
        }

        diseaseChooseIntent = DiseaseChooseActivity
                .createIntent(this, selectedConfirm, orderInfo.getExpertId());
        diseaseChooseIntent.putExtra("confirm", false);
        // Request 8 brings the pick back to onDiseaseSelected.
        startActivityForResult(diseaseChooseIntent, 8);
    }

    private void showConfigDialog() {
        // Configs are listed by visit-type name, and the picked name returns through
        // onOptionSelected as type 2.
        List<OrderInfo.RequiredConfig> optionSource = orderInfo.getRequiredConfigs();
        List<String> options = new ArrayList<String>();
        for (OrderInfo.RequiredConfig config : optionSource) {
            options.add(config.getVisitTypeName());
        }
        new OptionSelectedDialog(this,
                options,
                2,
                null,
                this).show();
    }

    private void showEntryOptionDialog(View v) {
        // Only select rows carry a RequiredEntry tag on the clicked container, and an entry
        // without option names opens no dialog.
        if (v == null || v.getTag() == null) {
            return;
        }

        OrderInfo.RequiredEntry entry = (OrderInfo.RequiredEntry) v.getTag();

        List<String> options = entry.getNames();


        if (options == null || options.size() == 0) {
            return;
        }

        new OptionSelectedDialog(
                this, options, 3, entry, this).show();

    }

    private void showNewContactDialog() {
        new ContactSelectedDialog(this, mStub, false, this).loadContacts();
    }

    private void toggleNotice() {
        // The layout's selected state doubles as the expanded flag: a selected layout hides the
        // notice when clicked, an unselected one shows it.
        boolean beingSelected = noticeToggleLayout.isSelected();
        noticeToggleLayout.setSelected(!beingSelected);
        noticeView.setVisibility(beingSelected ? View.GONE : View.VISIBLE);
    }

    private void startPayTypeCheck() {
        if (validateInputs()) {
            if (fillSubmitEntity()) {

                // Saved form texts are dropped before submitting so a later form rebuild starts
                // from the current views.
                clearSavedValues();

                // The task reads submitEntity's remark as an integer in its constructor, so a
                // config id must already be there; showRequiredConfigs or applyRequiredConfig puts
                // it there.
                new PayTypeCheckTask(this, hospitalId, submitEntity).execute();
            }
        }
    }

    final void submitOrder() {
        // isForTalriro 1 submits directly. Otherwise orderNumber 0 uses phone verification, 1 voice
        // verification and 2 an image check; any other value submits nothing.
        if (isForTalriro == 1) {//挂号
            new SubmitOrderTask(this, true, submitEntity, this).execute();
        } else {//预约
            int orderType = orderInfo.getOrderNumber();
            if (orderType == 0) {
                // getPayStatus holds the patient's mobile number here, because setPatientContact
                // stores it with setPayStatus.
                startActivityForResult(VerifyPhoneActivity.createIntent(this, doctor, orderInfo, submitEntity, submitEntity.getPayStatus()),
                        7);
            } else if (orderType == 1) {
                startActivityForResult(VerifyPhoneByVoiceActivity.createIntent(this, submitEntity),
                        7);
            } else if (orderType == 2) {
                // The fetched image arrives in onSuccess(String), which opens the image
                // verification screen with request 7.
                new GetImageForZhejiangTask(this, submitEntity, this).execute();
            }
        }
    }

    //=========================回调事件处理====================

    /**
     * 设置时间段
     */
    private void setTimeSection(String timeSection) {

        // The section's id goes into the entity with setIdNumber and its display text with
        // setAddress; an unmatched text gives an empty id.
        submitEntity.setIdNumber(getTimeSectionValue(timeSection));
        submitEntity.setAddress(timeSection);
        timeSectionView.setText(timeSection);
    }

    /**
     * 设置联系人
     */
    private void applyContact(ContactEntity newlySelectContact) {

        // Both checks show their own toast on failure, and the card number is read before the null
        // check in isContactEligible, so callers pass a non-null contact.
        if (!isIdCardValid(newlySelectContact) || !isContactEligible(newlySelectContact, orderInfo)) {
            return;
        }

        selectedContact = newlySelectContact;

        /* 保存配置项输入的数据 */
        if (!formValueViews.isEmpty())
            keepSavedValues = true;

        clearSavedValues();

        // The reload sends this contact's id as key; loadOrderInfo then finds selectedContact set
        // and calls setPatientContact instead of fetching a default.
        fetchOrderInfo();
    }

    /**
     * 设置就诊人
     */
    private void setPatientContact(ContactEntity contact) {
        // Besides the contact itself, its mobile number is stored with setPayStatus, which
        // submitOrder later hands to the phone verification screen.
        submitEntity.setContact(contact);
        submitEntity.setPayStatus(contact.getMobile());
        contactNameView.setText(contact.getName());
    }

    private void setSubmitContact(ContactEntity submitContact) {
        // Rejects a null contact or one with the same contact id as the patient, with a toast in
        // each case.
        if (!isContactAllowed(submitContact, submitEntity.getContact())) {
            return;
        }

        submitEntity.setEmergencyContact(submitContact);
        patientNameView.setText(submitContact.getName());
    }

    /**
     * 应用选中的配置项
     */
    private void applyRequiredConfig(String configName) {
        // The config name goes in through setHospitalCode and its id through setRemark;
        // PayTypeCheckTask later parses the remark as the integer pay-type argument.
        submitEntity.setHospitalCode(configName);
        submitEntity.setRemark(getRequiredConfigValue(configName));
        configView.setText(configName);
        // Rebuilds the dynamic form for the chosen config; form texts travel over by index as
        // described in rebuildForm.
        refreshConfigForm(configName);
    }

    private void fillEntryValue(String option, OrderInfo.RequiredEntry entry) {
        if (entry == null) {
            return;
        }

        NameValues selectedNameValue;

        //设置名称
        View viewForName = findEntryViewByName(entry.getName());
        if (viewForName != null) {
            TextView nameValueView = getEntryValueView(viewForName);
            if (nameValueView != null)
                nameValueView.setText(option);
        }

        //设置项值
        selectedNameValue = (NameValues) entry.findNameValue(option);
        if (selectedNameValue == null) {
            return;
        }

        View viewForKey = findEntryViewByKey(selectedNameValue.getLabel());
        if (viewForKey != null) {
            TextView keyValueView = getEntryValueView(viewForKey);
            if (keyValueView != null)
                keyValueView.setText(selectedNameValue.getNote());
        }
    }

    /**
     * Returns the id of the first section whose display text equals the argument, or "" for null
     * or no match.
     */
    private String getTimeSectionValue(String timeSection) {

        if (timeSection == null)
            return "";

        for (OrderInfo.TimeSection section : orderInfo.getTimeSections()) {
            if (timeSection.equals(section.getTimeSectionString()))
                return section.getTimeId();
        }

        return "";
    }

    /**
     * Returns the visit-type id of the first config with this name, or "" for null or no match.
     */
    private String getRequiredConfigValue(String configName) {

        if (configName == null)
            return "";

        for (OrderInfo.RequiredConfig config : orderInfo.getRequiredConfigs()) {
            if (configName.equals(config.getVisitTypeName()))
                return config.getVisitTypeId();
        }

        return "";
    }

    /**
     * 收集提交参数
     */
    private boolean fillSubmitEntity() {
        //对entity设置默认值
        submitEntity.setCardType("0");
        // Fixed values are written on every call: hospitalId goes in through setOrderNo, the
        // expert id through setDepartment, shiftCaseId through setMobile and the hospital
        // department id through setPatientName; navigateToDiseaseSubmit reads getDepartment back
        // as the expert id.
        submitEntity.setVisitTime("");
        submitEntity.setAgreed(false);
        submitEntity.setOrderNo(hospitalId);
        submitEntity.setDepartment(orderInfo.getExpertId());
        submitEntity.setMobile(shiftCaseId);
        submitEntity.setPatientName(
                orderInfo.getHospDeptId());

        // Extra items are rebuilt from the current form each time, so stale entries from a
        // previous config never stay in the entity.
        collectFormValues();

        return true;
    }

    /**
     * 预约输入验证
     */
    private boolean validateInputs() {

        // Checks run in a fixed order and stop at the first failure, which has already shown its
        // toast: patient eligibility, identity card, disease, submitting user (escort orders
        // only), then the form fields.
        if (orderInfo == null || submitEntity == null) {
            ToastUtils.showTopToast(this, R.string.error_unknown);
            return false;
        }

        // The patient comes from submitEntity, which setPatientContact fills after a load, not
        // from selectedContact.
        ContactEntity contactEntity = submitEntity.getContact();
        //检查就诊用户
        if (!isContactEligible(contactEntity, orderInfo)) {
            return false;
        }

        //检查身份证
        if (!isIdCardValid(contactEntity)) { //身份证
            return false;
        }

        if (!validateDisease()) {
            return false;
        }

        // Only orders with an escort show the submitting-user row, so only they require a
        // submitting user different from the patient.
        boolean hasEscort = orderInfo.getHasEscort();

        //提交用户
        if (hasEscort && !isContactAllowed(
                submitEntity.getEmergencyContact(), contactEntity)) {
            return false;
        }

        if (!validateFormFields()) {
            return false;
        }

        return true;
    }

    private boolean validateDisease() {
        String confirmCode = submitEntity.getConfirmCode();
        boolean ok = true;
        // Only emptiness is checked; the "0" value that showDiseaseChooser treats as unset still
        // passes here.
        if (TextUtils.isEmpty(confirmCode)) {
            ToastUtils.showTopToast(this, "请填写疾病信息。");
            ok = false;
        }
        return ok;
    }

    private boolean validateFormFields() {
        if (formValueViews == null || formValueViews.size() == 0) { // 无配置项
            return true;
        }

        for (int i = 0; i < formValueViews.size(); i++) {

            TextView formValueView = formValueViews.get(i);
            OrderInfo.RequiredEntry tag = (OrderInfo.RequiredEntry) formValueView.getTag();

            // buildFormFields tags every value view it adds, so views it built never take this
            // return.
            if (tag == null) {
                return true;
            }

            String value = formValueView.getText().toString().trim();

            //非空
            if (tag.getRequired()) {
                // Required entries must have non-blank text after trimming; the toast prefixes the
                // entry's memo.
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.showTopToast(this, tag.getMemo() + "不可以为空。");
                    return false;
                }
            }

            //正则
            String validator = tag.getValidator();
            // The pattern must match the whole trimmed text, even for an optional empty field:
            // with validator "\d{11}" an empty value fails with a format error, while
            // "13800000000" passes.
            if (!TextUtils.isEmpty(validator)) {
                Pattern pattern = Pattern.compile(validator);
                if (!pattern.matcher(value).matches()) {
                    ToastUtils.showTopToast(this, tag.getMemo() + "格式错误。");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 收集就诊表单数据
     */
    private void collectFormValues() {

        List<NameValuePair> formValues = new ArrayList<NameValuePair>();

        if (formValueViews == null) { // 无配置项
            submitEntity.setExtraItems(formValues);
            return;
        }

        for (int i = 0; i < formValueViews.size(); i++) {
            TextView formValueView = formValueViews.get(i);
            OrderInfo.RequiredEntry tag = (OrderInfo.RequiredEntry) formValueView.getTag();
            if (tag == null) {
                continue;
            }

            String name = tag.getName();
            String value;
            // EditText views give their trimmed text; any other value view holds the option's
            // display name, which the entry maps back to its value.
            if (formValueView instanceof EditText) {
                value = formValueView.getText().toString().trim();
            } else {
                value = tag.getValue(formValueView.getText().toString());
            }

            // Pairs with an empty name or value are left out, so unfilled optional fields are not
            // sent.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value))
                formValues.add(new NameValuePair(name, value));
        }
        submitEntity.setExtraItems(formValues);
    }

    //===================数据加载任务管理===============
    //初始化预约数据
    private class GetOrderInfoTask extends ProgressRoboAsyncTask<OrderInfo> {
        /**
         * These shadow the activity's hospitalId and shiftCaseId with the values passed at
         * construction.
         */
        private String contactKey, hospitalId, shiftCaseId;

        protected GetOrderInfoTask(Activity context, String hospitalId, String shiftCaseId, String contactKey) {
            super(context);
            this.shiftCaseId = shiftCaseId;
            this.hospitalId = hospitalId;
            this.contactKey = contactKey;
        }

        @Override
        public OrderInfo call() throws OperationFailedException, IOException, JSONException {
            OrderInfo result = null;
            // isForTalriro 1 loads through getOrderInfoByKeys, any other value through
            // getOrderInfo, with the same three arguments.
            if (isForTalriro == 1) {
                result = mStub.getOrderInfoByKeys(hospitalId, shiftCaseId, contactKey);
            } else {
                result = mStub.getOrderInfo(hospitalId, shiftCaseId, contactKey);
            }

            // A second request fetches the doctor's home page for the expert id just received;
            // doctor is assigned here, so it is set before onSuccess binds the views.
            DoctorHomePageEntity page = mStub.getDoctorHomePage(result.getExpertId());
            doctor = page.toBriefEntity(hospitalId, result.getHospName());

            return result;
        }

        @Override
        public void onSuccess(OrderInfo t) throws NameNotFoundException, OperationFailedException {
            super.onSuccess(t);
            loadOrderInfo(t);
        }

        @Override
        public void onException(Exception e) {
            // The progress dialog is dismissed here before any error dialog is shown.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            e.printStackTrace();
            loadStatus = -1;
            if (e instanceof OperationFailedException) {
                // Code 1 asks the user to complete their profile, 4 shows the message with a link
                // to edit the patient, 5 broadcasts a version-update intent with code -97 and the
                // message, and any other failure shows a dialog that finishes the screen.
                switch (((OperationFailedException) e).getCode()) {
                    case 1:
                        showProfileIncompleteDialog(e);
                        errorCode = -101;
                        break;
                    case 4:
                        showErrorDialog(e);
                        break;
                    case 5: {
                        Intent intent = new Intent("broadcast_version_update");

                        intent.putExtra("code", -97).
                                putExtra("message", e.getMessage());

                        sendBroadcast(intent);
                    }
                    break;
                    default:
                        showExceptionDialog(e);
                }
            } else {
                showExceptionDialog(e);
            }
        }

        @Override
        public void onCanncelled() {
            super.onCanncelled();
            // Cancelling the load leaves nothing to show, so the screen closes.
            finish();
        }
    }

    /**
     * 加载预约信息 1.首次加载全部数据 2.变更出诊人加载相关信息
     */
    private void loadOrderInfo(final OrderInfo info) {

        // Called after every successful fetch, both the first one and the reloads after a patient
        // change or a return from login or the profile page.
        this.orderInfo = info;

        bindOrderInfo();

        setupTimeSections();

        setupPayChannelRow();

        setupRequiredConfigs();

        // With no patient yet, the default contact is fetched; its onSuccess calls applyContact,
        // which reloads order info, and on that second load this else branch runs.
        if (selectedContact == null) {
            new GetDefaultContactTask(this, this).execute();
        } else {
            setPatientContact(selectedContact);
            // The pay type is requested with both flags false, so onPayType applies it without a
            // dialog.
            if (fillSubmitEntity())
                new GetPayTypeTask(this, submitEntity, false, false, this).execute();
        }
    }

    /**
     * 获取默认联系人回调
     */
    @Override
    public void onSuccess(ContactEntity contactEntity) {
        // A null default contact leaves the screen without a patient until the user picks one.
        if (contactEntity != null) {
            selectedContact = contactEntity;
            applyContact(contactEntity);
        }
    }

    @Override
    public void onSuccess(String image) {
        // The image from GetImageForZhejiangTask is passed to the verification screen, whose
        // result comes back as request 7.
        startActivityForResult(VerifyImageForZhejiangActivity.createIntent(this, submitEntity, image),
                7);
    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onSuccess(GetLimitInfoResponse response) {
        // Stored in the shared static so later onStart calls on any screen instance skip the
        // request once the count is non-zero.
        Constants.counter = response.getLimitInfo().getCount();
    }

    @Override
    public void onFailure(Exception reason) {
        ToastUtils.showTopToast(this, "无法获取联系人数量限制信息");
    }

    // ===============数据更新相关===========
    private void setupTimeSections() {
        //1.隐藏时间段
        //2.选中第一个时间段
        int size = orderInfo.getTimeSections().size();
        // With several sections the row is shown and the first one is preselected: for sections [A
        // with id "t1", B] the entity gets id "t1" and A's text as address.
        if (size > 1) {
            // Injection normally sets the row; the lookup below runs only if it is still null.
            if (timeSectionRow == null)
                timeSectionRow = findViewById(R.id.appointmentinfo_content_layout_order_time);
            timeSectionRow.setVisibility(View.VISIBLE);
            String timeString = orderInfo.getTimeSections().get(0).getTimeSectionString();
            submitEntity.setIdNumber(getTimeSectionValue(timeString));
            submitEntity.setAddress(timeString);
            timeSectionView.setText(timeString);
        } else   //size=1 OR 0
        {
            if (size == 1) {
                timeSectionRow.setVisibility(View.VISIBLE);
                String timeId = orderInfo.getTimeSections().get(0).getTimeId();
                // A single section with a null or empty id leaves nothing to pick, so the row gets
                // the same toggleVisibility(…, true) call as the no-section case.
                if (timeId == null || timeId.equals("")) {
                    ViewUtils.toggleVisibility(timeSectionRow, true);
                    return;
                }
                String timeString = orderInfo.getTimeSections().get(0).getTimeSectionString();
                submitEntity.setIdNumber(getTimeSectionValue(timeString));
                submitEntity.setAddress(timeString);
                timeSectionView.setText(timeString);

            }
            if (size == 0) {
                ViewUtils.toggleVisibility(timeSectionRow, true);
            }

        }

    }

    public void showNotices() {
        List<String> memos = orderInfo.getMemos();
        // With no memos the notice text is not set and the toggle gets no click listener.
        if (memos == null || memos.size() == 0) {
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String memo;
        SpannableString bulletString;
        for (int i = 0; i < memos.size();
             i++) {

            memo = memos.get(i);
            // Empty memos are skipped, which also guarantees the one-character bullet span below
            // has a character to cover.
            if (TextUtils.isEmpty(memo)) {
                continue;
            }

            bulletString = new SpannableString(memo);
            // The bullet span covers the first character of each memo, and a newline separates the
            // memos.
            bulletString.setSpan(new BulletSpan(6), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(bulletString)
                    .append("\n");
        }

        noticeView.setText(builder);

        // The toggle is wired only here, so it responds only when at least one memo was present.
        noticeToggleLayout.setOnClickListener(this);
    }

    private void setupRequiredConfigs() {

        // Without configs the row gets toggleVisibility(…, true), the call used for empty rows;
        // otherwise it is shown and the form is built for the default config.
        int configNumber = orderInfo.getRequiredConfigs().size();
        if (configNumber == 0) {
            ViewUtils.toggleVisibility(configRow, true);
        } else {
            ViewUtils.toggleVisibility(configRow, false);
            showRequiredConfigs(orderInfo.getRequiredConfigs());
        }

        // A single config cannot be changed: its name is shown through the fuzhen string, the
        // row's click listener is removed and the arrow is hidden; with zero or several configs
        // the arrow stays visible.
        if (configNumber == 1) {
            String name = findDefaultConfig(orderInfo.getRequiredConfigs()).getVisitTypeName();
            configView.setText(getString(R.string.module_appointment_view_fuzhen_simple, name));
            configRow.setOnClickListener(null);
            configArrowView.setVisibility(View.INVISIBLE);
        } else {
            configArrowView.setVisibility(View.VISIBLE);
        }
    }

    private void setupPayChannelRow() {
        // The submitting-user row gets toggleVisibility(…, false) for escort orders and (…, true)
        // otherwise, matching the escort check in validateInputs.
        boolean hasEscort = orderInfo.getHasEscort();
        if (hasEscort) {
            ViewUtils.toggleVisibility(payChannelRow, false);
        } else {
            ViewUtils.toggleVisibility(payChannelRow, true);
        }
    }

    private void showRequiredConfigs(List<OrderInfo.RequiredConfig> configs) {
        //初始总是显示默认配置

        OrderInfo.RequiredConfig config = findDefaultConfig(configs);
        if (config == null) {
            return;
        }

        configView.setText(config.getVisitTypeName());

        // 默认配置的UI和提交实体更新
        submitEntity.setRemark(config.getVisitTypeId());
        submitEntity.setHospitalCode(config.getVisitTypeName());

        // Clearing first means the new form is built only from this config, with any saved texts
        // restored by index.
        resetForm();
        buildFormFields(config);
    }

    /**
     * Returns the first enabled config, or the first config if none is enabled, or null for an
     * empty or null list; [disabled A, enabled B] gives B and [disabled A, disabled B] gives A.
     */
    private OrderInfo.RequiredConfig findDefaultConfig(List<OrderInfo.RequiredConfig> configs) {
        if (configs == null || configs.size() == 0) {
            return null;
        }

        for (OrderInfo.RequiredConfig config :
                configs) {
            if (config.getEnabled()) {
                return config;
            }
        }

        return configs.get(0);
    }

    // 选择配置项，刷新动态配置项
    private void refreshConfigForm(String configName) {
        // Walks the configs looking for the one whose id getRequiredConfigValue returned for this
        // name.
        String configId = getRequiredConfigValue(configName);
        List<OrderInfo.RequiredConfig> configs = orderInfo.getRequiredConfigs();
        for (OrderInfo.RequiredConfig config : configs) {
            if (configId == config.getVisitTypeId()) {
                // A config without entries only clears an existing form; one with entries gets a
                // rebuilt form.
                if (config.getRequiredEntries().size() == 0) {
                    if (formContainer.getChildCount() > 0) {
                        rebuildForm(configName);
                    }
                    break;
                } else {
                    rebuildForm(configName);
                    buildFormFields(config);
                }
            }
        }
    }

    private void resetForm() {
        // "" never equals "复诊", so this reset always drops previously saved texts before capturing
        // the current ones.
        rebuildForm("");
    }

    // 对表单进行重置
    private void rebuildForm(String configName) {

        // Only a switch to the config named "复诊" keeps older saved texts, and the current ones are
        // then appended after them.
        if (!"复诊".equals(configName)) {
            clearSavedValues();
        }

        for (int i = 0; i < formValueViews.size(); i++) {
            TextView editText = formValueViews.get(i);
            String value = editText.getText().toString().trim();
            // Unless keepSavedValues is set, the current texts are captured in form order; with
            // fields "a" and "b" the list becomes ["a","b"], and buildFormFields later writes "a"
            // into entry 0 and "b" into entry 1.
            if (savedFormValues != null && !keepSavedValues) {
                savedFormValues.add(value);
            }
        }
        // The flag affects only one rebuild.
        keepSavedValues = false;
        // Rows and value views are dropped together so formValueViews always matches the rows in
        // formContainer.
        formContainer.removeAllViews();
        formValueViews.clear();
    }

    private void clearSavedValues() {
        if (savedFormValues != null && !savedFormValues.isEmpty()) {
            savedFormValues.clear();
        }
    }

    /**
     * 根据表单配置项生成表单
     */
    private void buildFormFields(OrderInfo.RequiredConfig config) {
        // Types 0 and 3 give a text row (3 with password input), type 2 a select row, and any
        // other type throws, leaving the form partly built.
        int type;
        for (int i = 0; i < config.getRequiredEntries().size(); i++) {

            OrderInfo.RequiredEntry entry = config.getRequiredEntries().get(i);

            type = entry.getType();
            LinearLayout layout;

            if (type == 0 || type == 3) {

                layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.listitem_appointment_commitment_table
                        , null);

                TextView valueView = (TextView) layout.findViewById(R.id.appointmentinfo_content_tv_project_content);
                TextView nameView = (TextView) layout.findViewById(R.id.appointmentinfo_content_tv_project);

                // The row tag records its kind, 0 for text and 1 for select, which getEntryType
                // reads for lookups and hints.
                layout.setTag(0);
                nameView.setText(entry.getMemo());

                //填入正则
                valueView.setTag(entry);
                if (entry.getRequired())
                    valueView.setHint(R.string.module_appointment_require);
                if (entry.getType() == 3) {
                    valueView.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                String configTag = entry.getName();
                // The initial text is the note of any NameValues in this config whose label equals
                // the entry name; an empty note leaves the view empty.
                String configValue = getConfigValueFor(config, configTag);
                if (!configValue.equals(""))
                    valueView.setText(configValue);


                valueView.setTag(entry);

                // A saved text at the same index overrides the config value; the index counts all
                // entries, so texts line up with entries by position and not by name.
                if (savedFormValues != null && savedFormValues.size() > i) {
                    valueView.setText(savedFormValues.get(i));
                }

                formValueViews.add(valueView);
                formContainer.addView(layout);

            } else if (type == 2) {
                layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.listitem_appointment_commitment_table_select
                        , null);

                //点击事件的容器
                ViewGroup contentContainer = (ViewGroup) layout.findViewById(R.id.appointmentinfo_content_et_bt);

                layout.setTag(1);
                contentContainer.setTag(entry);

                TextView name = (TextView) layout.findViewById(R.id.appointmentinfo_content_tv_name);
                TextView value = (TextView) layout.findViewById(R.id.appointmentinfo_content_tv_detail);

                name.setText(entry.getMemo());
                // The select row starts with the entry's first option name, so the entry must have
                // at least one name-value pair.
                value.setText(entry.getNameValues().get(0).getName());
                value.setTag(entry);

                // As with text rows, a saved text at the same index replaces the default option
                // name.
                if (savedFormValues != null && savedFormValues.size() > i) {
                    value.setText(savedFormValues.get(i));
                }

                formValueViews.add(value);
                formContainer.addView(layout);

            } else {
                throw new IllegalArgumentException("form type is illegal");
            }
        }

        //显示和隐藏表单项名称
        updateFieldHints();
    }

    private void updateFieldHints() {
        View child;
        OrderInfo.RequiredEntry entry;
        int childCount = formContainer.getChildCount();
        List<NameValuePair> nameValues;

        // Only select rows (kind 1) are examined.
        for (int j = 0; j < childCount; j++) {
            child = formContainer.getChildAt(j);

            if (getEntryType(child) != 1) {
                continue;
            }

            entry = getEntryOf(child);
            nameValues = entry.getNameValues();
            //1个选项
            if (nameValues == null
                    || nameValues.size()
                    <= 1) {
                // A select row with one option or none offers no choice and gets the same
                // toggleVisibility(…, true) call used for empty rows.
                ViewUtils.toggleVisibility(child, true);

                if (nameValues.size()
                        == 1) {
                    // The only option's pair is then used to put a hint on the text row it refers
                    // to.
                    showHintForPair(nameValues.get(0));
                }
            }
        }
    }

    private void showHintForPair(NameValuePair values) {
        // The pair must be a NameValues, whose label names the target entry.
        NameValues nameValues = (NameValues) values;
        View viewForKey = findEntryViewByKey(nameValues.getLabel());
        if (viewForKey == null) {
            return;
        }

        // Only text rows, kind 0, get the hint; a select row found by the label is left alone.
        if (((Integer) viewForKey.getTag()) != 0) {
            return;
        }

        // The hint is built from the option's name, and the row's existing text is left untouched.
        TextView nameValueView = (TextView) viewForKey.findViewById(R.id.appointmentinfo_content_tv_project_content);
        if (nameValueView != null) {
            //提示类型视图，无需设置文本
            nameValueView.setHint(
                    getString(R.string.module_appointment_edittext_hint, nameValues.getName()));
        }
    }

    /**
     * Returns the first row whose entry name equals the key, or null; rows of an unknown kind have
     * no entry and are skipped.
     */
    private View findEntryViewByKey(String key) {
        View view, target = null;
        int childCount = formContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            view = formContainer.getChildAt(i);
            OrderInfo.RequiredEntry entry = getEntryOf(view);
            if (entry != null && entry.getName().equals(key)) {
                target = view;
                break;
            }
        }
        return target;
    }

    /**
     * Matches on the entry name in the same way as findEntryViewByKey.
     */
    private View findEntryViewByName(String name) {
        View view, target = null;
        int childCount = formContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            view = formContainer.getChildAt(i);
            OrderInfo.RequiredEntry entry = getEntryOf(view);
            if (entry != null && entry.getName().equals(name)) {
                target = view;
                break;
            }
        }
        return target;
    }

    /**
     * The entry is kept on the value view in text rows and on the click container in select rows,
     * so the row's kind decides where to look.
     */
    private OrderInfo.RequiredEntry getEntryOf(View view) {
        OrderInfo.RequiredEntry entry = null;
        switch (getEntryType(view)) {
            case 0:
                entry = (OrderInfo.RequiredEntry) view.findViewById(R.id.appointmentinfo_content_tv_project_content).getTag();
                break;
            case 1:
                entry = (OrderInfo.RequiredEntry) view.findViewById(R.id.appointmentinfo_content_et_bt).getTag();
                break;
            default:
                break;
        }
        return entry;
    }

    /**
     * Text rows keep their value in the project-content view, select rows in the detail view;
     * other kinds give null.
     */
    private TextView getEntryValueView(View view) {
        TextView nameValueView = null;
        switch (getEntryType(view)) {
            case 0:
                nameValueView = (TextView) view.findViewById(R.id.appointmentinfo_content_tv_project_content);
                break;
            case 1:
                nameValueView =
                        (TextView) view.findViewById(R.id.appointmentinfo_content_tv_detail);
                break;
            default:
                break;
        }
        return nameValueView;
    }

    /**
     * 获取指定键名配置项的配置值
     */
    private String getConfigValueFor(OrderInfo.RequiredConfig config, String label) {

        // Searches every entry of the config and returns the note of the first NameValues with the
        // given label; other pair types are skipped and "" means no match.
        for (OrderInfo.RequiredEntry entry : config.getRequiredEntries()) {
            for (NameValuePair v : entry.getNameValues()) {

                if (!(v instanceof NameValues)) {
                    continue;
                }

                if (((NameValues) v).getLabel().equals(label)) {
                    return ((NameValues) v).getNote();
                }

            }
        }
        return "";
    }

    private int getEntryType(View view) {
        // Every row added by buildFormFields sets an Integer tag, which this cast relies on.
        return (Integer) view.getTag();
    }

    /**
     * 进行必要网络申请
     */
    private void fetchOrderInfo() {
        // Without a patient the key is null, so the first load asks for order info with no
        // contact.
        String key = selectedContact != null ? selectedContact.getContactId() : null;
        new GetOrderInfoTask(this, hospitalId, shiftCaseId, key)
                .execute();
    }

    // ======================校验相关响应=========================
    //身份证有效性
    private boolean isIdCardValid(ContactEntity contact) {
        // Validity is decided by RegexUtil from the card number alone; a failure toasts the
        // identity error.
        boolean isValid =
                RegexUtil.isValidIdCard(contact.getCardNo());

        if (!isValid) {
            ToastUtils.showTopToast(this, R.string.profile_err_user_identity);
        }
        return isValid;
    }

    //就诊人资格
    private boolean isContactEligible(ContactEntity contact, OrderInfo orderInfo) {
        boolean isValid = true;

        // Each failure shows its own toast and returns at once, in this order: order info,
        // patient, sex, age.
        if (orderInfo == null) {
            isValid = false;
            ToastUtils.showTopToast(this, R.string.module_appointment_valid_error_invalid_order_info);
            return isValid;
        }

        if (contact == null) {
            isValid = false;
            ToastUtils.showTopToast(this, R.string.module_appointment_valid_error_invalid_patient);
            return isValid;
        }

        //性别
        if (orderInfo.getSexLimit() != 3
                && orderInfo.getSexLimit() != UserDataUtils.getGenderCode(contact.getCardNo())) {
            isValid = false;
            ToastUtils.showTopToast(this, R.string.module_appointment_valid_error_un_gender);
            return isValid;
        }

        //年龄
        try {
            // Both limits are inclusive: with limits 0 and 14, age 14 passes and 15 is rejected.
            int age = contact.getAge();
            if (orderInfo.getAgeLowerLimit() <= age
                    && orderInfo.getAgeTopLimit() >= age) {
                return isValid;
            } else {
                ToastUtils.showTopToast(this, R.string.module_appointment_valid_error_un_age);
                return false;
            }

        } catch (ParseException e) {
            ToastUtils.showTopToast(this, R.string.module_appointment_valid_error_invalid_birthday);
            isValid = false;
            e.printStackTrace();
        }

        return isValid;
    }

    //提交者资格
    private boolean isContactAllowed(ContactEntity submitUser, ContactEntity user) {
        boolean isValid = true;
        // A null submitting user fails with its own toast before the identity comparison.
        if (submitUser == null) {
            isValid = false;
            ToastUtils.showTopToast(this, R.string.module_appointment_valid_error_null_submit_user);
            return isValid;
        }

        //校验两个人是否为同一个人
        if (user != null && user.getContactId() != null) {
            if (user.getContactId().equals(submitUser.getContactId())) {
                isValid = false;
                ToastUtils.showTopToast(AppointmentInfoActivity.this,
                        getString(R.string.module_appointment_valid_error_invalid_submit_user));
                return isValid;
            }
        }
        return isValid;
    }

    /**
     * 支付选项是否可用
     */
    private boolean isOptionAvailable(int payType) {
        // 0表示现场支付，1表示在线支付
        return isOptionValid(payType) && true;
    }

    /**
     * 支付选项是否有效
     *
     * @param payType 0现场支付，1线上支付
     */
    private boolean isOptionValid(int payType) {
        // True only for 1 and 2; isOptionAvailable forwards this, so the PayTypeCheckTask dialogs
        // choose online payment exactly when the server type is 1 or 2.
        return payType == 1 || payType == 2;
    }

    /**
     * Stores the server's pay type as the user's choice for PayTypeCheckTask to compare against.
     */
    public void setPayChoice(int choice) {
        this.payTypeChoice = choice;
    }

    public int getPayChoice() {
        return payTypeChoice;
    }

    /**
     * 用户选择支付方式
     * 支付方式标签，选项索引
     */
    private void onPayTypeChosen(String payName, int payType) {

        // The number is stored as given, but online or at-scene is decided by the label text; a
        // dialog opened for type 2 where the user picks at-scene stores 2 with paid false.
        setPayChoice(payType);

        if (payName.equals(getString(R.string.module_appointment_pay_online)))
            setPayTypeSelected(true);
        else
            setPayTypeSelected(false);
    }

    private void setPayTypeSelected(boolean isOnlinePay) {
        // The paid flag drives both the label and onSubmitSuccess, which sends paid orders to the
        // pay channel.
        submitEntity.setPaid(isOnlinePay);
        updatePayTypeLabel();
    }

    private void updatePayTypeLabel() {
        // The label always shows one of two strings, so there is no separate unselected text.
        int resId = submitEntity.getPaid()
                ? R.string.module_appointment_pay_online
                : R.string.module_appointment_pay_atscene;
        payTypeView.setText(getString(resId));
    }

    @Override
    public void onSubmitSuccess(SubmitOrderResult result) {
        // A null result or order id stops the flow silently.
        if (result == null || result.getOrderId() == null) {
            return;
        }

        resultId = result.getOrderId();
        // Paid orders go through the pay channel (request 65025, handled by onCompletePay) before
        // the disease screen; unpaid ones go there directly.
        if (submitEntity.getPaid()) {
            navigateToPayChannel();
        } else {
            navigateToDiseaseSubmit();
        }
    }

    @Override
    public void onSubmitFailure(Exception exception) {
        if (exception instanceof OperationFailedException) {
            int code = ((OperationFailedException) exception).getCode();
            // Only server code 99 gets a dialog here, with the server's message.
            if (code == 99) {
                String msg = exception.getMessage();
                new ContactUsDialog(this, msg).showDialog();
            }
        }
    }

    /**
     * 支付方式状态设置。
     * 0 现场支付，1在线支付
     */
    @Override
    public void onPayType(int payType, boolean needCheckDialog) {
        // With a dialog, 0 offers only at-scene, 1 only online and any other value both, and the
        // pay type is passed as the option data; without a dialog, 1 or 2 selects online, 0
        // at-scene and any other value changes nothing.
        if (needCheckDialog) {
            List<String> options = new ArrayList<String>();
            switch (payType) {
                case 0:
                    options.add(getString(R.string.module_appointment_pay_atscene));
                    break;
                case 1:
                    options.add(getString(R.string.module_appointment_pay_online));
                    break;
                default:
                    options.add(getString(R.string.module_appointment_pay_online));
                    options.add(getString(R.string.module_appointment_pay_atscene));
                    break;
            }
            OptionSelectedDialog dialog = new OptionSelectedDialog(this, options, 6,
                    payType, this);
            dialog.show();
            // The extra hint appears for types 1 and 2.
            if (isOptionValid(payType)) {
                dialog.showHint(R.string.module_appointment_bear_treat);
            }
        } else if (payType == 2 || payType == 1) {
            onPayTypeChosen(getString(R.string.module_appointment_pay_online), payType);
        } else if (payType == 0) {
            onPayTypeChosen(getString(R.string.module_appointment_pay_atscene), payType);
        }
    }

    // 需要完善个人信息
    private void showProfileIncompleteDialog(Exception e) {
        // Cancel closes the screen; confirm fetches the "user-verify" page URL and opens it with
        // request 10, after which order info is fetched again.
        DialogUtils.showCustomTwoButtonDialog(this, null,
                "请先完善您的个人信息后再继续下一步操作",
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new GetH5UrlTask(AppointmentInfoActivity.this, "user-verify", new GetH5UrlTask$GetH5UrlListener() {
                            @Override
                            public void onUrl(String name, String url) {
                                startActivityForResult(WebShareAcvtiity.createIntent(AppointmentInfoActivity.this, url, false, 0), 10);
                            }
                        }).execute();
                    }
                });
    }

    // 提示错误并跳转修改就诊人信息
    private void showErrorDialog(Exception e) {
        // Confirming opens the contact-edit screen for the current patient with request 0, which
        // onActivityResult passes to the superclass.
        DialogUtils.showConfirmDialog(this, null, e.getMessage(), getString(2131165648), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = UpdateContactActivity.createEditIntent(AppointmentInfoActivity.this, selectedContact);
                startActivityForResult(intent, 0);
            }
        });
    }

    private void showExceptionDialog(Exception e) {
        // Shows the message ExceptionUtils derives from the exception in a dialog that finishes
        // the screen.
        DialogUtils.showFinishDialog(this, ExceptionUtils.getErrorMessage(e));
    }

    private void navigateToPayChannel() {
        // The clinic fee, doctor name and photo go to the pay screen, whose result comes back as
        // request 65025.
        startActivityForResult(AppointmentPayChannelActivity.createIntent(this, hospitalId, resultId, orderInfo.getClinicFee(),
                        doctor.getDoctorName(), doctor.getDoctorPhoto()),
                65025);

    }

    private void navigateToDiseaseSubmit() {
        String contactId = null;
        // Any exception reading the contact id, such as a missing contact, leaves it null.
        try {
            contactId = submitEntity.getContact().getContactId();
        } catch (Exception e1) {
        }
        // submitEntity.getDepartment() holds the expert id written by fillSubmitEntity.
        Intent intent = DiseaseSituationSubmitActivity.createOrderIntent(this,
                resultId,
                contactId,
                submitEntity.getDepartment(),
                1, 1);

        String selectDisease = diseaseView.getText().toString();
        String diseaseId = submitEntity.getReceipt();

        // The disease is passed on only when it is not "尚未确诊". In that case the disease id,
        // stored as the receipt, goes out as the "id" extra.
        if (!"尚未确诊".equals(selectDisease)) {
            intent.putExtra("id", diseaseId);
            intent.putExtra("name", selectDisease);
        }

        startActivity(intent);
    }

    //获取支付方式的异步任务
    private class PayTypeCheckTask extends ProgressRoboAsyncTask<Integer> {
        /**
         * Form items, pay-type argument and contact id are copied from the entity when the task is
         * built on the UI thread, before call() runs.
         */
        private List<NameValuePair> formValues;
        private final String hospitalId;
        private int payType;
        private String contactCode;

        protected PayTypeCheckTask(Activity context, String hospitalId, OrderSubmitEntity orderSubmitEntity) {
            super(context);
            this.hospitalId = hospitalId;
            formValues = orderSubmitEntity.getExtraItems();
            // The remark holds the config's visit-type id, so it must be a decimal integer string;
            // Integer.valueOf throws NumberFormatException for null or other text.
            payType = Integer.valueOf(orderSubmitEntity.getRemark());
            if (orderSubmitEntity.getContact() != null) {
                contactCode = orderSubmitEntity.getContact().getContactId();
            }
        }

        @Override
        public Integer call() throws OperationFailedException, IOException, JSONException {
            // Asks the server which pay type applies for this hospital, contact, shift, form
            // values and config id.
            return mStub.getPayType(hospitalId, contactCode, shiftCaseId, formValues, payType);
        }

        @Override
        protected void onSuccess(Integer t) throws NameNotFoundException, OperationFailedException {
            super.onSuccess(t);

            // With no earlier choice, type 2 asks the user, while 1 or 0 sets online or at-scene
            // and submits at once.
            if (getPayChoice() == -1) {
                if (t == 2) {
                    showSwitchPayTypeAlert(t);
                } else {
                    if (t == 1) {
                        setPayTypeSelected(true);
                    } else if (t == 0) {
                        setPayTypeSelected(false);
                    }
                    submitOrder();
                }
            } else {
                // With an earlier choice that differs from the new type, a paid order falling to 0
                // or an unpaid one rising to 1 shows a warning, and an unpaid one getting 2 asks
                // again; every other case submits.
                if (t != getPayChoice()) {
                    if (submitEntity.getPaid()) {
                        if (t == 0) {
                            showPayTypeWarning(t, R.string.module_appointment_pay_changed_unpaid);
                            return;
                        }
                    } else {
                        if (t == 1) {
                            showPayTypeWarning(t, R.string.module_appointment_pay_changed_paid);
                            return;
                        } else if (t == 2) {
                            showSwitchPayTypeAlert(t);
                            return;
                        }
                    }
                }
                submitOrder();
            }
        }

        /**
         * Online applies isOptionAvailable(paytype), which is true for 1 and 2; at-scene submits
         * with the paid flag left as it was.
         */
        private void showSwitchPayTypeAlert(final int paytype) {
            AlertDialog switchDialog = new AlertDialog.Builder(AppointmentInfoActivity.this)
                    .setMessage(R.string.module_appointment_select_paytype)
                    .setTitle("提醒").setPositiveButton(R.string.module_appointment_pay_online,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setPayTypeSelected(isOptionAvailable(paytype));
                                    submitOrder();
                                }
                            }).setNegativeButton(R.string.module_appointment_pay_atscene,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitOrder();
                                }
                            }).create();
            switchDialog.show();
        }

        /**
         * Confirming sets the paid flag for the new type, 0 at-scene and 1 online, and submits;
         * abandoning only dismisses, so no order is sent.
         */
        private void showPayTypeWarning(final int paytype, int stringid) {
            AlertDialog warnDialog = new AlertDialog.Builder(AppointmentInfoActivity.this).
                    setMessage(stringid).setTitle("提醒").
                    setPositiveButton(R.string.title_i_know,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setPayTypeSelected(isOptionAvailable(paytype));
                                    submitOrder();
                                }
                            }).setNegativeButton(R.string.module_appointment_abandon,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();

            warnDialog.show();
        }
    }
}
