/*
 * Binds a list of logistics messages to recycled row views, showing each row's time, a type label,
 * title and content. The detail link on each row starts CheckMedicineIsWhereActivity with that
 * row's order id, and the listener is set again on every bind.
 */
package com.talvetor.talriro.message;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.a.a.g;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.dao.LogisticsMessage;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckMedicineIsWhereActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageLogisticsAdapter extends BaseAdapter {

    private List<LogisticsMessage> logistics;
    private StorageManager storageManager;
    /**
     * g is the type returned by ImageDecoratorUtils.getDecoratorOne.
     */
    private g imageDecorator;
    Activity activity;
    private Resources resources;
    private ITalriroServerStub stub;
    /**
     * Filled with one false entry per logistics item at construction, so its size matches the list
     * given at that time.
     */
    private List<Boolean> selections;

    public MessageLogisticsAdapter(Activity activity, List<LogisticsMessage> logistics, ITalriroServerStub stub) {
        this.resources = activity.getResources();
        this.activity = activity;
        this.stub = stub;

        this.logistics = logistics;
        storageManager = StorageManager.getInstance(activity);
        imageDecorator = ImageDecoratorUtils.getDecoratorOne(activity);
        selections = new ArrayList<Boolean>();
        for (int i = 0; i < logistics.size(); i++) {
            selections.add(false);
        }
    }

    @Override
    public int getCount() {
        return logistics.size();
    }

    @Override
    public Object getItem(int position) {
        return logistics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are only as stable as the list order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LogisticsMessage model = logistics.get(position);
        ViewHolder holder;
        // Views are looked up once per new row and cached in a ViewHolder tag; recycled rows read
        // the holder back instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_logistics, null);

            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_logistics_msg_type);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_logistics_msg_content);
            holder.detailView = (TextView) convertView.findViewById(R.id.detail);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.timeView.setText(model.getTime());
        //类型
        if(model.getMessageType().equals(26)){
            holder.typeView.setText("药品发货通知");
        } else {
            holder.typeView.setText("");
        }
        //标题
        holder.titleView.setText(model.getTitle());
        //内容
        holder.contentView.setText(model.getContent());
        //药品进程界面查看
        final String orderId = model.getOrderId();
        // The listener is replaced on every bind so that a recycled row opens the order id of the
        // item it now shows, not the one it showed before.
        holder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(CheckMedicineIsWhereActivity.newIntent(activity, orderId));
            }
        });

        return convertView;
    }

    class ViewHolder {
        public TextView timeView;
        public TextView typeView;
        public TextView titleView;
        public TextView contentView;
        public TextView detailView;
    }
}
