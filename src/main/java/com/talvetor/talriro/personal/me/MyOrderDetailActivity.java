/*
 * Shows the details of a single appointment order and the actions allowed in its current state.
 * The order number and type come from the launching intent. The order is fetched by
 * GetOrderDetailTask, whose onDetailLoaded callback stores it in orderDetail and calls bindOrder;
 * bindOrder fills the views, may start a payment countdown, and picks the visible action buttons
 * through updateActionButtons. Pay, cancel, comment, disease-submit and SMS actions start other
 * screens or tasks, and their success callbacks or RESULT_OK results fetch the order again. The
 * countdown's wall-clock start and duration are kept in fields and in saved state, so onResume can
 * rebuild the timer after onPause has cancelled it.
 */
package com.talvetor.talriro.personal.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.appointment.department.Department;
import com.talvetor.talriro.appointment.department.DepartmentDetailActivity;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.UploadImageFormat;
import com.talvetor.talriro.common.view.PhotoShowView;
import com.talvetor.talriro.common.view.PopWindowDialog;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.hospital.home.HospitalHomeActivity;
import com.talvetor.talriro.patientcase.DiseaseSituationSubmitActivity;
import com.talvetor.talriro.patientcase.DiseaseSituationSubmitEntity;

import java.util.ArrayList;
import java.util.Date;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;
import roboguice.util.RoboAsyncTask;

@ContentView(R.layout.order_detail)
public class MyOrderDetailActivity extends BaseFragmentActivity implements
        View.OnClickListener, CancelOrderTask$CancelOrderListener,
        CancleOfflineOrderTask$CancelOfflineOrderListener, GetOrderDetailTask$GetOrderDetailListener,
        RequestOrderMessageTask$RequestOrderMessageListener {

    /**
     * Live timer, or null when none is running; onPause cancels it and sets it to null, and
     * bindOrder or onResume creates a new one.
     */
    private OrderCountDownTimer countDownTimer;

    /**
     * The last order delivered to onDetailLoaded or restored from saved state; it is null until
     * then, so most click handlers check it before acting.
     */
    private OrderMerge orderDetail;

    /**
     * Length in milliseconds of the countdown that began at timerStarted; with timerStarted it
     * gives the time left, e.g. 900000 started at T and resumed at T+300000 leaves 600000.
     */
    long timerTotal;

    /**
     * Wall-clock milliseconds when the countdown began; 0 means no countdown needs resuming.
     */
    long timerStarted;

    /**
     * Order number from the "orderNo" extra, used for reloads, cancellation, marking messages read
     * and the comment screens.
     */
    String orderNo;

    /**
     * Order type from the "type" extra, defaulting to 1; rows guarded by orderType == 1 appear
     * only for type 1, and type 4 gets fixed status labels and no navigation rows.
     */
    int orderType;

    /**
     * The extra keys written here must match the ones read in onCreate and onNewIntent.
     */
    public static Intent createIntent(Context context, String orderNo,
                                      int orderType) {
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("type", orderType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type must be read before setupActionBar and initViews, because the title and the
        // type-4 row handling both depend on it.
        orderNo = getIntent().getStringExtra("orderNo");
        orderType = getIntent().getIntExtra("type", 1);
        setupActionBar();
        initViews();
        // Passing the saved bundle lets loadOrder restore the order instead of fetching it again.
        loadOrder(savedInstanceState);
        // Marks this order's messages read off the main thread; it does not wait for the detail to
        // load.
        cacheOrderStorage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nonzero only after bindOrder started a countdown or loadOrder restored one from saved
        // state.
        if (timerStarted != 0) {
            long now = System.currentTimeMillis();
            long remains = timerTotal - (now - timerStarted);
            // If the deadline passed while paused, no timer is started here. The timer values are
            // cleared and the order is reloaded, as onFinish would have done.
            if (countDownTimer != null) {
                // Removes any timer left from bindOrder, e.g. one started during restoration, so
                // that only one timer updates countdownText.
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (remains > 0) {
                // Ticks once per second for whatever time is left.
                countDownTimer = new OrderCountDownTimer(remains, 1000);
                countDownTimer.start();
            } else {
                timerStarted = 0;
                timerTotal = 0;
                countdownText.setVisibility(View.GONE);
                // Fetches the order again so the screen shows the state that follows the expired
                // countdown.
                new GetOrderDetailTask(this, orderNo, orderType, this).execute();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is stopped while paused, but timerStarted and timerTotal are kept so that
        // onResume can work out the remaining time from the wall clock.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void initViews() {
        // The HTML <u> tag underlines the label so that it looks like a link.
        resendSmsButton.setText(Html.fromHtml("<u>补发短信</u>"));
        // For type 4 the hospital, department and doctor rows lose their click listeners and
        // arrows, so they cannot be tapped through to those screens.
        if (orderType == 4) {
            findViewById(R.id.hospital_layout).setOnClickListener(null);
            findViewById(R.id.department_layout).setOnClickListener(null);
            findViewById(R.id.doctor_layout).setOnClickListener(null);
            findViewById(R.id.hospital_arrow).setVisibility(View.GONE);
            findViewById(R.id.department_arrow).setVisibility(View.GONE);
            findViewById(R.id.doctor_arrow).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses this instance for another order; the new extras replace the old ones, and
        // loadOrder(null) always fetches from the network.
        super.onNewIntent(intent);
        orderNo = intent.getStringExtra("orderNo");
        orderType = intent.getIntExtra("type", 1);
        loadOrder(null);
    }

    private void setupActionBar() {
        Drawable upDrawable = getResources().getDrawable(
                R.drawable.me_selector_back_button);
        // The title comes from order_type_titles, indexed by orderType minus one.
        String title = getActionBarTitle(orderType);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, upDrawable,
                title);
    }

    private void loadOrder(Bundle savedInstanceState) {
        // On a fresh start the order is fetched from the network. On re-creation it is restored
        // from the bundle written by onSaveInstanceState, which avoids a second request; an order
        // that had not loaded before the state was saved is fetched.
        if (savedInstanceState == null) {
            new GetOrderDetailTask(this, orderNo, orderType, this).execute();
        } else {
            // This is null when the order had not loaded before the state was saved.
            orderDetail = (OrderMerge) savedInstanceState.getSerializable("mDetailOrder");
            if (orderDetail == null) {
                new GetOrderDetailTask(this, orderNo, orderType, this).execute();
            } else {
                // bindOrder may set timerStarted to now for a status-0 order, so the saved values
                // are assigned after it to keep the original start; onResume then replaces the
                // timer using them.
                bindOrder(orderDetail);
                timerTotal = savedInstanceState.getLong("mTimerTotal");
                timerStarted = savedInstanceState.getLong("mTimerStarted");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved with the timer fields so re-creation can skip the network request and continue the
        // countdown from where it was.
        outState.putSerializable("mDetailOrder", orderDetail);
        outState.putLong("mTimerStarted", timerStarted);
        outState.putLong("mTimerTotal", timerTotal);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is set by the comment screens, 10001 by the disease submit screen and
        // 65025 by the pay channel screen; each fetches the order again only on RESULT_OK.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // This branch reloads using the loaded order's id instead of orderNo.
                    String orderId = orderDetail.getOrderId();
                    new GetOrderDetailTask(this, orderId, orderType, this)
                            .execute();
                }
                break;
            case 10001:
                if (resultCode == RESULT_OK) {
                    new GetOrderDetailTask(this, orderNo, orderType, this)
                            .execute();
                }
                break;
            case 65025:
                if (resultCode == RESULT_OK) {
                    new GetOrderDetailTask(this, orderNo, orderType, this)
                            .execute();
                }
                break;
        }
    }

    private void cacheOrderStorage() {
        final StorageManager storageManager = StorageManager.getInstance(this);
        // RoboAsyncTask runs call() on a background thread; the returned 0 is not used.
        new RoboAsyncTask<Integer>(this) {
            @Override
            public Integer call() {
                storageManager.markFromMessagesRead(orderNo);
                return 0;
            }
        }.execute();
    }

    @Override
    public void onDetailLoaded(OrderMerge order) {
        // Stored before binding, because bindDiseaseSituation and updateActionButtons read
        // orderDetail and not their parameter.
        orderDetail = order;
        bindOrder(orderDetail);
    }

    @Override
    public void onDetailError(Exception e) {
        // Only the disease section is changed on failure; the other views and orderDetail keep
        // what they showed before.
        diseaseLayout.setVisibility(View.GONE);
        diseaseContainer.setBackgroundResource(R.drawable.talriro_bottom_bg);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called when RequestOrderMessageTask succeeds; the button stays disabled because resendSms
     * disabled it and nothing here enables it again.
     */
    @Override
    public void onComplete() {
        ToastUtils.showTopToast(MyOrderDetailActivity.this,
                "重发信息成功");

        // Visibility is decided from the current status. With no loaded order, or with status 1,
        // the button stays visible with a label that marks the message as re-sent.
        if (orderDetail == null || orderDetail.getRemainCount() == 1) {
            resendSmsButton.setVisibility(View.VISIBLE);
            resendSmsButton.setText(Html.fromHtml("已补发短信"));
        } else {
            resendSmsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOrderCancelled(String orderId) {
        ToastUtils.showTopToast(MyOrderDetailActivity.this,
                "订单取消成功");
        // Returns the cancelled order's id to the caller under this extra key, then fetches the
        // order again so the new status is shown.
        setResult(
                RESULT_OK,
                new Intent().putExtra("com.talvetor.talriro.extra.ORDER_ID", orderId));
        new GetOrderDetailTask(this, orderId, orderType, this)
                .execute();
    }

    @Override
    public void onOfflineOrderCancelled(String orderId) {
        ToastUtils.showTopToast(MyOrderDetailActivity.this,
                "订单取消成功");
        // Same result and reload as the online cancel, reached through CancleOfflineOrderTask.
        setResult(
                RESULT_OK,
                new Intent().putExtra("com.talvetor.talriro.extra.ORDER_ID", orderId));
        new GetOrderDetailTask(this, orderId, orderType, this)
                .execute();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; disease_btn and go_to_diagnosis both open the disease submit
        // screen, and actionbar_home_btn closes the activity.
        switch (v.getId()) {
            case R.id.send_sms:
                resendSms();
                break;
            case R.id.hospital_layout:
                openHospitalHome();
                break;
            case R.id.department_layout:
                openDepartmentDetail();
                break;
            case R.id.doctor_layout:
                openDoctorHome();
                break;
            case R.id.pay:
                openPayChannel();
                break;
            case R.id.cancel:
                showCancelDialog();
                break;
            case R.id.disease_btn:
                openDiseaseSubmit();
                break;
            case R.id.go_to_diagnosis:
                openDiseaseSubmit();
                break;
            case R.id.go_to_comment:
                showCommentChoice(orderNo, orderType);
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @InjectView(R.id.status)
    private TextView statusText;

    @InjectView(R.id.calendar)
    private TextView tipText;

    /**
     * Shown and updated by OrderCountDownTimer.onTick, hidden when the countdown ends or is not
     * needed.
     */
    @InjectView(R.id.pay_counting)
    TextView countdownText;

    // 就诊信息
    @InjectView(R.id.doctor_name)
    private TextView doctorName;

    @InjectView(R.id.department_name)
    private TextView departmentName;

    @InjectView(R.id.visit_time)
    private TextView visitTime;

    @InjectView(R.id.serial_no)
    private TextView serialNo;

    @InjectView(R.id.fee)
    private TextView feeText;

    @InjectView(R.id.pay_status)
    private TextView payStatusText;

    // 就诊提醒
    @InjectView(R.id.appointment_time)
    private TextView appointTimeText;

    @InjectView(R.id.send_sms)
    private TextView resendSmsButton;

    // 病人信息
    @InjectView(R.id.patient_id_no)
    private TextView patientIdNo;

    @InjectView(R.id.phone)
    private TextView phoneText;

    @InjectView(R.id.remark)
    private TextView remarkText;

    /**
     * Its background switches between the middle and the bottom drawable, depending on whether the
     * disease section under it is shown.
     */
    @InjectView(R.id.disease_container)
    private LinearLayout diseaseContainer;

    @InjectView(R.id.remark_title)
    private TextView illnessText;

    @InjectView(R.id.card_no)
    private TextView maskedCardNo;

    @InjectView(R.id.id_no)
    private TextView maskedIdNo;

    // 其他信息
    @InjectView(R.id.pay_channel)
    private TextView payChannelText;

    @InjectView(R.id.delivery_state)
    private TextView deliveryText;

    // 病症信息
    @InjectView(R.id.disease_layout)
    private LinearLayout diseaseLayout;

    @InjectView(R.id.empty_disease_layout)
    private LinearLayout emptyLayout;

    @InjectView(R.id.go_to_diagnosis_text)
    private TextView diseaseNameText;

    @InjectView(R.id.symptom_text)
    private TextView symptomText;

    @InjectView(R.id.photo_container)
    private FrameLayout photoContainer;

    @InjectView(R.id.type)
    private TextView typeText;

    @InjectView(R.id.patient_name)
    private TextView patientName;

    @InjectView(R.id.patient_phone)
    private TextView patientPhone;

    @InjectView(R.id.patient_card_no)
    private TextView patientCardNo;

    /**
     * Writes every field of the order into the views; orderDetail must already be set, since the
     * disease section and action buttons read it.
     */
    private void bindOrder(OrderMerge orderMerge) {
        // The remain count acts as the status code: 0 gets the countdown and two action buttons, 1
        // gets the days tip, the SMS button and the disease section, and 2 gets the comment entry.
        int remainCount = orderMerge.getRemainCount();
        statusText.setText(getStatusText(remainCount));

        // The countdown runs only for status 0 with time left; the start is recorded so that
        // onResume and saved state can resume it.
        if (remainCount == 0
                && orderMerge.getRemainMillis() > 0) {
            timerStarted = System.currentTimeMillis();
            timerTotal = orderMerge.getRemainMillis();
            // Cancels any running timer before it is replaced, so that two timers never write
            // countdownText.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new OrderCountDownTimer(timerTotal, 1000);
            countDownTimer.start();
        } else {
            // For any other status the timer is dropped and the countdown text hidden.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            countdownText.setVisibility(View.GONE);
        }

        if (remainCount == 1) {
            Date startDate = orderMerge.getStartDate();
            // Days from now until the start date; e.g. a start 3 days ahead shows the tip with 3,
            // while 0 or fewer hides it.
            int daysLeft = DateUtils.daysBetween(
                    new Date(System.currentTimeMillis()), startDate);
            tipText.setText(getString(R.string.appoint_countdown, daysLeft));
            tipText.setVisibility(daysLeft > 0 ? View.VISIBLE : View.GONE);
        } else {
            tipText.setVisibility(View.GONE);
        }

        // setOptionalText hides the whole row when the value is empty, so missing fields take up
        // no space.
        setOptionalText(doctorName, orderMerge.getDoctorTitle(), true);
        setOptionalText(departmentName, orderMerge.getAppointDate(), true);
        setOptionalText(visitTime, orderMerge.getPatientPhone(), true);
        setOptionalText(serialNo, orderMerge.getAppointTime(),
                orderType == 1);
        // A wait count of 0 shows a fixed text instead of an amount; any other value is formatted
        // by FormatUtils.formatPercent and followed by the currency unit.
        String feeStr = orderMerge.getWaitCount() == 0 ? "以医院实际为准" : FormatUtils.formatPercent(
                orderMerge.getWaitCount()) + "元";
        setOptionalText(feeText, feeStr, orderType == 1);
        // The label comes from the order's own order-type field: 1 selects not_pay and any other
        // value selects already_pay.
        String payStatusLabel = getString(orderMerge.getOrderType() != 1 ? R.string.already_pay : R.string.not_pay);
        setOptionalText(payStatusText, payStatusLabel, orderType == 1);
        appointTimeText.setText(FormatUtils.formatDate(orderMerge.getStartDate())
                + "\n具体时间以短信为准 ");
        // Both callers set orderDetail before calling, so this shows the button only when the
        // status is 1.
        resendSmsButton.setVisibility(orderDetail == null || 1 == remainCount ? View.VISIBLE : View.GONE);

        setOptionalText(phoneText, orderMerge.getRemark(), true);
        setOptionalText(patientIdNo, orderMerge.getServiceType(), orderType == 1);
        setOptionalText(remarkText, orderMerge.getOrderDesc(), true);
        setOptionalText(illnessText, orderMerge.getVisitTime(), true);
        setOptionalText(maskedCardNo,
                FormatUtils.maskString(orderMerge.getHospitalId(), 3, 3), true);
        setOptionalText(maskedIdNo,
                FormatUtils.maskString(orderMerge.getPatientIdCard(), 4, 4), true);

        // The status indexes the delivery array; a value out of range gives "", which hides the
        // row.
        setOptionalText(deliveryText, getDeliveryText(orderMerge.getStatus()), orderType == 1);
        setOptionalText(payChannelText, orderMerge.getServiceName(), true);
        bindDiseaseSituation(orderMerge.getDiseaseSituation());
        // order_types is indexed by orderType itself, not by orderType minus one as the title is.
        typeText.setText(getTypeText(orderType));
        setOptionalText(patientName, orderMerge.getOrderId(), true);
        setOptionalText(patientPhone, orderMerge.getDoctorName(), true);
        setOptionalText(patientCardNo, orderMerge.getStartTime(), true);
        // Runs last so the buttons match the status just bound.
        updateActionButtons(orderMerge);
    }

    /**
     * Shows the disease section only for non-type-4 orders with status 1 and disease data whose
     * name differs from the fixed literal or whose symptom is non-empty; otherwise the section is
     * hidden.
     */
    private void bindDiseaseSituation(DiseaseSituationSubmitEntity disease) {
        if (orderType != 4
                && orderDetail.getRemainCount() == 1
                && disease != null
                && (!"尚未确诊".equals(disease.getDiseaseName()) || !TextUtils.isEmpty(disease.getSymptom()))) {
            diseaseLayout.setVisibility(View.VISIBLE);
            diseaseContainer
                    .setBackgroundResource(R.drawable.talriro_middle_bg);
            emptyLayout.setVisibility(View.GONE);

            diseaseNameText.setText("疾病：" + disease.getDiseaseName());
            symptomText.setText("症状：" + disease.getSymptom());

            ArrayList<String> photoArray = (ArrayList<String>) UploadImageFormat
                    .parseImageList(disease.getMainSuitPic());
            // Clears the previous photo view so repeated loads do not stack several of them.
            photoContainer.removeAllViews();
            // getWidth returns 0 before the container's first layout pass, so the width given to
            // PhotoShowView depends on when the order binds.
            int photoShowViewWidth = photoContainer.getWidth();
            // getDimension returns pixels as a float; the int cast truncates them.
            int photoShowViewHeight = (int) getResources().getDimension(
                    R.dimen.shb_41);
            int startLeft = (int) getResources().getDimension(R.dimen.shb_5);
            PhotoShowView photoView = new PhotoShowView(this, photoArray,
                    photoShowViewWidth, photoShowViewHeight, startLeft);
            photoContainer.addView(photoView);
        } else {
            diseaseLayout.setVisibility(View.GONE);
            diseaseContainer
                    .setBackgroundResource(R.drawable.talriro_bottom_bg);
        }
    }

    private void resendSms() {
        // Nothing happens until an order has loaded.
        if (orderDetail != null) {
            new RequestOrderMessageTask(this, this.orderDetail.getOrderId(),
                    this.orderType, MyOrderDetailActivity.this).execute();
            if (orderDetail == null || orderDetail.getRemainCount() == 1) {
                // The button is greyed and disabled at once so repeated taps cannot send more
                // requests while one is in flight.
                resendSmsButton.setVisibility(View.VISIBLE);
                resendSmsButton.setTextColor(getResources().getColor(R.color.talriro_text_color_GREY));
                resendSmsButton.setEnabled(false);
            } else {
                resendSmsButton.setVisibility(View.GONE);
            }
        }
    }

    private void openHospitalHome() {
        // The tap does nothing until the order has loaded and the value passed on is non-empty;
        // the same guard pattern is used for the department and doctor rows.
        if (orderDetail != null
                && !TextUtils.isEmpty(orderDetail.getDepartmentName())) {
            HospitalHomeActivity.start(this,
                    orderDetail.getDepartmentName());
        }
    }

    private void openDepartmentDetail() {
        if (orderDetail != null
                && !TextUtils.isEmpty(orderDetail.getCreateTime())) {
            // A Department is built from two order fields and passed to the detail screen with 0
            // as the last argument.
            Department department = new Department();
            department.setId(orderDetail.getCreateTime());
            department.setName(orderDetail.getAppointDate());
            startActivity(DepartmentDetailActivity.buildTalriroIntent(this,
                    orderDetail.getDepartmentName(), department,
                    0));
        }
    }

    private void openDoctorHome() {
        if (orderDetail != null
                && !TextUtils.isEmpty(orderDetail.getPatientName())) {
            startActivity(DoctorHomeActivity.createIntent(this,
                    orderDetail.getPatientName()));
        }
    }

    private void openDiseaseSubmit() {
        if (orderDetail != null) {
            // Started for result 10001, so a successful submit fetches the order again.
            startActivityForResult(DiseaseSituationSubmitActivity
                            .createOrderIntent(this, orderNo,
                                    orderDetail.getVisitPlace(),
                                    orderDetail.getPatientName(), orderType,
                                    2),
                    10001);
        }
    }

    private void showCancelDialog() {
        // The dialog's confirm action picks the task by type: type 1 uses CancelOrderTask and
        // every other type uses CancleOfflineOrderTask; their callbacks set the result and reload.
        CancelOrderDialog dialog = new CancelOrderDialog(MyOrderDetailActivity.this,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the task starts, so it cannot be
                        // confirmed twice.
                        dialog.dismiss();
                        if (orderType == 1) {
                            new CancelOrderTask(MyOrderDetailActivity.this,
                                    orderNo, MyOrderDetailActivity.this)
                                    .execute();
                        } else {
                            new CancleOfflineOrderTask(MyOrderDetailActivity.this,
                                    orderNo, MyOrderDetailActivity.this)
                                    .execute();
                        }
                    }
                });
        dialog.showDialog();
    }

    /**
     * The parameters hide the fields of the same names. Option 0 opens AddOrderCommentActivity,
     * option 1 opens AddOrderMissCommentActivity, both with request code 1, and the last option
     * only closes the popup.
     */
    private void showCommentChoice(final String orderNo, final int orderType) {
        final String[] options = new String[]{"是，我已就诊", "否，我未就诊", "取消"};
        final PopWindowDialog dialog = new PopWindowDialog(
                MyOrderDetailActivity.this, new BaseAdapter() {
            @Override
            public int getCount() {
                return options.length;
            }

            @Override
            public Object getItem(int index) {
                return options[index];
            }

            @Override
            public long getItemId(int index) {
                return index;
            }

            @Override
            public View getView(int index, View view, ViewGroup parent) {
                // A new row is inflated on each call and convertView is ignored, which is enough
                // for three fixed options.
                View layout = LayoutInflater.from(MyOrderDetailActivity.this)
                        .inflate(R.layout.choose_dialog_item_layout, null);
                TextView textView = (TextView) layout
                        .findViewById(R.id.button_item_text);
                // The last option is the cancel entry and gets the orange style.
                if (index == options.length - 1) {
                    textView.setBackgroundResource(R.drawable
                            .bg_orange_button_selector);
                    textView.setTextColor(getResources().getColor(
                            R.color.talriro_orange));
                    textView.setText(options[index]);
                } else {
                    textView.setText(options[index]);
                    textView.setBackgroundResource(R.drawable
                            .bg_popdialog_item_selector);
                }
                return layout;
            }
        });

        dialog.getHeaderView().setVisibility(View.VISIBLE);
        dialog.getItemListView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                                            View view, int index, long saved) {
                        if (index == 0) {
                            Intent intent = AddOrderCommentActivity
                                    .newIntent(MyOrderDetailActivity.this,
                                            orderNo, orderType);
                            startActivityForResult(intent, 1);
                        } else if (index == 1) {
                            Intent intent = AddOrderMissCommentActivity.newIntent(
                                    MyOrderDetailActivity.this, orderNo,
                                    orderType);
                            startActivityForResult(intent, 1);
                        }
                        // Runs for every index, so choosing cancel only closes the popup.
                        dialog.dismissPopup();
                    }
                });
    }

    /**
     * Bound to R.id.cancel, so the visibility updateActionButtons sets through this field applies
     * to the cancel control.
     */
    @InjectView(R.id.cancel)
    private View payButtonsLayout;

    /**
     * Bound to R.id.pay, so the visibility set through this field applies to the pay control.
     */
    @InjectView(R.id.pay)
    private View cancelButtonsLayout;

    @InjectView(R.id.go_to_diagnosis)
    private View diagnosisLayout;

    @InjectView(R.id.go_to_comment)
    private View completedLayout;

    /**
     * Chooses the action controls from the status: 0 shows both cancel and pay, 1 shows only the
     * cancel control and possibly the diagnosis entry, 2 shows only the comment entry, and any
     * other value hides all of them.
     */
    private void updateActionButtons(OrderMerge orderMerge) {
        int remainCount = orderMerge.getRemainCount();
        switch (remainCount) {
            case 0:
                payButtonsLayout.setVisibility(View.VISIBLE);
                cancelButtonsLayout.setVisibility(View.VISIBLE);
                diagnosisLayout.setVisibility(View.GONE);
                completedLayout.setVisibility(View.GONE);
                break;
            case 1:
                payButtonsLayout.setVisibility(View.VISIBLE);
                cancelButtonsLayout.setVisibility(View.GONE);
                // This is the inverse of the disease condition in bindDiseaseSituation, so for
                // non-type-4 orders with status 1 exactly one of the disease section and the
                // diagnosis entry is visible.
                diagnosisLayout.setVisibility(
                        orderDetail.getDiseaseSituation() != null
                                && (!"尚未确诊".equals(orderDetail.getDiseaseSituation().getDiseaseName())
                                || !TextUtils.isEmpty(orderDetail.getDiseaseSituation().getSymptom()))
                                ? View.GONE : View.VISIBLE);
                completedLayout.setVisibility(View.GONE);
                break;
            case 2:
                payButtonsLayout.setVisibility(View.GONE);
                cancelButtonsLayout.setVisibility(View.GONE);
                diagnosisLayout.setVisibility(View.GONE);
                completedLayout.setVisibility(View.VISIBLE);
                break;
            default:
                payButtonsLayout.setVisibility(View.GONE);
                cancelButtonsLayout.setVisibility(View.GONE);
                diagnosisLayout.setVisibility(View.GONE);
                completedLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void openPayChannel() {
        if (orderDetail != null) {
            // Started for result 65025; a successful payment fetches the order again.
            startActivityForResult(AppointmentPayChannelActivity
                    .createIntent(this, orderDetail.getDepartmentName(),
                            orderDetail.getOrderId(),
                            orderDetail.getWaitCount(),
                            orderDetail.getPatientPhone(),
                            orderDetail.getHospitalName()),
                    65025);
        }
    }

    /**
     * Shows or hides the TextView's parent, so each of these views must sit inside its own row
     * container; a hidden row keeps its old text.
     */
    private void setOptionalText(TextView textView, String text,
                                 boolean condition) {
        if (condition && !TextUtils.isEmpty(text)) {
            ((View) textView.getParent()).setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            ((View) textView.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Type 4 uses fixed labels (3, 8, 9 and 11 share one label, 6 has its own, and any other value
     * gets a default). Other types index order_status, and an index out of range gives "".
     */
    private String getStatusText(int remainCount) {
        String statusText = "";
        if (orderType == 4) {
            switch (remainCount) {
                case 3:
                case 8:
                case 9:
                case 11:
                    statusText = "已取消";
                    break;
                case 6:
                    statusText = "已停诊";
                    break;
                default:
                    statusText = "正常";
                    break;
            }
        } else {
            String[] statusArr = getResources().getStringArray(
                    R.array.order_status);
            statusText = remainCount >= 0 && remainCount < statusArr.length ? statusArr[remainCount]
                    : "";
        }
        return statusText;
    }

    private String getTypeText(int orderType) {
        String[] types = getResources().getStringArray(R.array.order_types);
        // An index outside the array gives "", so typeText shows nothing.
        return orderType >= 0 && orderType < types.length ? types[orderType]
                : "";
    }

    /**
     * For example, type 1 maps to titles[0], and type 0 or a type past the end also falls back to
     * titles[0], so the array must not be empty.
     */
    private String getActionBarTitle(int orderType) {
        String[] titles = getResources().getStringArray(
                R.array.order_type_titles);
        int index = orderType - 1;
        return index >= 0 && index < titles.length ? titles[index] : titles[0];
    }

    private String getDeliveryText(int deliveryStatus) {
        String[] statusArr = getResources().getStringArray(R.array.delivery);
        // An index outside the array gives "", which makes setOptionalText hide the delivery row.
        return deliveryStatus >= 0 && deliveryStatus < statusArr.length ? statusArr[deliveryStatus]
                : "";
    }

    /**
     * Non-static inner class, so its callbacks can update the activity's views and timer fields
     * directly.
     */
    class OrderCountDownTimer extends CountDownTimer {

        public OrderCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countdownText.setVisibility(View.VISIBLE);
            // Integer division truncates; e.g. 125400 ms left gives 125 seconds, shown as 2
            // minutes and 5 seconds.
            long totalSecond = millisUntilFinished / 1000;
            long minute = totalSecond / 60;
            long second = totalSecond % 60;
            // Html.fromHtml lets the font tag colour just the remaining time inside the sentence.
            countdownText.setText(Html
                    .fromHtml("剩<font color=\"blue\">" + minute + "分钟" + second
                            + "秒</font>自动取消订单"));
        }

        @Override
        public void onFinish() {
            // Clearing the timer fields keeps onResume from restarting an expired countdown; the
            // reload then fetches the state that follows it.
            timerStarted = 0;
            timerTotal = 0;
            countdownText.setVisibility(View.GONE);
            new GetOrderDetailTask(MyOrderDetailActivity.this, orderNo,
                    orderType, MyOrderDetailActivity.this).execute();
        }
    }
}
