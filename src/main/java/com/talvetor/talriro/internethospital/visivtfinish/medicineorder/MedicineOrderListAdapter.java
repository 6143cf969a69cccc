/*
 * Renders each medicine order as a list row and runs the action its status allows. getView
 * recycles rows through a cached view holder. bindEntity then fills the title, the price text, one
 * sub-row per medicine and the status with its action button, and bindClickListener wires that
 * button to handleAction. handleAction opens the payment or logistics screen, or deletes the order
 * through CommonDeleteOrderTask after a confirmation dialog; the task's success callback asks the
 * host to reload. The displayed list is the one passed in, which the host shares and changes in
 * place.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckMedicineIsWhereActivity;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.ChuFangMedicineEntity;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

public class MedicineOrderListAdapter extends BaseItemListAdapter<MedicineOrderListEntity> {


    /**
     * The host to notify after a deletion. It must be set before any delete finishes, because the
     * success listener calls it without a null check.
     */
    MedicineOrderListAdapter$DoRefreshOrderListCallBack refreshCallback;

    public void setRefreshCallback(MedicineOrderListAdapter$DoRefreshOrderListCallBack refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /**
     * Used for resources, starting screens, inflating medicine rows and the delete-failure toast.
     */
    Activity activity;
    /**
     * The same list object the host mutates; getView reads rows from it by position.
     */
    private List<MedicineOrderListEntity> orders;

    public MedicineOrderListAdapter(Activity activity, List<MedicineOrderListEntity> orders) {
        super(activity, orders);
        this.activity = activity;
        this.orders = orders;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MedicineOrderListAdapter$ViewHolder holder;

        // A recycled row keeps the views and state of an earlier order, so every bind step below
        // must overwrite or clear that state.
        if (convertView == null) {
            holder = new MedicineOrderListAdapter$ViewHolder();
            convertView = inflater.inflate(R.layout.visivt_medicine_order_item_layout, null);

            initHolderViews(convertView, holder);

            convertView.setTag(holder);
        } else {
            holder = (MedicineOrderListAdapter$ViewHolder) convertView.getTag();
        }

        MedicineOrderListEntity orderItem = orders.get(position);

        bindEntity(orderItem, holder);

        // The listener is replaced on each bind, so a recycled button acts on the current order
        // rather than the one it showed before.
        bindClickListener(orderItem, holder);
        return convertView;
    }

    private void initHolderViews(View convertView, MedicineOrderListAdapter$ViewHolder holder) {
        holder.title = (TextView) convertView.findViewById(R.id.cooperation_item_name);
        holder.status = (TextView) convertView.findViewById(R.id.order_status);
        holder.price = (TextView) convertView.findViewById(R.id.drugs_price);
        holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.action_layout);
        holder.actionButton = (TextView) convertView.findViewById(R.id.action_button);
        holder.drugsLayout = (LinearLayout) convertView.findViewById(R.id.drugs_layout);
    }

    private void bindEntity(MedicineOrderListEntity orderItem, MedicineOrderListAdapter$ViewHolder holder) {
        holder.title.setText(orderItem.title);
        // The freight and total texts stay empty unless the amount is above zero. For example,
        // freight 0 leaves out the freight part, while the formatted price string still receives
        // all three of its arguments.
        String freightText = "";
        if (!StringUtils.isEmpty(orderItem.freight + "") && orderItem.freight > 0)
            freightText = "(包含运费" + FormatUtils.formatPercent(orderItem.freight) + "元)";

        String totalText = "";
        if (!StringUtils.isEmpty(orderItem.totalPrice + "") && orderItem.totalPrice > 0)
            totalText = "合计" + FormatUtils.formatPercent(orderItem.totalPrice) + "元";


        // The total is wrapped in a font tag and the whole string is parsed as HTML so that the
        // amount is coloured.
        holder.price.setText(Html.fromHtml(activity.getResources().getString(R.string.visivt_order_hospital_price, orderItem.medicineCount,
                "<font color=#f49938 size=35px>" + totalText + "</font>", freightText)));


        bindDrugs(holder, orderItem.medicines);

        bindStatus(orderItem, holder);
    }

    private void bindDrugs(MedicineOrderListAdapter$ViewHolder holder, List<ChuFangMedicineEntity> drugs) {
        // Clears sub-rows left over from a recycled row, then adds one inflated sub-row per
        // medicine in list order.
        holder.drugsLayout.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(activity);
        for (ChuFangMedicineEntity item : drugs) {
            LinearLayout drugView = (LinearLayout) mInflater.inflate(R.layout.visivt_order_hospital_medicine_item, null);
            holder.drugsLayout.addView(drugView);
            bindDrugItem(drugView, item);
        }
    }

    //绑定药物
    private void bindDrugItem(LinearLayout convertView, ChuFangMedicineEntity item) {
        // Each medicine shows its name, a × count, its price and its reference price, both prices
        // passed through formatPercent.
        TextView name = (TextView) convertView.findViewById(R.id.visivt_drug_name);
        TextView number = (TextView) convertView.findViewById(R.id.visivt_drug_number);
        TextView price = (TextView) convertView.findViewById(R.id.visivt_drug_price);
        TextView desc = (TextView) convertView.findViewById(R.id.visivt_drug_desc_current_price);

        name.setText(item.name);
        number.setText("×" + item.number);
        price.setText(activity.getResources().getString(R.string.visivt_order_hospital_drug_price, FormatUtils.formatPercent(item.price)));
        desc.setText(activity.getResources().getString(R.string.cashier_local_price, FormatUtils.formatPercent(item.referencePrice)));
    }

    /**
     * Every branch sets the action layout's visibility, so a recycled row never keeps another
     * order's button. Only status 1 gets the main-style button.
     */
    private void bindStatus(MedicineOrderListEntity orderItem, MedicineOrderListAdapter$ViewHolder holder) {
        // Status codes: 1 awaiting payment, 2 awaiting shipment, 7 in delivery, 8 completed, 3/4/6
        // closed. Any other code clears the status text and hides the action button.
        if (orderItem.status == 1) {
            holder.status.setText("待支付");
            holder.status.setTextColor(activity.getResources().getColor(R.color.text_orange));

            holder.actionLayout.setVisibility(View.VISIBLE);
            bindActionButton(holder, "去支付", true);
        } else if (orderItem.status == 2) {
            holder.status.setText("待发货");
            holder.status.setTextColor(activity.getResources().getColor(R.color.text_orange));

            holder.actionLayout.setVisibility(View.GONE);
        } else if (orderItem.status == 7) {
            holder.status.setText("配送中");
            holder.status.setTextColor(activity.getResources().getColor(R.color.text_orange));

            holder.actionLayout.setVisibility(View.VISIBLE);
            bindActionButton(holder, "查看物流", false);
        } else if (orderItem.status == 8) {
            holder.status.setText("交易成功");
            holder.status.setTextColor(activity.getResources().getColor(R.color.text_orange));

            holder.actionLayout.setVisibility(View.VISIBLE);
            bindActionButton(holder, "删除订单", false);
        } else if (orderItem.status == 3 || orderItem.status == 4 || orderItem.status == 6) {
            holder.status.setText("交易关闭");
            holder.status.setTextColor(activity.getResources().getColor(R.color.input_text_default_color));

            holder.actionLayout.setVisibility(View.VISIBLE);
            bindActionButton(holder, "删除订单", false);
        } else {
            holder.status.setText("");
            holder.actionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * isMain picks the orange background and its text colours; otherwise the blue background and
     * colours are used.
     */
    private void bindActionButton(MedicineOrderListAdapter$ViewHolder holder, String title, boolean isMain) {
        holder.actionButton.setText(title);
        if (isMain) {
            holder.actionButton.setBackgroundResource(R.drawable.top_orange_button_bg);
            holder.actionButton.setTextColor(activity.getResources().getColorStateList(R.color.show_schedule_color_top));
        } else {
            holder.actionButton.setBackgroundResource(R.drawable.top_blue_button_bg);
            holder.actionButton.setTextColor(activity.getResources().getColorStateList(R.color.show_schedule_color));
        }
    }

    private void bindClickListener(final MedicineOrderListEntity orderItem, MedicineOrderListAdapter$ViewHolder holder) {
        holder.actionButton.setOnClickListener(new MedicineOrderListAdapter$1(this, orderItem));
    }

    /**
     * Maps a status to its action. Status 1 opens the cashier with the order id and total.
     * Statuses 2 and 7 open logistics. Statuses 8, 3, 4 and 6 ask to confirm deletion. Other codes
     * do nothing. Status 2 rows hide their action layout, so that branch is not reached from the
     * row button.
     */
    void handleAction(MedicineOrderListEntity orderItem) {
        if (orderItem.status == 1) {
            activity.startActivity(AppointmentPayChannelActivity.createCashier5Intent(activity, orderItem.orderId, orderItem.totalPrice, ""));
        } else if (orderItem.status == 2 || orderItem.status == 7) {
            activity.startActivity(CheckMedicineIsWhereActivity.newIntent(activity, orderItem.orderId));
        } else if (orderItem.status == 8 || orderItem.status == 3 || orderItem.status == 4 || orderItem.status == 6) {
            confirmDelete(orderItem.orderId);
        }
    }

    private void confirmDelete(final String orderNo) {
        // Builds the dialog with the base adapter's context. Only the positive button leads to
        // deleteOrder.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("您确定删除购药订单?")
                .setPositiveButton("确定", new MedicineOrderListAdapter$3(this, orderNo))
                .setNegativeButton("取消", new MedicineOrderListAdapter$2(this))
                .create().show();
    }


    void deleteOrder(String orderSn) {
        // Deletion runs as a task, and the list refreshes only when its listener reports success.
        new CommonDeleteOrderTask(activity, orderSn, new MedicineOrderListAdapter$4(this)).execute();
    }

}
