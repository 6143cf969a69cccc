/*
 * Shows a list of favourite hospitals, one row per HospitalEntity. getView inflates a new row or
 * reuses a recycled one, keeping the row's child views in a ViewHolder stored as the row's tag. It
 * then fills in the level text, photo, fee, distance and features, and hands the two tag areas to
 * bindTagFlow and bindTitleAndTags. The constructor stores the caller's list reference rather than
 * a copy of it, so any later change to that list shows up in getCount and getHospital.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.hospital.home.HospitalEntity;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class MyHospitalFavListAdapter extends BaseItemListAdapter {

    /**
     * Holds the looked-up child views of one inflated row, so a recycled row skips the
     * findViewById calls; each row keeps one instance in its tag.
     */
    class ViewHolder {
        public TextView titleView;
        public TextView levelView;

        public TextView feeView;
        public TextView distanceView;
        public ImageView imgView;
        public TextView featureView;

        public FlowLayout tagFlow;
        public LinearLayout tagLayout;
        public View divider;

    }

    private Context context;
    private Resources resources;
    /**
     * The constructor replaces this with its list argument, so it may be null: getCount counts
     * null as zero rows, but getHospital and getView do not check for it.
     */
    private ArrayList<HospitalEntity> hospitals = new ArrayList<HospitalEntity>();

    private i imageLoader;

    @Override
    public Object getItem(int position) {
        return getHospital(position);
    }

    public MyHospitalFavListAdapter(Activity context,
	    ArrayList<HospitalEntity> list) {
	super(context, list);
	resources = context.getResources();
	this.context = context;
	hospitals = list;
	imageLoader = i.a(context);
    }

    @Override
    public int getCount() {
	return hospitals == null ? 0 : hospitals.size();
    }

    public HospitalEntity getHospital(int i) {
	return hospitals.get(i);
    }

    @Override
    public long getItemId(int position) {
	// The position is returned as the id, so ids do not stay stable when rows are inserted or
	// removed.
	return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
	HospitalEntity hospital = hospitals.get(i);
	ViewHolder vhHolder;

	// A null convertView means no recycled row is available, so a row is inflated and its views
	// are looked up once; otherwise the holder saved with setTag is reused.
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.hospital_fav_column, null);
	    vhHolder = new ViewHolder();
	    vhHolder.titleView = (TextView) convertView
		    .findViewById(R.id.hospital_fav_column_title);
	    vhHolder.levelView = (TextView) convertView
		    .findViewById(R.id.hospital_fav_column_level);
	    vhHolder.imgView = (ImageView) convertView
		    .findViewById(R.id.hospital_fav_column_img_layout);
	    vhHolder.feeView = (TextView) convertView
		    .findViewById(R.id.hospital_fav_column_fee);
	    vhHolder.distanceView = (TextView) convertView
		    .findViewById(R.id.hospital_fav_column_distance);
	    vhHolder.tagFlow = (FlowLayout) convertView
		    .findViewById(R.id.tag_flow);
	    vhHolder.featureView = (TextView) convertView
		    .findViewById(R.id.hospital_fav_column_feature);
	    vhHolder.tagLayout = (LinearLayout) convertView
		    .findViewById(R.id.hospital_fav_column_tag);
	    vhHolder.divider = convertView.findViewById(R.id.divider_view);
	    convertView.setTag(vhHolder);
	} else {
	    vhHolder = (ViewHolder) convertView.getTag();
	}

	final HospitalEntity item = (HospitalEntity) items.get(i);
	// An empty introduction shows a fixed placeholder text in the level view instead.
	if(StringUtils.isEmpty(item.getIntroduction())){
	    vhHolder.levelView.setText("无等级信息");
	}else{
	    vhHolder.levelView.setText(item.getIntroduction());
	}
	// The default drawable is set first; otherwise a recycled row whose hospital has no photo URL
	// would keep the previous hospital's picture.
	vhHolder.imgView.setImageResource(R.drawable.common_place_up_drop_img_default);
	// A URL that is null, empty or only whitespace is skipped, leaving the default image.
	if (item.getPhotoUrl() != null && item.getPhotoUrl().trim().length() > 0) {
	    imageLoader.a(item.getPhotoUrl(), vhHolder.imgView);
	}

	String text = "";
	// A numeric fee goes through formatCount; a value such as "200-300" throws
	// NumberFormatException and is shown unchanged.
	try {
	    text = StringUtils.formatCount(Integer.parseInt(item.getFee()));
	} catch (NumberFormatException e) {
	    text = item.getFee();
	}
	vhHolder.feeView.setText(resources.getString(R.string.dnfav_fee,
		text));
	text = StringUtils.formatCount(item.getDistance());
	vhHolder.distanceView.setText(resources.getString(
		R.string.dnfav_distance, text));
	
	// getFeatures must not return null, since size() is called on it; features ["A","B"] produce
	// the fixed prefix followed by "A  B  ", each followed by two spaces.
	List<String> attribute = item.getFeatures();
	if (attribute.size() > 0){
	    text = "特色：";
        for (int j = 0; j < attribute.size(); j++) {
        	text += attribute.get(j) + "  ";
        }
        vhHolder.featureView.setText(text);
	} else {
	    // The text is cleared explicitly so a recycled row does not keep the previous hospital's
	    // features.
	    vhHolder.featureView.setText("");
	}

	bindTagFlow(vhHolder, i);
	bindTitleAndTags(vhHolder, i);

	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vhHolder.divider
		.getLayoutParams();

	// The last row has no divider
	if (i != items.size() - 1) {
	    vhHolder.divider.setVisibility(View.VISIBLE);
	    // Both branches set the margin, because a recycled row still carries the params changed
	    // for its previous position.
	    params.leftMargin = resources
		    .getDimensionPixelSize(R.dimen.divider_margin_left);
	} else {
	    vhHolder.divider.setVisibility(View.GONE);
	    params.leftMargin = 0;
	}

	return convertView;

    }

    /**
     * The tag row is emptied first, since a recycled row still holds the previous hospital's tag
     * views. The title filter is set on every bind because a recycled TextView keeps its last
     * filter, and TextView applies filters in setText.
     */
    private void bindTitleAndTags(ViewHolder vhHolder, int position) {
	vhHolder.tagLayout.removeAllViews();

	List<String> classTag = getHospital(position).getClassTags();
	// Without class tags the title may take more characters
	if (classTag.size() == 0) {
	    // With no class tags the full name is shown, cut to 30 characters.
	    InputFilter lengthFilter = new InputFilter.LengthFilter(30);
	    InputFilter[] inputFilters = { lengthFilter };
	    vhHolder.titleView.setFilters(inputFilters);
	    vhHolder.titleView.setText(getHospital(position).getName());
	} else {
	    // With class tags the title is cut to 10 characters and uses the short name when one
	    // exists, leaving room for the tag views added below.
	    InputFilter lengthFilter = new InputFilter.LengthFilter(10);
	    InputFilter[] inputFilters = { lengthFilter };
	    vhHolder.titleView.setFilters(inputFilters);

	    if (StringUtils.isEmpty(getHospital(position).getShortName())) {
		vhHolder.titleView.setText(getHospital(position).getName());
	    } else {
		vhHolder.titleView.setText(getHospital(position).getShortName());
	    }

	    if (classTag.size() > 0) {
		for (int i = 0; i < classTag.size(); i++) {
		    
		    View v = inflater.inflate(
			    R.layout.hospital_fav_simple_flow_tag, null);
		    TextView title = (TextView) v
			    .findViewById(R.id.hospital_fav_simple_flow_tag_title);
		    title.setText(classTag.get(i));
		    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			    LinearLayout.LayoutParams.WRAP_CONTENT,
			    LinearLayout.LayoutParams.WRAP_CONTENT);
		    // Each class tag is wrapped to its content and centred vertically within tagLayout, in
		    // list order.
		    params.gravity = Gravity.CENTER_VERTICAL;
		    v.setLayoutParams(params);
		    vhHolder.tagLayout.addView(v);
		}
	    }
	}
    }

    /**
     * Rebuilds the FlowLayout, limited to a single line, from getTags in list order; the old
     * children are removed first because the row may be recycled.
     */
    private void bindTagFlow(ViewHolder vhHolder, int position) {
	vhHolder.tagFlow.removeAllViews();
	vhHolder.tagFlow.setMaxLines(1);
	
	List<String> tagList = getHospital(position).getTags();
	int hozDimen = context.getResources().getDimensionPixelSize(
		R.dimen.common_margin_1dp);
	int vertDimen = context.getResources().getDimensionPixelSize(
		R.dimen.common_margin_3dp);	
		
	for (int i = 0; i < tagList.size(); i++) {
	    View v = inflater
		    .inflate(R.layout.hospital_fav_flow_tag, null);
		TextView title = (TextView) v
			.findViewById(R.id.hospital_fav_flow_tag_title);
		title.setText(tagList.get(i));
		// Every second tag gets a left padding
		if (i%2 == 0) {
			// Every tag gets vertDimen above and below; for tags 0, 1, 2 and 3 the left padding is
			// 0, hozDimen, 0 and hozDimen.
			title.setPadding(0, vertDimen, 0, vertDimen);
		} else {
			title.setPadding(hozDimen, vertDimen, 0, vertDimen);
		}
		vhHolder.tagFlow.addView(v);
	}
	
	
    }

}
