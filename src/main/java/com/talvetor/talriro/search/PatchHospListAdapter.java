/*
 * Binds a list of search-result hospitals to list rows. getView either reuses the holder tagged on
 * a recycled row or inflates a row and fills a new holder. It then writes name, level, logo,
 * rating, distance, feature text and the flag icon. bindFeatures and bindTags clear their
 * containers before adding child views, so reused rows do not keep old labels. bindTags runs after
 * the first name is set and sets it again, so the name it writes is the one shown.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.res.Resources;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class PatchHospListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Must not be null. Each hospital's features, tagLabels and featureLabels lists must also be
     * non-null, because their size() is called without a check.
     */
    private List<SearchResultEntity.Hospital> hospitals;
    private Resources resources;
    private ImageLoader imageLoader;
    private Activity activity;

    public PatchHospListAdapter(Activity activity, List<SearchResultEntity.Hospital> hospitals) {
        this.resources = activity.getResources();
        this.imageLoader = ImageLoader.getInstance(activity);
        this.inflater = LayoutInflater.from(activity);
        this.hospitals = hospitals;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return hospitals.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The hospital is fetched before the view check, so an out-of-range position throws before
        // any inflation.
        SearchResultEntity.Hospital hosp = hospitals.get(i);

        PatchHospListAdapter$ViewHolder holder = null;
        if (view == null) {
            holder = new PatchHospListAdapter$ViewHolder(this);
            view = inflater.inflate(R.layout.patch_search_list_hosp_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.patch_search_list_hosp_name);
            holder.levelView = (TextView) view.findViewById(R.id.patch_search_list_hosp_level);
            holder.logoView = (ImageView) view.findViewById(R.id.patch_search_list_hosp_logo);
            holder.ratingView = (TextView) view.findViewById(R.id.patch_search_list_hosp_rating);
            holder.distanceView = (TextView) view.findViewById(R.id.patch_search_list_hosp_distance);
            holder.featureLayout = (FlowLayout) view.findViewById(R.id.patch_search_list_hosp_features);
            holder.featureView = (TextView) view.findViewById(R.id.patch_search_list_hosp_feature);
            holder.tagContainer = (LinearLayout) view.findViewById(R.id.patch_search_list_hosp_tags);
            holder.flagView = (ImageView) view.findViewById(R.id.patch_hosp_flag);
            view.setTag(holder);
        } else {
            holder = (PatchHospListAdapter$ViewHolder) view.getTag();

        }
        // The name is set here, then set again in bindTags with a length filter and a possible
        // shortName.
        holder.nameView.setText(hosp.name);

        // A null, empty or whitespace-only level shows "无等级信息".
        if (hosp.levelName != null && !hosp.levelName.trim().equals("")) {
            holder.levelView.setText(hosp.levelName);
        } else {
            holder.levelView.setText("无等级信息");
        }
        // A logo that is null or blank after trimming falls back to the bundled placeholder.
        if (hosp.logo != null && !hosp.logo.trim().equals("")) {
            imageLoader.showImage(hosp.logo, holder.logoView);
        } else {
            holder.logoView.setImageResource(R.drawable.hosp_logo_placeholder2);
        }

        String number = "";
        // If formatCount throws NumberFormatException, the raw value is concatenated instead.
        try {
            number = StringUtils.formatCount(hosp.e);
        } catch (NumberFormatException e) {
            number = "" + hosp.e;
        }

        String rating = resources.getString(R.string.hosp_rating_format, number);

        holder.ratingView.setText(rating);


        // Unlike the rating above, a formatting failure here is not caught.
        String distanceNumber = StringUtils.formatCount(hosp.distance);

        String distance = resources.getString(R.string.hosp_distance_format, distanceNumber);

        holder.distanceView.setText(distance);

        List<String> featurs = hosp.features;
        // Features are joined with two trailing spaces each; for example, ["A","B"] gives "特色：A  B
        // ". An empty list clears the text.
        if (featurs.size() > 0) {
            String featurString = "特色：";
            for (int j = 0; j < featurs.size(); j++) {
                featurString += featurs.get(j) + "  ";
            }
            holder.featureView.setText(featurString);
        } else {
            holder.featureView.setText("");
        }


        bindFeatures(holder.featureLayout, i);
        bindTags(holder, i);

        if (hosp.flag) {
            holder.flagView.setVisibility(View.VISIBLE);
        } else {
            holder.flagView.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * 标签
     */
    private void bindTags(PatchHospListAdapter$ViewHolder holder, int i) {
        // With no tags the name may show up to 30 characters. With tags it is limited to 10 and
        // shortName is preferred when non-empty; setText applies the filter, so a 12-character
        // name shows its first 10.
        holder.tagContainer.removeAllViews();
        List<String> tags = hospitals.get(i).tagLabels;

        if (tags.size() == 0) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(30);
            holder.nameView.setFilters(filters);
            holder.nameView.setText(hospitals.get(i).name);
        } else {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(10);
            holder.nameView.setFilters(filters);
            if (StringUtils.isEmpty(hospitals.get(i).shortName)) {
                holder.nameView.setText(hospitals.get(i).name);
            } else {
                holder.nameView.setText(hospitals.get(i).shortName);
            }
            if (tags.size() > 0) {
                for (int j = 0; j < tags.size(); j++) {
                    View view = inflater.inflate(R.layout.search_hosp_tag_layout, null);
                    TextView feat = (TextView) view.findViewById(R.id.patch_search_hosp_tag);
                    feat.setText(tags.get(j));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each tag is centred vertically within the horizontal tag container.
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    view.setLayoutParams(lp);
                    holder.tagContainer.addView(view);
                }
            }
        }
    }

    /**
     * Clears previous labels, sets max lines to 1, and adds one inflated view per featureLabel.
     */
    private void bindFeatures(FlowLayout featureLayout, int i) {
        featureLayout.removeAllViews();
        featureLayout.setMaxLines(1);
        List<String> features = hospitals.get(i).featureLabels;

        int padding = activity.getResources().getDimensionPixelSize(R.dimen.search_feature_margin_left);
        int paddingTop = activity.getResources().getDimensionPixelSize(R.dimen.search_feature_item_padding);

        for (int j = 0; j < features.size(); j++) {
            View view = inflater.inflate(R.layout.search_hosp_feature_layout, null);
            TextView feat = (TextView) view.findViewById(R.id.patch_search_hosp_feat);
            feat.setText(features.get(j));
            // Even-index labels get no left padding and odd-index labels get
            // search_feature_margin_left. For example, labels 0, 1 and 2 get none, padding, none;
            // all of them get the same top and bottom padding.
            if (j % 2 == 0) {
                feat.setPadding(0, paddingTop, 0, paddingTop);
            } else {
                feat.setPadding(padding, paddingTop, 0, paddingTop);
            }
            featureLayout.addView(view);
        }
    }
}
