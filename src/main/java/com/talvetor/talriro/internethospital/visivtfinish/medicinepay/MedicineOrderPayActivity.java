/*
 * Shows the drugs, fees and delivery address for one prescription, and submits a drug order that
 * then goes to payment. onCreate reads the intent extras and starts one address load, while
 * onStart fetches the prescription every time the screen becomes visible. The fields addressId (0
 * means none chosen), prescription (null until loaded) and orderId are shared by the click
 * handlers, the activity results and the background tasks. Submitting depends on
 * prescription.drugPayStatus: status 1 submits directly, and status 2 first asks the user to
 * cancel the pending order and resubmit. A successful submission opens the cashier with request
 * code 2, and an OK result from it opens the success screen.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicinepay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.internethospital.address.AllReceiveAddressActivity;
import com.talvetor.talriro.internethospital.address.ReceiveAddressEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderDetailEntity;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionEntity;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * RoboGuice sets this layout and injects the views below, so they can be used once super.onCreate
 * has returned.
 */
@ContentView(R.layout.activity_medicine_pay)
public class MedicineOrderPayActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Server stub, called only from the background call() methods of the inner tasks.
     */
    @Inject
    ITalriroServerStub mStub;

    @InjectView(R.id.address_layout)
    private LinearLayout addressLayout;

    @InjectView(R.id.addressname_text)
    private TextView addressNameText;

    @InjectView(R.id.addressphone_text)
    private TextView addressPhoneText;

    @InjectView(R.id.title_text)
    private TextView titleText;

    @InjectView(R.id.medicine_fee)
    private TextView feeText;

    @InjectView(R.id.medicine_list)
    private NoScrollListView medicineList;

    @InjectView(R.id.medicine_count_text)
    private TextView medicineCountText;

    @InjectView(R.id.medicine_total_price)
    private TextView totalPriceText;

    @InjectView(R.id.pay_price)
    private TextView payPriceText;

    @InjectView(R.id.submit)
    private TextView submitButton;

    @InjectView(R.id.empty_address_layout)
    LinearLayout emptyAddressLayout;

    @InjectView(R.id.empty_address_text)
    TextView emptyAddressText;

    @InjectView(R.id.selected_address_layout)
    LinearLayout selectedAddressLayout;

    /**
     * Null until GetPrescriptionInfo succeeds; submitting, item clicks and showPrescription all
     * read it.
     */
    DiagnosisAndPrescriptionEntity prescription;

    /**
     * Starts as the intent extra and is replaced by the id the server returns on a successful
     * submission; that id then goes to the cashier and the success screen.
     */
    String orderId;

    String prescriptionId;

    long medicineOrderId = 0;

    /**
     * 0 means no address is chosen; hasSelectedAddress blocks submission while it is 0, and the
     * submit tasks send it as an empty string.
     */
    long addressId = 0;

    /**
     * Read from the intent and set to 1 after a successful submission.
     */
    int orderStatus = 0;

    /**
     * The extra keys used here must match those read in readIntentExtras.
     */
    public static Intent createIntent(Context activityContext,
                                      String prescriptionId, String orderId, int status) {
        Intent intent = new Intent(activityContext,
                MedicineOrderPayActivity.class);
        intent.putExtra("prescriptionId", prescriptionId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("status", status);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the injected views such as medicineList exist only after this
        // call.
        super.onCreate(savedInstanceState);
        medicineList.setDivider(null);
        setupActionBar();
        readIntentExtras();
        bindListeners();
        // Addresses load once per creation, but the prescription loads in onStart, so it is also
        // refreshed after returning from the address picker or the cashier.
        loadAddresses();
    }

    private void loadAddresses() {
        new AllReceiveAddressTask(this).execute();
    }

    @Override
    protected void onStart() {
        super.onStart();
        new GetPrescriptionInfo(this).execute();
    }

    private void setupActionBar() {
        Drawable lefIcon = getResources().getDrawable(
                R.drawable.toolbar_navigation_icon_back_normal);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, lefIcon,
                "购药订单");
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        prescriptionId = intent.getStringExtra("prescriptionId");
        orderStatus = intent.getIntExtra("status", 0);
    }

    private void bindListeners() {
        addressLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        medicineList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_layout:
                // Request code 1 is matched in onActivityResult; the current addressId is handed
                // to the picker.
                this.startActivityForResult(
                        AllReceiveAddressActivity.newIntent(this, addressId), 1);
                break;
            case R.id.submit:
                // If the prescription is not loaded yet, the tap only starts a reload and the user
                // has to tap again.
                if (ensurePrescriptionLoaded())
                    submitOrder();
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    /**
     * Returns false while prescription is null. The task started here fetches the prescription
     * and shows it.
     */
    private boolean ensurePrescriptionLoaded() {
        if (prescription == null) {
            new GetPrescriptionInfo(this).execute();
            return false;
        }
        return true;
    }

    /**
     * Shows a toast and returns false while no address is chosen.
     */
    private boolean hasSelectedAddress() {
        if (addressId == 0) {
            ToastUtils.showTopToast(this, "请先选择收货地址");
            return false;
        }
        return true;
    }

    /**
     * Both branches need an address. Status 2 goes through the resubmit dialog, status 1 submits
     * at once, and any other status does nothing.
     */
    private void submitOrder() {
        if (prescription.drugPayStatus == 2) {
            if (hasSelectedAddress())
                showUnpaidOrderDialog();
        } else if (prescription.drugPayStatus == 1) {
            if (hasSelectedAddress())
                new submitOrderTask(this).execute();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Opens the drug's web page only for an in-range position whose item has a non-empty url.
        if (position >= 0 && position < prescription.drugItems.size()
                && !StringUtils.isEmpty(prescription.drugItems.get(position).url))
            startActivity(WebShareAcvtiity.createIntent(this,
                    prescription.drugItems.get(position).url, false, 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker or cashier leaves the state unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    ReceiveAddressEntity entity = (ReceiveAddressEntity) data
                            .getSerializableExtra("ReceiveAddressEntity");
                    // A missing flag defaults to true, so the whole list is reloaded. The returned
                    // id is kept first, so AllReceiveAddressTask then selects it through
                    // findAddressById.
                    boolean isDoSomeOpeartion = data.getBooleanExtra(
                            "isDoSomeOpeartion", true);
                    if (isDoSomeOpeartion) {
                        if (entity != null)
                            addressId = entity.addressId;
                        new AllReceiveAddressTask(this).execute();
                    } else {
                        // Without the flag, the returned entry is shown directly with no server
                        // round trip.
                        if (entity != null) {
                            addressId = entity.addressId;
                            showAddress(entity.name, entity.mobile, entity.address);
                        }
                    }
                }
            } else if (requestCode == 2) {
                // The cashier (request 2) reported success, so this screen closes and the success
                // screen opens with the orderId saved on submission.
                finish();
                startActivity(MedicineOrderPaySuccessedActivity.createIntent(
                        this, orderId));
            }
        }
    }

    /**
     * Cancels the pending order identified by prescription.drugOrderId. It submits a new order
     * only if the cancel call returns true.
     */
    class CancelSubmitOrderTask extends ProgressRoboAsyncTask<String> {

        private boolean checkPassed = false;

        protected CancelSubmitOrderTask(Activity activity) {
            super(activity);
        }

        @Override
        public String call() throws OperationFailedException, IOException,
                JSONException {
            checkPassed = mStub.cancelDrugOrder(prescription.drugOrderId);
            // For example, addressId 42 becomes "42", and 0 becomes "".
            String addressIdStr = addressId != 0 ? addressId + "" : "";
            return checkPassed ? mStub.submitDrugOrder(prescriptionId, addressIdStr)
                    : null;
        }

        @Override
        protected void onSuccess(String orderId)
                throws PackageManager.NameNotFoundException,
                OperationFailedException {
            super.onSuccess(orderId);
            // A null or empty id, including the null returned after a failed cancel, leaves the
            // screen as it is.
            if (!StringUtils.isEmpty(orderId)) {
                orderStatus = 1;
                MedicineOrderPayActivity.this.orderId = orderId;
                // Request code 2 sends the payment result back to onActivityResult.
                startActivityForResult(AppointmentPayChannelActivity
                                .createCashier5Intent(MedicineOrderPayActivity.this,
                                        MedicineOrderPayActivity.this.orderId,
                                        prescription.totalFee, ""), 2);
            }
        }
    }

    /**
     * The positive button runs CancelSubmitOrderTask; the negative button only dismisses the
     * dialog.
     */
    private void showUnpaidOrderDialog() {
        TextView view = new TextView(this);
        view.setText("本处方还有进行中未支付的订单，是否重新发起订单？");
        view.setTextColor(getResources().getColor(R.color.black));
        view.setTextSize(25);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("本处方还有进行中未支付的订单，是否重新发起订单？")
                .setPositiveButton("重新下单",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                new CancelSubmitOrderTask(
                                        MedicineOrderPayActivity.this)
                                        .execute();
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create();

        dialog.show();
    }

    /**
     * Same as CancelSubmitOrderTask but without the cancel step; it is used when drugPayStatus is
     * 1.
     */
    class submitOrderTask extends ProgressRoboAsyncTask<String> {

        protected submitOrderTask(Activity ctx) {
            super(ctx);
        }

        @Override
        public String call() throws OperationFailedException, IOException,
                JSONException {
            String addressIdStr = addressId != 0 ? addressId + "" : "";
            return mStub.submitDrugOrder(prescriptionId,
                    addressIdStr);
        }

        @Override
        protected void onSuccess(String orderId)
                throws PackageManager.NameNotFoundException,
                OperationFailedException {
            super.onSuccess(orderId);
            if (!StringUtils.isEmpty(orderId)) {
                orderStatus = 1;
                MedicineOrderPayActivity.this.orderId = orderId;
                startActivityForResult(AppointmentPayChannelActivity
                                .createCashier5Intent(MedicineOrderPayActivity.this,
                                        MedicineOrderPayActivity.this.orderId,
                                        prescription.totalFee, ""), 2);
            }
        }
    }

    /**
     * Loads the order detail for orderId and shows its receiving address, taking addressId from
     * the result.
     */
    class GetMedicineOrderDetail
            extends
            ProgressRoboAsyncTask<MedicineOrderDetailEntity> {

        protected GetMedicineOrderDetail(Activity ctx) {
            super(ctx);
        }

        @Override
        public MedicineOrderDetailEntity call() throws OperationFailedException,
                IOException, JSONException {
            return mStub.getMedicineOrderDetail(orderId);
        }

        @Override
        protected void onSuccess(MedicineOrderDetailEntity entity)
                throws PackageManager.NameNotFoundException,
                OperationFailedException {
            super.onSuccess(entity);
            if (entity != null) {
                medicineOrderId = entity.addressId;
                addressId = entity.addressId;
                showAddress(entity.receivingName, entity.receivingPhone, entity.receivingAddress);
            }
        }
    }

    /**
     * A null result keeps the previous prescription and display.
     */
    class GetPrescriptionInfo
            extends
            ProgressRoboAsyncTask<DiagnosisAndPrescriptionEntity> {

        protected GetPrescriptionInfo(Activity ctx) {
            super(ctx);
        }

        @Override
        public DiagnosisAndPrescriptionEntity call()
                throws OperationFailedException, IOException, JSONException {
            return mStub.getDiagnosisAndPrescription(prescriptionId);
        }

        @Override
        protected void onSuccess(DiagnosisAndPrescriptionEntity entity)
                throws PackageManager.NameNotFoundException,
                OperationFailedException {
            super.onSuccess(entity);
            if (entity != null) {
                prescription = entity;
                showPrescription();
            }
        }
    }

    class AllReceiveAddressTask extends
            ProgressRoboAsyncTask<List<ReceiveAddressEntity>> {

        protected AllReceiveAddressTask(Activity ctx) {
            super(ctx, false, true);
        }

        @Override
        public List<ReceiveAddressEntity> call()
                throws OperationFailedException, IOException, JSONException {
            return mStub.getReceiveAddresses();
        }

        @Override
        protected void onSuccess(List<ReceiveAddressEntity> all)
                throws PackageManager.NameNotFoundException,
                OperationFailedException {
            super.onSuccess(all);
            // With a non-empty list, it picks the default entry when nothing is chosen and
            // otherwise looks up the chosen id. An empty list resets addressId to 0 and shows the
            // empty-address placeholder.
            if (all.size() > 0) {
                ReceiveAddressEntity add = null;
                if (addressId == 0) {
                    add = pickDefaultAddress(all);
                    addressId = add.addressId;
                } else {
                    add = findAddressById(all, addressId);
                    // findAddressById falls back to the first entry, so an id no longer in the
                    // list is replaced here by that entry's id.
                    addressId = add.addressId;
                }
                showAddress(add.name, add.mobile, add.address);
            } else {
                addressId = 0;
                emptyAddressLayout.setVisibility(View.VISIBLE);
                selectedAddressLayout.setVisibility(View.GONE);

                emptyAddressText.setText("请先创建一条收货地址");
            }
        }
    }

    /**
     * Requires prescription to be non-null. It fills the drug list, the store names, the item
     * count and the fee texts.
     */
    final void showPrescription() {
        MedicineOrderPayAndDetailAdapter adapter = new MedicineOrderPayAndDetailAdapter(
                this, prescription.drugItems);
        medicineList.setAdapter(adapter);
        titleText.setText(prescription.drugStoreNames);
        medicineCountText.setText(getResources().getString(
                R.string.medicine_cart_total_count,
                prescription.drugItems.size() + ""));
        if (!StringUtils.isEmpty(prescription.totalFee + "")) {
            // The same formatted total is shown twice: once inside an orange HTML font tag through
            // Html.fromHtml, and once as plain text on the pay line.
            String totaPrice = FormatUtils.formatPercent(prescription.totalFee);
            totalPriceText.setText(Html.fromHtml(getResources().getString(
                    R.string.medicine_cart_total_price, "<font color=#f49938 size=35px>"
                            + totaPrice + "</font>")));
            payPriceText.setText(getResources().getString(
                    R.string.medicine_cart_total_price, totaPrice));
        }
        if (!StringUtils.isEmpty(prescription.expressFee + "")) {
            String fee = FormatUtils.formatPercent(prescription.expressFee);
            feeText.setText(getResources().getString(R.string.medicine_cart_fee,
                    fee));
        }

    }

    /**
     * The last entry with isDefault == 1 wins, and the first entry is used if none is marked. For
     * example, [A(0), B(1), C(1)] gives C. The list must be non-empty, because all.get(0) throws
     * on an empty list.
     */
    final ReceiveAddressEntity pickDefaultAddress(List<ReceiveAddressEntity> all) {
        ReceiveAddressEntity add = all.get(0);
        for (ReceiveAddressEntity tmp : all) {
            if (tmp.isDefault == 1) {
                add = tmp;
            }
        }
        return add;
    }

    /**
     * Returns the entry whose addressId matches, or the first entry if none matches; the list must
     * be non-empty.
     */
    final ReceiveAddressEntity findAddressById(
            List<ReceiveAddressEntity> all, long addressId) {
        ReceiveAddressEntity add = all.get(0);
        for (ReceiveAddressEntity tmp : all) {
            if (tmp.addressId == addressId) {
                add = tmp;
            }
        }
        return add;
    }

    /**
     * Switches from the placeholder to the selected layout. Name and phone are combined through
     * one format string, and the address text goes into addressPhoneText.
     */
    final void showAddress(String name, String phone, String address) {
        emptyAddressLayout.setVisibility(View.GONE);
        selectedAddressLayout.setVisibility(View.VISIBLE);

        addressNameText.setText(getResources().getString(
                R.string.address_name_and_phone, name, phone));
        addressPhoneText.setText(address);
    }
}
