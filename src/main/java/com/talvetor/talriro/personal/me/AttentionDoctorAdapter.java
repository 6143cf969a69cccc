/*
 * Turns a list of AttentionDoctor entries into item_my_doctor rows. getView inflates a row once,
 * keeps its views in an AttentionDoctorAdapter$ViewHolder stored as the view's tag, and takes that
 * holder back from the tag when the row is reused. bindDoctor then fills the name, hospital, title
 * and department, the total count, the expertise, the price, the video and phone icons and the
 * photo.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g;
import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

import java.util.List;

public class AttentionDoctorAdapter extends BaseItemListAdapter<AttentionDoctor> {
    private LayoutInflater inflater;
    private Resources resources;
    private i imageLoader;
    private Activity activity;

    public AttentionDoctorAdapter(Activity context, List<AttentionDoctor> list) {
        super(context, list);
        this.inflater = LayoutInflater.from(context);
        resources = context.getResources();
        this.activity = context;
        this.imageLoader = i.a(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AttentionDoctorAdapter$ViewHolder holder;
        if (convertView == null) {
            holder = new AttentionDoctorAdapter$ViewHolder();
            convertView = inflater.inflate(R.layout.item_my_doctor, null);
            bindViews(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (AttentionDoctorAdapter$ViewHolder) convertView.getTag();
        }

        // With an empty items list nothing is bound, and the row keeps whatever it showed before.
        if ((items.size() != 0))
            bindDoctor(items.get(position), holder);

        return convertView;
    }

    private void bindViews(View convertView, AttentionDoctorAdapter$ViewHolder holder) {
        holder.photo = (ImageView) convertView.findViewById(R.id.iv_att_doc_head);
        holder.name = (TextView) convertView.findViewById(R.id.tv_doc_name);
        holder.hospital = (TextView) convertView.findViewById(R.id.tv_hospital_name);
        holder.deptInfo = (TextView) convertView.findViewById(R.id.tv_doc_dept2);
        holder.countText = (TextView) convertView.findViewById(R.id.tv_doc_count_2);
        holder.expertise = (TextView) convertView.findViewById(R.id.tv_like);
        holder.priceText = (TextView) convertView.findViewById(R.id.tv_doc_price);
        holder.videoIcon = (ImageView) convertView.findViewById(R.id.iv_video);
        holder.phoneIcon = (ImageView) convertView.findViewById(R.id.iv_phone);
    }

    private void bindDoctor(AttentionDoctor data, AttentionDoctorAdapter$ViewHolder holder) {
        holder.name.setText(data.getName());
        // The hospital line hides only when both the level and the name are empty strings. A
        // non-empty level alone keeps the line visible, showing the name.
        if (data.getHospitalLevel().equals("") && data.getHospitalName().equals("")) {
            holder.hospital.setVisibility(View.GONE);
        } else {
            holder.hospital.setVisibility(View.VISIBLE);
            holder.hospital.setText(data.getHospitalName());
        }
        holder.deptInfo.setText(data.getTitle() + "  " + data.getDeptName());
        setTotalCount(holder, data);

        String expertiseInfo = data.getExpertise();
        // The expertise line is made visible in both branches, and only its text differs.
        if (expertiseInfo == null || expertiseInfo.trim().length() <= 0) {
            holder.expertise.setVisibility(View.VISIBLE);
            holder.expertise.setText("擅长：暂无");
        } else {
            String strExpertise = resources.getString(R.string.doctor_expertise);
            strExpertise = "擅长：" + expertiseInfo;
            holder.expertise.setVisibility(View.VISIBLE);
            // The text goes through Html.fromHtml, so any markup in the expertise is rendered.
            holder.expertise.setText(Html.fromHtml(strExpertise));
        }

        setPriceText(data.getPrice(), holder.priceText);

        if (data.getVideoOpen() == 0) {
            holder.videoIcon.setVisibility(View.GONE);
        } else {
            holder.videoIcon.setVisibility(View.VISIBLE);
            holder.videoIcon.setImageResource(R.drawable.ic_my_doctor_video);
        }
        if (data.getPhoneOpen() == 0) {
            holder.phoneIcon.setVisibility(View.GONE);
        } else {
            holder.phoneIcon.setVisibility(View.VISIBLE);
            holder.phoneIcon.setImageResource(R.drawable.ic_my_doctor_phone);
        }

        // Resets the photo to the default picture before requesting this doctor's thumbnail. A
        // recycled row therefore starts from the default rather than the previous doctor's photo.
        holder.photo.setImageDrawable(activity.getResources().getDrawable(R.drawable.default_doctor_pic));
        g options = ImageDecoratorUtils.getDecoratorOne(activity);
        imageLoader.a(ThumbnailUtils.getThumbnail(data.getPhotoUrl()), holder.photo, options);

    }

    /**
     * Splits the price at its first dot into a large integer part and a normal-size fraction,
     * rendered as HTML. "12.5" gives <big>12</big>.5. "30" has no dot, so jiao becomes "0" and the
     * row shows 30.0. "8." gives an empty fraction and shows 8.
     */
    private void setPriceText(String price, TextView price_tv) {
        String yuan = "";
        String jiao = "";
        if (price.contains(".")) {
            int i = price.indexOf(".");
            yuan += price.substring(0, i);
            jiao = price.substring(i + 1);
        } else {
            yuan = price;
            jiao = "0";
        }
        StringBuilder priceText = new StringBuilder();
        priceText.append("<font>");
        priceText.append("<big>").append(yuan).append("</big>");
        priceText.append(".").append(jiao);
        priceText.append("</font>");
        price_tv.setText(Html.fromHtml(priceText.toString()));
    }

    private void setTotalCount(AttentionDoctorAdapter$ViewHolder holder, AttentionDoctor data) {
        int totalCount = 0;
        // The consult and order counts are added as ints. For example, 3 consults and 5 orders
        // display "8".
        totalCount = data.getConsultCount() + data.getOrderCount();
        String totalCountText = "" + totalCount;
        holder.countText.setText(totalCountText);
    }
}
