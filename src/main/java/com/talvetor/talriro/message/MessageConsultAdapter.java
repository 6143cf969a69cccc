/*
 * Binds a list of consult alerts to message rows. getView fills each row from its alert: the title
 * and action text come from the Title and Action enums keyed on consult type, and a switch on that
 * type decides which of the row's sub-layouts and lines show. loadedFlags keeps one flag per alert
 * position and is rebuilt to all false on construction and in notifyDataSetChanged; the fetch task
 * also reads and writes it. Each bind attaches a fresh click listener that carries the alert to
 * the screen it opens.
 */
package com.talvetor.talriro.message;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.g;
import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.dao.ConsultAlert;

import java.util.ArrayList;
import java.util.List;

public class MessageConsultAdapter extends BaseAdapter {
    /**
     * Built once from the activity and reused for every avatar load.
     */
    private g imageOptions;

    /**
     * alerts is kept by reference, not copied. loadedFlags starts with one false per alert, so
     * code that changes the list must call notifyDataSetChanged to make the counts match again, or
     * loadedFlags.get in getView can throw for a new position.
     */
    public MessageConsultAdapter(Activity activity,
            List<ConsultAlert> alerts, ITalriroServerStub serverStub) {
        resources = activity.getResources();
        this.activity = activity;
        this.serverStub = serverStub;
        this.alerts = alerts;
        storageManager = StorageManager.getInstance(activity);
        imageOptions = ImageDecoratorUtils.getDecoratorOne(activity);
        loadedFlags = new ArrayList<Boolean>();
        for (int i = 0; i < alerts.size(); i++) {
            loadedFlags.add(false);
        }
    }

    /**
     * Used only to format the phone row strings.
     */
    private Resources resources;
    Activity activity;
    /**
     * Shared with the click listener and the fetch task, which look alerts up in it by position or
     * by identity.
     */
    List<ConsultAlert> alerts;
    StorageManager storageManager;
    /**
     * One flag per alert at the same index as alerts; getView reads it to decide whether to build
     * a fetch task.
     */
    List<Boolean> loadedFlags;
    ITalriroServerStub serverStub;

    @Override
    public int getCount() {
        return alerts.size();
    }

    /**
     * Rows are not exposed as items: getItem returns null and getItemId returns 0 for every
     * position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageConsultAdapter$ViewHolder holder;
        // A new row is inflated without a parent and its views are found once; a recycled row gets
        // its holder back from the tag set below.
        if (convertView == null) {
            holder = new MessageConsultAdapter$ViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_alert, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.alert_title);
            holder.time = (TextView) convertView
                    .findViewById(R.id.alert_time);
            holder.content = (TextView) convertView
                    .findViewById(R.id.alert_content);
            holder.badge = (TextView) convertView
                    .findViewById(R.id.alert_badge);
            holder.action = (TextView) convertView
                    .findViewById(R.id.alert_action);
            holder.department = (TextView) convertView
                    .findViewById(R.id.alert_department);
            holder.doctor = (TextView) convertView
                    .findViewById(R.id.alert_doctor);
            holder.consultDate = (TextView) convertView
                    .findViewById(R.id.alert_consult_date);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.alert_icon);
            holder.topContainer = (LinearLayout) convertView
                    .findViewById(R.id.alert_top_container);
            holder.divider = convertView
                    .findViewById(R.id.line2);
            holder.departmentText = (TextView) convertView
                    .findViewById(R.id.alert_other);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.alert_content_layout);
            holder.phoneLayout = (LinearLayout) convertView.findViewById(R.id.phone_content_layout);
            holder.phoneDoctor = (TextView) convertView.findViewById(R.id.phone_doctor);
            holder.phoneName = (TextView) convertView.findViewById(R.id.phone_name);
            holder.phoneDate = (TextView) convertView.findViewById(R.id.phone_date);
            holder.phonePrice = (TextView) convertView.findViewById(R.id.phone_price);
            convertView.setTag(holder);
        } else {
            holder = (MessageConsultAdapter$ViewHolder) convertView.getTag();
        }

        // The background is reset on every bind because rows are recycled.
        holder.topContainer.setBackgroundResource(R.drawable.home_page_btn_bg);

        ConsultAlert alert = alerts.get(position);

        // The default photo is set first so a recycled row starts from it rather than from the
        // previous alert's avatar. Type 5 always shows a fixed icon instead of a loaded image.
        holder.avatar.setImageResource(R.drawable.common_doctor_photo_default);

        if (alert.get_consultType() == 5) {
            holder.avatar.setImageResource(R.drawable.ic_consult_message);
        } else {
            i.a(activity).a(
                    ThumbnailUtils.getThumbnail(alert
                            .get_headImageUrl()),
                            holder.avatar, imageOptions);
        }

        // A task is built only for an alert that is not yet downloaded, has a false flag at this
        // position and has an order id. The task reads the alert at this position when it is
        // built.
        if (!alert.get_isDowloaded()) {
            boolean downloading = loadedFlags.get(position);
            if (!downloading && alert.get_orderId() !=null ) {
                new MessageConsultAdapter$GetNoLoadOrders(this, activity, false, position,
                        alert.get_orderId());
            }
        }

        // The title and action text follow the consult type; a code that no enum constant has
        // yields empty text.
        holder.title.setText(MessageConsultAdapter$Title.labelOf(alert.get_consultType()));
        holder.action.setText(MessageConsultAdapter$Action.labelOf(alert.get_consultType()));

        // Empty content clears the text, so a recycled row never keeps the text of the alert it
        // showed before.
        if (!StringUtils.isEmpty(alert.get_context())) {
            holder.content.setText(alert.get_context());
        } else {
            holder.content.setText("");
        }

        // Type 5 replaces any stored content with fixed text, after the general content step.
        if (alert.get_consultType() == 5) {
            holder.content.setText("专家可能太忙而未能及时答复您，支付相关费用会在1-7个工作日退还到您账户。");
        }
        // A new listener is set on every bind so a recycled row opens the screen for its current
        // alert, not for the one it last showed.
        convertView.setOnClickListener(new MessageConsultAdapter$MessageClick(this, alert));

        holder.badge.setVisibility(View.GONE);
        // Each case sets the visibility of the views it uses, because a recycled row keeps
        // whatever the previous alert left. Codes 0 to 14 all have a case, and any other code
        // leaves the row as it was last bound.
        switch (alert.get_consultType()) {
            case 7:
            case 6:
                // Types 6 and 7 swap the general content layout for the phone layout and fill its
                // four lines from string resources with the alert's doctor, consult name, price
                // and date.
                holder.contentLayout.setVisibility(View.GONE);
                holder.phoneLayout.setVisibility(View.VISIBLE);
                holder.phoneDoctor.setText(resources.getString(R.string.msg_phone_doctor, alert.get_doctor()));
                holder.phoneName.setText(resources.getString(R.string.msg_phone_name, alert.get_consultName()));
                holder.phonePrice.setText(resources.getString(R.string.msg_phone_price, alert.get_consultPrice()));
                holder.phoneDate.setText(resources.getString(R.string.msg_phone_date, alert.get_consultDate()));
                break;
            case 13:
            case 12:
            case 14:
            case 11:
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.phoneLayout.setVisibility(View.GONE);
                holder.department.setVisibility(View.GONE);
                holder.doctor.setVisibility(View.GONE);
                holder.consultDate.setVisibility(View.GONE);

                // The divider and department line appear only when the alert has a department;
                // types 1, 8 and 9 below follow the same rule.
                if(!TextUtils.isEmpty(alert.get_depertment())){
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.departmentText.setVisibility(View.VISIBLE);
                    holder.departmentText.setText(alert.get_depertment());
                } else {

                    holder.divider.setVisibility(View.GONE);
                    holder.departmentText.setVisibility(View.GONE);
                }
                break;
            case 5:
                // Type 5 shows a fixed prompt in the department line and hides the other detail
                // lines.
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.phoneLayout.setVisibility(View.GONE);
                holder.department.setVisibility(View.VISIBLE);
                holder.doctor.setVisibility(View.GONE);
                holder.consultDate.setVisibility(View.GONE);
                holder.departmentText.setVisibility(View.GONE);
                holder.department.setText("您还可以进行免费咨询，快速得到专业的解答");
                break;
            case 10:
                // Type 10 hides both layouts, leaving only the top part of the row.
                holder.contentLayout.setVisibility(View.GONE);
                holder.phoneLayout.setVisibility(View.GONE);
                holder.department.setVisibility(View.GONE);
                holder.doctor.setVisibility(View.GONE);
                holder.consultDate.setVisibility(View.GONE);
                holder.departmentText.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                break;
            case 4:
            case 3:
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.phoneLayout.setVisibility(View.GONE);
                holder.department.setVisibility(View.GONE);
                holder.doctor.setVisibility(View.GONE);
                holder.consultDate.setVisibility(View.GONE);
                // The divider is shown together with the department line.
                holder.divider.setVisibility(View.VISIBLE);
                holder.departmentText.setVisibility(View.VISIBLE);
                holder.departmentText.setText(alert.get_depertment());
                break;
            case 2:
                // A null department or doctor becomes an empty string, since concatenating null
                // would print the word null after the label.
                String deparment = alert.get_depertment() == null ? ""
                        : alert.get_depertment();
                String doctorName = alert.get_doctor() == null ? "" : alert
                        .get_doctor();
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.phoneLayout.setVisibility(View.GONE);
                holder.department.setVisibility(View.VISIBLE);
                holder.doctor.setVisibility(View.VISIBLE);
                holder.consultDate.setVisibility(View.GONE);
                holder.departmentText.setVisibility(View.GONE);
                holder.department.setText("科室            " + deparment);
                holder.doctor.setText("医生            " + doctorName);
                break;
            case 1:
            case 8:
            case 9:
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.phoneLayout.setVisibility(View.GONE);
                holder.department.setVisibility(View.GONE);
                holder.doctor.setVisibility(View.GONE);
                holder.consultDate.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(alert.get_depertment())){
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.departmentText.setVisibility(View.VISIBLE);
                    holder.departmentText.setText(alert.get_depertment());
                } else {

                    holder.divider.setVisibility(View.GONE);
                    holder.departmentText.setVisibility(View.GONE);
                }
                break;
            case 0:
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.phoneLayout.setVisibility(View.GONE);
                holder.department.setVisibility(View.VISIBLE);
                holder.doctor.setVisibility(View.VISIBLE);
                holder.consultDate.setVisibility(View.VISIBLE);
                String departmentStr = alert.get_depertment() == null ? ""
                        : alert.get_depertment();
                String doctorStr = alert.get_doctor() == null ? "" : alert
                        .get_doctor();
                String consultDateStr = alert.get_consultDate() == null ? ""
                        : alert.get_consultDate();
                // Only the first 10 characters of the consult date are shown: a 19-character value
                // is cut to its first 10, and a value of 10 or fewer is kept whole.
                if (consultDateStr.length() > 10) {
                    consultDateStr = consultDateStr.substring(0, 10);
                }
                holder.department.setText("科室            " + departmentStr);
                holder.doctor.setText("医生            " + doctorStr);
                holder.consultDate.setText("订单日期    " + consultDateStr);
                holder.departmentText.setVisibility(View.GONE);
                break;
        }
        // The time is hidden when content is empty and shown again when content is present.
        if (!StringUtils.isEmpty(alert.get_context())) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(DateUtils.formatRelativeDate(alert.get_time()));
        } else {
            holder.time.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Every flag goes back to false and the list again holds one flag per alert, so later
        // getView calls can read the flag at any current position.
        this.loadedFlags.clear();
        for (int i = 0, size = alerts.size(); i < size; i++) {
            this.loadedFlags.add(false);
        }
        // The flags are rebuilt before the base call tells observers that the data changed.
        super.notifyDataSetChanged();
    }

}
