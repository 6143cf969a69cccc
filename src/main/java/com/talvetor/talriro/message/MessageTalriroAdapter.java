/*
 * Binds alert rows to list items, picking each row's title, icon and action label by the alert's
 * type through the Title and Action enums. The first time an alert that is not yet downloaded is
 * bound, a background task fetches its order from the server, copies the doctor, date, department
 * and hospital into the alert and saves it to storage. loadingFlags runs parallel to the alerts
 * list, index for index, so each position is fetched at most once until the list changes. A row
 * click routes by type to order details, a share-status check or a visited/not-visited dialog. The
 * alerts list belongs to the activity, and every change to it must go through notifyDataSetChanged
 * here.
 */
package com.talvetor.talriro.message;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.PopWindowDialog;
import com.talvetor.talriro.dao.TalriroAlert;
import com.talvetor.talriro.personal.me.AddOrderCommentActivity;
import com.talvetor.talriro.personal.me.AddOrderMissCommentActivity;
import com.talvetor.talriro.personal.me.AppointmentOrder;
import com.talvetor.talriro.personal.me.MyOrderDetailActivity;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MessageTalriroAdapter extends BaseAdapter {
    Activity activity;
    List<TalriroAlert> alerts;

    StorageManager storage;

    ITalriroServerStub serverStub;

    /**
     * Must stay the same size as alerts, because getView and applyOrder index it by position; the
     * constructor and notifyDataSetChanged rebuild it, all false.
     */
    List<Boolean> loadingFlags;

    public MessageTalriroAdapter(Activity activity, List<TalriroAlert> alerts, ITalriroServerStub serverStub) {
        this.activity = activity;
        this.alerts = alerts;
        this.serverStub = serverStub;

        storage = StorageManager.getInstance(activity);

        loadingFlags = new ArrayList<Boolean>();
        for (int i=0; i<alerts.size(); i++) {
            loadingFlags.add(false);
        }
    }

    @Override
    public int getCount() {
        return alerts.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read alerts directly, so getItem and getItemId return fixed values.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.message_talriro_item, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.iv_talriro_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.iv_message_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_message_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_message_context);
            holder.hospitalView = (TextView) convertView.findViewById(R.id.tv_time_hospital);
            holder.actionView = (TextView) convertView.findViewById(R.id.tv_talriro_action);
            holder.departmentView = (TextView) convertView.findViewById(R.id.tv_time_department);
            holder.doctorView = (TextView) convertView.findViewById(R.id.tv_doctor);
            holder.doctorDateView = (TextView) convertView.findViewById(R.id.tv_time_doctor_date);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_list_layout);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind because the row view may be recycled from another position.
        holder.container.setBackgroundResource(R.drawable.message_list_item);

        TalriroAlert alert = alerts.get(position);
        if (!alert.get_isDowloaded() && !loadingFlags.get(position))
        {
            // Marked before the task starts, so a rebind of the same position while the fetch runs
            // starts no second task.
            loadingFlags.set(position, true);

            // Types 5 and 6 are flagged but never fetched, so they are skipped until the next
            // notifyDataSetChanged resets the flags.
            if (alert.get_type() == 5 || alert.get_type() == 6) { }
            else
                new GetNoLoadOrders(activity, false, position, alert.get_orderNo()).execute();
        }

        // A type missing from the enums gets an empty title and action and the default icon.
        holder.titleView.setText(Title.labelForType(alert.get_type()));
        holder.actionView.setText(Action.labelForType(alert.get_type()));
        holder.icon.setImageResource(Title.iconForType(alert.get_type()));
        // A fresh listener each bind, so a recycled row opens the alert it now shows and not the
        // one it showed before.
        convertView.setOnClickListener(new MessageClick(alert));
        // All six field updates depend on the context text only. A recycled row whose alert has
        // empty context has its content cleared but keeps the other texts from the row it showed
        // before.
        if (!StringUtils.isEmpty(alert.get_context())) {
            holder.contentView.setText(alert.get_context());
        } else {
            holder.contentView.setText("");
        }
        if (!StringUtils.isEmpty(alert.get_context())) {
            holder.hospitalView.setText("医院：" + alert.get_hospital());
        }
        if (!StringUtils.isEmpty(alert.get_context())) {
            holder.departmentView.setText("科室：" + alert.get_depertment());
        }
        if (!StringUtils.isEmpty(alert.get_context())) {
            holder.doctorView.setText("医生：" + alert.get_doctor());
        }
        if (!StringUtils.isEmpty(alert.get_context())) {
            holder.doctorDateView.setText("就医日期：" + alert.get_doctorDate());
        }
        if (!StringUtils.isEmpty(alert.get_context())) {
            holder.timeView.setText(DateUtils.formatRelativeDate(alert.get_time()));
        }
        return convertView;
    }

    private class MessageClick implements View.OnClickListener {
        private TalriroAlert alert;

        public MessageClick(TalriroAlert alert) {
            this.alert = alert;
        }

        @Override
        public void onClick(View v) {
            // Types 1, 3 and 4 open order details in mode 1 and type 5 in mode 2; type 2 first
            // queries the server and type 6 opens the dialog with type 2. Any other type does
            // nothing.
            if (alert.get_type() == 3) {//支付提醒
                activity.startActivity(MyOrderDetailActivity.createIntent(activity, alert.get_orderNo(), 1));
            } else if (alert.get_type() == 1 || alert.get_type() == 4) {//就医提醒,预约挂号提醒
                activity.startActivity(MyOrderDetailActivity.createIntent(activity, alert.get_orderNo(), 1));
            } else if (alert.get_type() == 2) {//分享就医经验
                new GetOrderStatusTask(activity, alert.get_orderNo()).execute();
            } else if (alert.get_type() == 6) {//加号评价
                showVisitDialog(alert.get_orderNo(), 2);
            } else if (alert.get_type() == 5) {//加号提醒
                activity.startActivity(MyOrderDetailActivity.createIntent(activity, alert.get_orderNo(), 2));
            }
        }
    }

    final void showVisitDialog(final String orderNo, final int type) {
        // The last entry is the cancel choice; the dialog adapter styles it apart by checking
        // position == items.length - 1.
        final String[] items = new String[] { "是，我已就诊", "否，我未就诊", "取消" };

        final PopWindowDialog popWindowDialog = new PopWindowDialog(activity, new BaseAdapter() {
							@Override
							public int getCount() {
								return items.length;
							}

							@Override
							public Object getItem(int position) {
								return items[position];
							}

							@Override
							public long getItemId(int position) {
								return position;
							}

							@Override
							public View getView(int position, View convertView,
									ViewGroup parent) {
								// Inflated anew for each position without reusing convertView;
								// with three entries this stays small.
								View popviewItem = LayoutInflater.from(activity)
												.inflate(R.layout.pop_window_item,null);
								TextView text = (TextView) popviewItem.findViewById(R.id.tx_choose);
								if(position == items.length - 1) {
									text.setBackgroundResource(R.drawable.pop_window_choose_yellow_item);
									text.setTextColor(activity.getResources().getColor(R.color.yellow));
									text.setText(items[position]);
								} else {
									text.setText(items[position]);
									text.setBackgroundResource(R.drawable.pop_window_choose_item);
								}
								return popviewItem;
							}
						});

        popWindowDialog.getHeaderView().setVisibility(View.VISIBLE);
        popWindowDialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens the visited comment screen and 1 the not-visited one, both with
                // request code 1; position 2 only closes the dialog, which closes after any
                // choice.
                if(position == 0) {
                    Intent intent = AddOrderCommentActivity.newIntent(activity, orderNo, type);
                    activity.startActivityForResult(intent, 1);
                } else if(position == 1) {
                    Intent intent = AddOrderMissCommentActivity.newIntent(activity, orderNo, type);
                    activity.startActivityForResult(intent, 1);
                }
                popWindowDialog.close();
            }
        });
    }

    /**
     * Fetches the order on a background thread and decides on the UI thread whether to show a
     * toast or go on to the order detail.
     */
    private class GetOrderStatusTask extends ProgressRoboAsyncTask<AppointmentOrder> {
        private String orderNo;

        protected GetOrderStatusTask(Activity activity, String orderNo) {
            super(activity);
            this.orderNo = orderNo;
        }

        @Override
        public AppointmentOrder call() throws OperationFailedException, IOException, ParseException, JSONException {
            return fetchOrder();
        }

        @Override
        protected void onSuccess(AppointmentOrder result) throws PackageManager.NameNotFoundException, OperationFailedException {
            handleStatus(result);
        }

        public AppointmentOrder fetchOrder() throws OperationFailedException, IOException, ParseException, JSONException {
            return serverStub.getAppointmentOrder(orderNo);
        }

        protected void handleStatus(AppointmentOrder result) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(result);

            // Only an exact match of the server's share status shows the toast; any other status,
            // null included, goes to OrderCheek.
            if ("已分享".equals(result.getShareStatus())) {
                ToastUtils.showTopToast(activity, "您已分享了就医经验");
            } else {
                OrderCheek.getInstance(context).loadOrderDetail(String.valueOf(orderNo), activity);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilt before super so that the getView calls the list makes next find a flag for every
        // position; every flag restarts as false.
        loadingFlags.clear();
        for (int i=0, imax=alerts.size(); i<imax; i++)
            loadingFlags.add(false);
        super.notifyDataSetChanged();
    }

    private class GetNoLoadOrders extends ProgressRoboAsyncTask<AppointmentOrder>
    {
        private int position;
        private String orderNo;
        private final TalriroAlert alert;

        protected GetNoLoadOrders(Activity context, boolean cancel, int position, String orderNo)
        {
            super(context, cancel);
            this.position = position;
            this.orderNo = orderNo;
            // Taken on the UI thread when the task is built, so the alert object updated later is
            // the one bound at that position at start time.
            this.alert = alerts.get(position);
        }

        @Override
        public AppointmentOrder call() throws OperationFailedException, IOException, ParseException, JSONException {
            return fetchOrder();
        }

        @Override
        protected void onSuccess(AppointmentOrder order)
                throws PackageManager.NameNotFoundException, OperationFailedException
        {
            applyOrder(order);
        }

        public AppointmentOrder fetchOrder() throws OperationFailedException, IOException, ParseException, JSONException {
            return serverStub.getAppointmentOrder(orderNo);
        }

        protected void applyOrder(AppointmentOrder order)
                throws PackageManager.NameNotFoundException, OperationFailedException
        {
            super.onSuccess(order);

            // The alert was captured when the task started, since alerts may be cleared or reordered
            // in the meantime.
            alert.set_doctor(order.getDoctorName());
            alert.set_doctorDate(order.getDoctorDate());
            alert.set_depertment(order.getDepartmentName());
            alert.set_hospital(order.getHospitalName());
            alert.set_isDowloaded(true);
            // Saving the updated alert means storage pages read later carry the downloaded flag,
            // so these rows are not fetched again after a refresh.
            storage.saveTalriroAlert(alert);

            // The position may have changed or the alert may be gone; on -1 the flags are left
            // untouched. The new fields show when the row is next bound.
            int current = alerts.indexOf(alert);
            if (current >= 0) {
                loadingFlags.set(current, false);
            }
        }
    }

    class ViewHolder {
        ImageView icon;
        TextView titleView;
        TextView timeView;
        TextView contentView;
        TextView hospitalView;
        TextView actionView;
        TextView departmentView;
        TextView doctorView;
        TextView doctorDateView;
        LinearLayout container;
    }

    /**
     * Each constant ties a type number to a title label and an icon; lookups scan values() in
     * declaration order.
     */
    static enum Title {
        pay("支付提醒", 3, R.drawable.message_gouhao_icon),
        details("就医提醒", 1, R.drawable.message_gouhao_notice_icon),
        share("分享就医经验", 2, R.drawable.message_gouhao_share_icon),
        talriro("预约挂号", 4, R.drawable.message_gouhao_icon),
        beforeplus("加号提醒", 5, R.drawable.message_gouhao_notice_icon),
        afterplus("加号评价", 6, R.drawable.message_gouhao_share_icon);
        private String label;
        private int type;
        private int iconRes;

        private Title(final String label, final int type, int iconRes) {
            this.label = label;
            this.type = type;
            this.iconRes = iconRes;
        }

        public static String labelForType(int type) {
            for (Title label : Title.values()) {
                if (label.getType() == type) {
                    // Returns the first constant whose type matches; with unique types that is the
                    // only one.
                    return label.label;
                }
            }
            return "";
        }

        public static int iconForType(int type) {
            for (Title t : Title.values()) {
                if (t.getType() == type) {
                    return t.iconRes;
                }
            }
            // Used for any type without a constant, same as the pay and appointment icon.
            return R.drawable.message_gouhao_icon;
        }

        public int getType() {
            return type;
        }
    }

    static enum Action {
        /**
         * Types 1, 4 and 5 share one label; labelForType returns an empty string for any other
         * unlisted type.
         */
        pay("立即支付", 3), details("查看详情", 1), result("查看详情", 4), share("去分享就医经验", 2), beforeplus("查看详情", 5),
        afterplus("去评价", 6);
        private String label;
        private int type;

        private Action(final String label, final int type) {
            this.label = label;
            this.type = type;
        }

        public static String labelForType(int type) {
            for (Action label : Action.values()) {
                if (label.getType() == type) {
                    return label.label;
                }
            }
            return "";
        }

        public int getType() {
            return type;
        }
    }
}
