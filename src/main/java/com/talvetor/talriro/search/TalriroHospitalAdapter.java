/*
 * Fills each hospital row from a SearchHospEntity: grade, logo, order count and distance lines, a
 * specialty text line, a title, a row of specialty tags and a one-line flow of level labels. Rows
 * are recycled, so each call resets or overwrites every bound view and empties both tag containers
 * before filling them. Whether the entity has specialties decides the title's source and its
 * length limit.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.res.Resources;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.message.StringUtils;
import com.image.loader.ImageLoader;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Binds one SearchHospEntity per row of the frag_talriro_hosp_item layout. Looked-up child views
 * are cached in a ViewHolder stored as the row's tag.
 */
public class TalriroHospitalAdapter extends BaseItemListAdapter<SearchHospEntity> {
    private static class ViewHolder {
        public LinearLayout tagContainer;
        public TextView title;
        public TextView grade;
        public TextView specialty;
        public ImageView logo;
        public TextView patientCount;
        public TextView distance;
        public ImageView badge;
        public FlowLayout tagFlow;
    }

    private LayoutInflater inflater;

    private Resources resources;

    private int selectedIndex = 0;

    private ImageLoader imageLoader;
    public TalriroHospitalAdapter(Activity doctorActivity, List<SearchHospEntity> items) {
        super(doctorActivity, items);
        resources = doctorActivity.getResources();
        imageLoader = ImageLoader.getInstance(doctorActivity);
        inflater = LayoutInflater.from(doctorActivity);
    }
    
    private boolean initialized = false;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SearchHospEntity entity = items.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            View layoutView = inflater.inflate(R.layout.frag_talriro_hosp_item, null);
            holder.title = (TextView) layoutView.findViewById(R.id.txtTitle);

            holder.grade = (TextView) layoutView.findViewById(R.id.txtGrade);
            holder.logo = (ImageView) layoutView.findViewById(R.id.hosp_logo);

            holder.patientCount = (TextView) layoutView.findViewById(R.id.txtPatientCount);
            holder.distance = (TextView) layoutView.findViewById(R.id.txtPatientDistance);
            holder.tagFlow = (FlowLayout) layoutView.findViewById(R.id.lyFlow);
            holder.specialty = (TextView) layoutView.findViewById(R.id.specialty);
            holder.tagContainer = (LinearLayout) layoutView.findViewById(R.id.tagContainer);
            holder.badge = (ImageView) layoutView.findViewById(R.id.doctorTitle);

            layoutView.setTag(holder);
            convertView = layoutView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or whitespace-only hospital level shows the fixed no-grade text instead.
        if (entity.getHospitalLevel() == null || entity.getHospitalLevel().trim().equals("")) {
            holder.grade.setText("无等级信息");
        } else {
            holder.grade.setText(entity.getHospitalLevel());
        }

        // The default image is set first, so a recycled row never keeps the previous hospital's
        // logo while loading or when this entity has no photo.
        holder.logo.setImageResource(R.drawable.img_doctor_default);
        // Only a non-blank photo value is handed to the image loader.
        if (entity.getHospitalPhoto()  != null && entity.getHospitalPhoto().trim().length() > 0) {
            imageLoader.display(entity.getHospitalPhoto(),holder.logo);
        }

        // An order count that parses as an int is shown through formatCount. Anything else, including
        // null (parseInt throws NumberFormatException for it), is shown as the raw string.
        String orderCountText;
        try {
            int count = Integer.parseInt(entity.getOrderCount());
            orderCountText = StringUtils.formatCount(count);
        } catch (NumberFormatException e) {
            orderCountText = entity.getOrderCount();
        }
        // The count text fills the level_title string resource.
        holder.patientCount.setText(resources.getString(R.string.level_title, orderCountText));

        String distance = StringUtils.formatCount(entity.getCount());
        holder.distance.setText(resources.getString(R.string.distance_title, distance));

        List<String> tags = entity.getTags();
        // Each tag is followed by two spaces, so tags A and B give "特色：A  B  ". An empty list
        // clears the text, which matters for recycled rows.
        if (tags.size() > 0) {
            String tvtags = "特色：";
            for (int i = 0; i < tags.size(); i++) {
                tvtags += tags.get(i) + "  ";
            }
            holder.specialty.setText(tvtags);
        } else {
            holder.specialty.setText("");
        }

        // The badge view is hidden on every row.
        holder.badge.setVisibility(View.GONE);

        bindFeatures(holder, position);
        bindTags(holder,position);

        return convertView;
    }

    /**
     * Sets the title and fills tagContainer with one inflated insurance_item chip per specialty.
     */
    private void bindTags(ViewHolder holder,int position) {
        // Cleared first, or a recycled row would keep the chips of its previous position.
        holder.tagContainer.removeAllViews();

        List<String> tags = items.get(position).getSpecialties();
        // With no specialties, the title shows the hospital name cut to at most 30 characters.
        // Otherwise it is cut to 10 and shows the introduction, or the name if the introduction is
        // empty.
        if(tags.size() == 0){
            // The filter is installed before setText, because TextView applies its filters to text
            // set afterwards.
            InputFilter[] filters = { new InputFilter.LengthFilter(30) };
            holder.title.setFilters(filters);
            holder.title.setText(items.get(position).getHospitalName());
        } else {
            InputFilter[] filters = { new InputFilter.LengthFilter(10) };
            holder.title.setFilters(filters);
            if(StringUtils.isEmpty(items.get(position).getIntroduction()))
                holder.title.setText(items.get(position).getHospitalName());
            else
                holder.title.setText(items.get(position).getIntroduction());
            if (tags.size() > 0) {
                for (int i = 0; i < tags.size(); i += 1) {
                    View layout = inflater.inflate(R.layout.insurance_item, null);
                    TextView txtTag = (TextView) layout. findViewById(R.id.txtLevelFeatures);
                    txtTag.setText(tags.get(i));
                    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each chip is centred vertically in the container.
                    lparams.gravity = Gravity.CENTER_VERTICAL;
                    layout.setLayoutParams(lparams);
                    holder.tagContainer.addView(layout);
                }
            }
        }
    }

    /**
     * Fills tagFlow with one insurance_item2 label per entry of getLevels.
     */
    private void bindFeatures(ViewHolder holder,int position) {
        holder.tagFlow.removeAllViews();

        // The flow is limited to a single line of labels.
        holder.tagFlow.setMaxLines(1);

        List<String> features = items.get(position).getLevels();

        int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.flow_text_padding_left);
        int paddingTop = context.getResources().getDimensionPixelSize(R.dimen.flow_text_padding_top);
        for (int i = 0; i < features.size(); i++) {
            View layout = inflater.inflate(R.layout.insurance_item2, null);
            TextView txtFeature = (TextView) layout.findViewById(2131626447);
            txtFeature.setText(features.get(i));
            // Even indexes (0, 2, ...) get no left padding, and odd ones (1, 3, ...) get
            // flow_text_padding_left. All get flow_text_padding_top above and below.
            if(i % 2 == 0){
                txtFeature.setPadding(0,paddingTop,0,paddingTop);
            } else {
                txtFeature.setPadding(paddingLeft,paddingTop,0,paddingTop);
            }
            holder.tagFlow.addView(layout);
        }
    }
}
