/*
 * Loads one appointment order by id and then asks the user in a pop-up list whether the visit took
 * place. Each getInstance call builds a new instance, which looks up the server stub from the
 * application-level RoboGuice injector. loadOrderDetail starts a task that fetches the order
 * through the stub, and on success the task shows the options dialog on the given activity.
 * Picking the first or second option starts a comment screen for that order with request code 1,
 * so the answer returns through that activity's onActivityResult. Any pick closes the dialog.
 */
package com.talvetor.talriro.message;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PopWindowDialog;
import com.talvetor.talriro.personal.me.AddOrderCommentActivity;
import com.talvetor.talriro.personal.me.AddOrderMissCommentActivity;
import com.talvetor.talriro.personal.me.AppointmentOrder;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;

import roboguice.RoboGuice;

public class OrderCheek {
    @Inject
    ITalriroServerStub mStub;

    private OrderCheek(Context context) {
        // The stub is fetched here from the application injector, so a caller does not have to
        // inject this object's members.
        mStub = RoboGuice.getBaseApplicationInjector((Application) context.getApplicationContext()).getInstance(
                ITalriroServerStub.class);
    }

    public static OrderCheek getInstance(Context context) {
        return new OrderCheek(context);
    }

    /**
     * The activity owns the task's progress and also hosts the dialog and the screens it launches.
     */
    public void loadOrderDetail(String orderId, Activity activity) {
        new GetOrderDetailTask(activity, orderId).execute();
    }

    /**
     * 加载订单的详情
     */
    private class GetOrderDetailTask extends ProgressRoboAsyncTask<AppointmentOrder> {

        private String orderId;
        private Activity activity;

        public GetOrderDetailTask(Activity activity, String orderId) {
            super(activity);
            this.orderId = orderId;
            this.activity = activity;
        }

        @Override
        public AppointmentOrder call() throws OperationFailedException, IOException, ParseException, JSONException {
            return fetchOrder();
        }

        public AppointmentOrder fetchOrder() throws OperationFailedException, IOException, ParseException, JSONException {
            return mStub.getAppointmentOrder(orderId);
        }

        @Override
        protected void onSuccess(final AppointmentOrder order) throws PackageManager.NameNotFoundException, OperationFailedException {
            showOrder(order);
        }

        protected void showOrder(final AppointmentOrder order) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(order);

            showOptionsDialog(activity, order);
        }

    }

    private void showOptionsDialog(final Activity activity, final AppointmentOrder order) {

        // The last option is the dismiss entry: getView styles it differently and the click
        // handler starts nothing for it.
        final String[] options = new String[]{"是，我已就诊", "否，我未就诊", "取消"};


        final PopWindowDialog dialog = new PopWindowDialog(activity, new BaseAdapter() {
            @Override
            public int getCount() {
                return options.length;
            }

            @Override
            public Object getItem(int position) {
                return options[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated for every position with no recycling, which is acceptable
                // for three rows.
                View view = LayoutInflater.from(activity).inflate(R.layout.message_weiyi_talriro_dialog_option, null);
                TextView textView = (TextView) view.findViewById(R.id.text);
                // Compares against options.length - 1, so the dismiss styling stays on the last
                // entry even if options are added.
                if (position == options.length - 1) {
                    textView.setBackgroundResource(R.drawable.dialog_btn_dismiss_selector);
                    textView.setTextColor(activity.getResources().getColor(R.color.color_link_text));
                    textView.setText(options[position]);
                } else {
                    textView.setText(options[position]);
                    textView.setBackgroundResource(R.drawable.popwindow_bg_selector);
                }
                return view;
            }
        });
        dialog.getHeaderView().setVisibility(View.VISIBLE);

        dialog.getOptionListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions 0 and 1 both pass the order id and 0 and use request code 1; position
                // 2 only dismisses.
                if (position == 0) {
                    Intent intent = AddOrderCommentActivity.newIntent(activity, order.getOrderId(), 0);
                    activity.startActivityForResult(intent, 1);
                } else if (position == 1) {
                    Intent intent = AddOrderMissCommentActivity.newIntent(activity, order.getOrderId(), 0);
                    activity.startActivityForResult(intent, 1);
                }
                dialog.dismissDialog();
            }
        });

    }
}
