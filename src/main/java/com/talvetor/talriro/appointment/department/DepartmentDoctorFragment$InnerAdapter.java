/*
 * Turns each DoctorBriefEntity into a row of the doctor list. getView inflates a row and builds
 * its holder only when no recycled view is given. bindData then resets every view from the doctor,
 * so a reused row keeps no stale content. The owning fragment's list type decides the layout:
 * standard lists show the contract and consult badges, and other lists show the extra-state tag.
 * Text and resources come from the fragment and its activity.
 */
package com.talvetor.talriro.appointment.department;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.g;
import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

import java.util.List;

class DepartmentDoctorFragment$InnerAdapter extends BaseItemListAdapter<DoctorBriefEntity> {

    final DepartmentDoctorFragment fragment;

    /**
     * Both are created once per adapter from the activity and reused for every row's avatar.
     */
    private i imageLoader;
    private g imageDecorator;

    public DepartmentDoctorFragment$InnerAdapter(DepartmentDoctorFragment fragment, Activity activity,
                                                 List items) {
        super(activity, items);
        this.fragment = fragment;
        imageLoader = i.a(activity);
        imageDecorator = ImageDecoratorUtils.getDecoratorOne(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartmentDoctorFragment$InnerAdapter$ViewHolder holder;
        // A null convertView means a new row. It is inflated without attaching to the parent, as
        // ListView adds rows itself, and the holder is kept as its tag. Otherwise that tag is read
        // back.
        if (convertView == null) {
            holder = new DepartmentDoctorFragment$InnerAdapter$ViewHolder(this);
            View view = LayoutInflater.from(this.fragment.getActivity()).inflate(
                    R.layout.doctor_list_item, parent, false);
            bindViews(holder, (ViewGroup) view);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (DepartmentDoctorFragment$InnerAdapter$ViewHolder) convertView.getTag();
        }
        DoctorBriefEntity doctor = getItem(position);
        bindData(holder, doctor);
        return convertView;
    }

    private void bindViews(DepartmentDoctorFragment$InnerAdapter$ViewHolder holder,
                           ViewGroup parent) {
        holder.avatar = this.fragment.findView(parent, R.id.avatar);
        holder.name = this.fragment.findView(parent, R.id.name);
        holder.subtitle = this.fragment.findView(parent, R.id.subtitle);
        holder.price = this.fragment.findView(parent, R.id.price);
        holder.fee = this.fragment.findView(parent, R.id.fee);
        holder.introduction = this.fragment.findView(parent, R.id.introduction);
        holder.tag = this.fragment.findView(parent, R.id.txt_tag);
        holder.talriroBadge = this.fragment.findView(parent, R.id.badge_talriro);
        holder.orderBadge = this.fragment.findView(parent, R.id.badge_order);
    }

    private void bindData(DepartmentDoctorFragment$InnerAdapter$ViewHolder holder,
                          DoctorBriefEntity doctor) {
        // The default avatar is set before the thumbnail URL from getDoctorPhoto is handed to
        // imageLoader with the view and decorator, so a recycled row starts from the default
        // image.
        holder.avatar.setImageResource(R.drawable.default_doctor_avatar);
        imageLoader.a(ThumbnailUtils.getThumbnail(doctor.getDoctorPhoto()),
                holder.avatar, imageDecorator);

        holder.name.setText(doctor.getDoctorName());
        holder.name.requestLayout();
        holder.subtitle.setText(doctor.getDoctorTechnicalTitle());

        // Standard mode means list type IN_DEPARTMENT or STANDARD_CANORDER, as decided by the
        // fragment's isStandardMode.
        boolean isStandard = this.fragment.isStandardMode();

        // Each badge shows only in standard mode and only when its flag equals 1: contract for the
        // talriro badge, consult for the order badge.
        holder.talriroBadge
                .setVisibility(isStandard && doctor.getContract() == 1 ? View.VISIBLE
                        : View.GONE);
        holder.orderBadge
                .setVisibility(isStandard && doctor.getConsult() == 1 ? View.VISIBLE
                        : View.GONE);
        // The tag is the reverse case: it shows only outside standard mode and only with a
        // non-empty description. Its selected state is the opposite of isExtraStateActive.
        boolean showTag = !this.fragment.isStandardMode();
        if (showTag && !TextUtils.isEmpty(doctor.getExtraStateDesc())) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(doctor.getExtraStateDesc());
            holder.tag.setSelected(!doctor.isExtraStateActive());
        } else {
            holder.tag.setVisibility(View.GONE);
        }
        String score = doctor.getScore();
        // Only an empty score, "0" or "0.0" counts as missing and reads 暂无; any other string, such
        // as "4.8", takes the formatted branch.
        if (TextUtils.isEmpty(score) || "0.0".equals(score) || "0".equals(score)) {
            holder.price.setSelected(false);
            holder.price.getPaint().setFakeBoldText(false);
            holder.price.setText("暂无");
        } else {
            // Selected and bold are set here and cleared in the other branch, because recycled
            // rows may carry either state.
            holder.price.setSelected(true);
            holder.price.getPaint().setFakeBoldText(true);
            // The score may contain a dot; for example, "4.8" renders as a big "4" followed by
            // ".8". A score like "5" has no second part and renders as a big "5" alone.
            String[] integerAndDecimal = score.split("\\.");
            StringBuilder priceBuilder = new StringBuilder("<font>")
                    .append("<big>").append(integerAndDecimal[0])
                    .append("</big>");
            // A score with more than one dot keeps only its first two parts; for example, "4.8.1"
            // renders as a big 4 then .8.
            if (integerAndDecimal.length > 1) {
                priceBuilder.append(".").append(integerAndDecimal[1]);
            }
            priceBuilder.append("</font>");
            holder.price.setText(Html.fromHtml(priceBuilder
                    .toString()));
        }

        // FormatUtils formats the order count with the fragment's activity, and the result is
        // shown in the view named fee.
        int orderCount = doctor.getOrderCount();
        holder.fee.setText(FormatUtils.formatConsultCount(
                this.fragment.getActivity(), orderCount));

        String introduction = doctor.getFeature();
        // A missing feature falls back to the default feature text, and either one is inserted
        // into the description_text format.
        if (TextUtils.isEmpty(introduction)) {
            introduction = this.fragment.getResources().getString(
                    R.string.doctor_feature_default_text);
        }

        holder.introduction.setText(this.fragment.getString(R.string.description_text,
                introduction));
    }

}
