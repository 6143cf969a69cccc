/*
 * Shows one medicine order: its pharmacy, drug list, fees, receiver, status and logistics, with
 * pay and delete actions that depend on the order status. The order id arrives in the launching
 * intent. GetMedicineOrderDetail fetches the detail into orderDetail and calls bindOrderDetail,
 * which fills the fee views and then bindStatus; bindStatus maps the server status to a logistics
 * layout and an order info layout. Clicks are ignored until orderDetail is set, and each ignored
 * click starts a new fetch. Paying returns through request code 2 and reloads the detail, while
 * deleting goes through a confirmation dialog and closes the screen once the server confirms.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckMedicineIsWhereActivity;
import com.talvetor.talriro.internethospital.visivtfinish.medicinepay.MedicineOrderPayAndDetailAdapter;
import com.talvetor.talriro.message.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.medicine_order_detail_activity)
public class MedicineOrderDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.pay_time_hint_text)
    private TextView payHintText;
    @InjectView(R.id.status_icon)
    private ImageView statusIcon;
    @InjectView(R.id.order_logistics)
    private LinearLayout logisticsLayout;
    /**
     * Package-private so GetGoodIsWhereDetail can write the latest logistics text into it.
     */
    @InjectView(R.id.tv_logistics_message)
    TextView logisticsText;
    @InjectView(R.id.status_bar)
    private LinearLayout statusBar;
    @InjectView(R.id.status_image)
    private ImageView statusImage;
    @InjectView(R.id.tv_row_1)
    private TextView statusLabel;
    @InjectView(R.id.tv_row_2)
    private TextView statusDesc;
    @InjectView(R.id.tv_pharmacy_name)
    private TextView drugStoreText;
    @InjectView(R.id.tv_send_fee)
    private TextView expressFeeText;
    @InjectView(R.id.lv_item_list)
    private NoScrollListView medicineList;
    @InjectView(R.id.tv_medicine_total_num)
    private TextView medicineCountText;
    /**
     * Package-private because both fetch tasks call the server through the activity's stub.
     */
    @Inject
    ITalriroServerStub mStub;
    @InjectView(R.id.tv_total_fee)
    private TextView totalFeeText;
    @InjectView(R.id.order_no_1)
    private TextView orderNoText;
    @InjectView(R.id.order_no_2)
    private TextView submitDayText;
    @InjectView(R.id.order_no_4)
    private TextView paymentTimeText;
    /**
     * Hidden on every bind and shown only by GetGoodIsWhereDetail, with the receipt time, for an
     * order in status 8.
     */
    @InjectView(R.id.order_no_4_5)
    TextView specificInfoText;
    @InjectView(R.id.action_area)
    private LinearLayout actionLayout;
    @InjectView(R.id.btn_button_ll)
    private LinearLayout buttonLayout;
    @InjectView(R.id.btn_pay_count)
    private TextView payFeeText;
    @InjectView(R.id.btn_cancel)
    private TextView deleteButton;
    @InjectView(R.id.btn_pay)
    private TextView payButton;
    /**
     * Null until the first successful fetch. isOrderLoaded treats null as not loaded;
     * GetMedicineOrderDetail writes this field and GetGoodIsWhereDetail reads its status.
     */
    MedicineOrderDetailEntity orderDetail;
    /**
     * Read from the intent extra in onCreate and used for both fetches and for deletion.
     */
    String orderId;
    /**
     * Filled by bindOrderDetail before bindStatus copies it into the pay text for an unpaid order;
     * it stays empty until then.
     */
    private String formattedTotalFee = "";
    /**
     * Receipt time of the first logistics item, set by GetGoodIsWhereDetail.
     */
    String specificInfo;

    public static Intent newIntent(Context context, String orderId) {
        Intent intent = new Intent(context, MedicineOrderDetailActivity.class);
        // The extra key must match the one readOrderId reads.
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        medicineList.setDivider(null);
        initActionBar();
        // The order id must be read before the first fetch, which sends it to the server.
        readOrderId();
        bindListeners();
        // First load; the order views stay unbound until this task succeeds.
        new MedicineOrderDetailActivity$GetMedicineOrderDetail(this, this).execute();
    }

    private void initActionBar() {
        Drawable homeIcon = this.getResources().getDrawable(R.drawable.title_bar_back);
        ActionBarUtils.setupActionBar(this, this.getActionBar(), null, homeIcon, "订单详情");
    }

    private void readOrderId() {
        orderId = getIntent().getStringExtra("orderId");
    }

    private void bindListeners() {
        logisticsLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        medicineList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_logistics:
                // Each action needs the loaded detail; without it, the click only starts another
                // fetch.
                if (isOrderLoaded()) {
                    startActivity(CheckMedicineIsWhereActivity.newIntent(this, orderDetail.orderId));
                }
                break;
            case R.id.btn_cancel:
                if (isOrderLoaded()) {
                    confirmDelete();
                }
                break;
            case R.id.btn_pay:

                if (isOrderLoaded()) {
                    // Request code 2 is what onActivityResult checks before reloading the order
                    // after payment. The pay screen gets the order id and the unformatted integer
                    // total fee.
                    startActivityForResult(AppointmentPayChannelActivity.createCashier5Intent(this, orderDetail.orderId, orderDetail.totalFee, ""), 2);
                }
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }


    /**
     * Returns false and starts a fresh fetch when no detail is loaded. Repeated clicks before a
     * load succeeds therefore start one fetch per click.
     */
    private boolean isOrderLoaded() {
        if (orderDetail == null) {
            new MedicineOrderDetailActivity$GetMedicineOrderDetail(this, this).execute();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading rebinds the whole screen, so a paid order moves to its new status layout; any
        // other result leaves the screen as it was.
        if (resultCode == RESULT_OK && requestCode == 2) {
            new MedicineOrderDetailActivity$GetMedicineOrderDetail(this, this).execute();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The bounds check and the empty URL check skip items without a link. orderDetail is
        // non-null here because the list only has items once bindOrderDetail has set its adapter.
        if (position >= 0 && position < orderDetail.drugItems.size() && !StringUtils.isEmpty(orderDetail.drugItems.get(position).url)) {
            startActivity(WebShareAcvtiity.createIntent(this, orderDetail.drugItems.get(position).url, false, 0));
        }
    }

    /**
     * Package-private so GetMedicineOrderDetail can call it after storing a new orderDetail. Each
     * call replaces the list adapter and rewrites every bound view.
     */
    final void bindOrderDetail() {
        drugStoreText.setText(orderDetail.drugStoreName);
        MedicineOrderPayAndDetailAdapter adapter = new MedicineOrderPayAndDetailAdapter(this, orderDetail.drugItems);
        medicineList.setAdapter(adapter);
        medicineCountText.setText(getResources().getString(R.string.package_description, orderDetail.number));
        // The check tests the decimal text of an int, which is never empty, so this line is filled
        // for every order, including a total of 0.
        if (!StringUtils.isEmpty(orderDetail.totalFee + "")) {
            // formattedTotalFee must be set here, before bindStatus, because the unpaid layout
            // copies it into the pay text.
            formattedTotalFee = FormatUtils.formatPercent(orderDetail.totalFee);
            totalFeeText.setText(Html.fromHtml(getResources().getString(R.string.pay_count, "<font color=#f49938 size=35px>" + formattedTotalFee + "</font>")));
        }
        // As above, the express fee line is filled for every order.
        if (!StringUtils.isEmpty(orderDetail.expressFee + "")) {
            String expressFee = FormatUtils.formatPercent(orderDetail.expressFee);
            expressFeeText.setText(getResources().getString(R.string.fjsf, expressFee));
        }
        bindStatus();
    }

    private void bindStatus() {
        // Receiver name, phone and address are written for every status, including values not
        // matched below.
        statusLabel.setText(getResources().getString(R.string.status_label, orderDetail.receivingName, orderDetail.receivingPhone));
        statusDesc.setText(orderDetail.receivingAddress);

        // Server statuses map to internal codes that are passed to both bindLogisticsState and
        // bindOrderInfo. Status 1 gives code 4, 2 gives 1, 7 gives 2, 8 gives 3, 3 and 4 give 6,
        // and 6 gives 5. Any other status leaves the status-dependent views as the layout or a
        // previous bind left them.
        if (orderDetail.orderStatus == 1) {
            //待支付
            payHintText.setVisibility(View.VISIBLE);
            // residualTime was already turned into text by MedicineOrderDetailEntity, so it is
            // inserted as it is.
            payHintText.setText(Html.fromHtml(getResources().getString(R.string.pay_time_hint_text, "<font color=#00a3fe size=35px>" + orderDetail.residualTime + "</font>")));
            payFeeText.setText(getResources().getString(R.string.pay_count, formattedTotalFee));
            actionLayout.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            bindLogisticsState(4);
            bindOrderInfo(4);
        } else if (orderDetail.orderStatus == 2) {
            //待发货
            payHintText.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.INVISIBLE);
            bindLogisticsState(1);
            bindOrderInfo(1);
        } else if (orderDetail.orderStatus == 7) {
            //已发货->待收货
            payHintText.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.INVISIBLE);
            bindLogisticsState(2);
            bindOrderInfo(2);
        } else if (orderDetail.orderStatus == 8) {
            //已收货
            payHintText.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.INVISIBLE);
            bindLogisticsState(3);
            bindOrderInfo(3);
        } else if (orderDetail.orderStatus == 3 || orderDetail.orderStatus == 4) {
            //超时未支付,已关闭
            payHintText.setVisibility(View.VISIBLE);
            payHintText.setText("超时未支付，交易已关闭");
            actionLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.INVISIBLE);
            bindLogisticsState(6);
            bindOrderInfo(6);
        } else if (orderDetail.orderStatus == 6) {
            //待处理
            payHintText.setText(Html.fromHtml(getResources().getString(R.string.time_hint, "<font color=#00a3fe size=35px>1-3日</font>")));
            payHintText.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.INVISIBLE);
            bindLogisticsState(5);
            bindOrderInfo(5);
        }
    }

    /*
    给订单号 时间信息 具体时间信息赋值
     */
    private void bindOrderInfo(int status) {
        // Order number and submit day are written for every code. Payment time and receipt time
        // are hidden first, so a rebind from another status cannot leave them showing.
        orderNoText.setText(getResources().getString(R.string.order_no_1, orderDetail.orderNo));
        submitDayText.setText(getResources().getString(R.string.order_no_2, orderDetail.submitDay));
        paymentTimeText.setVisibility(View.GONE);
        specificInfoText.setVisibility(View.GONE);
        // Codes 1, 2, 3 and 5 show the payment time. Code 4 (awaiting payment), code 6 (closed)
        // and any other code keep it hidden.
        switch (status) {
            case 1:
            case 5:
                paymentTimeText.setText(getResources().getString(R.string.order_no_4, orderDetail.paymentTime));
                paymentTimeText.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                paymentTimeText.setText(getResources().getString(R.string.order_no_4, orderDetail.paymentTime));
                paymentTimeText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void bindLogisticsState(int status) {
        // Codes 1 to 3 show the status icon with a drawable for each state and use color scheme 1.
        // Codes 4 to 6 hide the logistics row and the icon and use scheme 2.
        switch (status) {
            case 1:
                //待发货
                logisticsLayout.setVisibility(View.GONE);
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.readpaydot));
                applyStatusColor(1);
                break;
            case 2:
                //已发货
                logisticsLayout.setVisibility(View.VISIBLE);
                // Placeholder text, replaced by the last express text once the logistics fetch
                // succeeds.
                logisticsText.setText("当前物流：正在配送中");
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.readdshipdot));
                // Every rebind in codes 2 and 3 starts a new logistics fetch.
                new MedicineOrderDetailActivity$GetGoodIsWhereDetail(this, this).execute();
                applyStatusColor(1);
                break;
            case 3:
                //已收货
                logisticsLayout.setVisibility(View.VISIBLE);
                // Cleared so that only the fetched express text, if any, appears for a received
                // order.
                logisticsText.setText("");
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.readreceiptdot));
                new MedicineOrderDetailActivity$GetGoodIsWhereDetail(this, this).execute();
                applyStatusColor(1);
                break;
            case 4:
                //待支付
                logisticsLayout.setVisibility(View.GONE);
                statusIcon.setVisibility(View.GONE);
                applyStatusColor(2);
                break;
            case 5:
                //待处理
                logisticsLayout.setVisibility(View.GONE);
                statusIcon.setVisibility(View.GONE);
                applyStatusColor(2);
                break;
            case 6:
                //已关闭
                logisticsLayout.setVisibility(View.GONE);
                statusIcon.setVisibility(View.GONE);
                applyStatusColor(2);
                break;
        }
    }

    /*
    设置状态栏的图标和配色
     */
    private void applyStatusColor(int status) {
        // Only 1 and 2 are handled; any other value leaves the status bar unchanged.
        if (status == 1) {
            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.readpaytitlelogo));
            statusLabel.setTextColor(getResources().getColor(R.color.common_blue));
            statusDesc.setTextColor(getResources().getColor(R.color.common_blue));
            statusBar.setBackgroundColor(this.getResources().getColor(R.color.blue_bg));
        } else if (status == 2) {
            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.readassesstitlelogo));
            statusLabel.setTextColor(getResources().getColor(R.color.blue_bg));
            statusDesc.setTextColor(getResources().getColor(R.color.blue_bg));
            statusBar.setBackgroundColor(getResources().getColor(R.color.deepskyblue));
        }
    }

    /**
     * 删除订单确认
     */
    private void confirmDelete() {
        // The positive button deletes through MedicineOrderDetailActivity$2; the negative one only
        // dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("您确定删除这条订单?").setPositiveButton("确定", new MedicineOrderDetailActivity$2(this)).setNegativeButton("取消", new MedicineOrderDetailActivity$1(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Package-private so the dialog's positive button can call it. It deletes by the intent's
     * orderId, and MedicineOrderDetailActivity$3 finishes the activity on success or shows a toast
     * on failure.
     */
    final void deleteOrder() {
        CommonDeleteOrderTask task = new CommonDeleteOrderTask(this, orderId, new MedicineOrderDetailActivity$3(this));
        task.execute();
    }


}
