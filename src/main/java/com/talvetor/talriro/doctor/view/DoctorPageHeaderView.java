/*
 * Builds the doctor profile header. It inflates the layout, binds a doctor's photo, titles and one
 * statistic chosen by page type, and animates from pull and scroll input. startRefresh and
 * updatePhotoScale post runnables, and those runnables call back into scalePhoto and
 * applyProgress. The runnables also read and write the package-visible fields headerHeight,
 * photoMinSize and the refresh flags. bindDoctor has to run before the photo is tapped, because
 * onClick reads the bound doctor.
 */
package com.talvetor.talriro.doctor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.g;
import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.message.StringUtils;

public class DoctorPageHeaderView extends LinearLayout implements
		View.OnClickListener {

	private ImageView photoView, badgeView;
	/**
	 * Package-visible so RefreshRunnable can resize it during a pull.
	 */
	ImageView headerView;
	private View infoContainer;
	private TextView nameView, departmentView, titleView, hospitalView;
	private TextView countView, countLabelView;
	private View slideView;

	private int photoSize = 0, photoBaseSize = 0;
	private int badgeSize = 0, badgeBaseSize = 0;
	/**
	 * Scroll distance in pixels over which the photo collapses; scaleRunnable divides by it to get
	 * the fade progress.
	 */
	int photoMinSize = 0;
	private float textSize;
	private int subtitleHeight, titleHeight, hospitalHeight;
	/**
	 * slideOffset is the left margin the slide container reaches when fully collapsed.
	 * lastHoldWidth is the photo width kept at that point.
	 */
	private int slideOffset, lastHoldWidth;

	/**
	 * -1 means the header's starting screen Y has not been recorded yet; the first
	 * updatePhotoScale records it.
	 */
	private int initialHeaderY = -1;
	/**
	 * Drag distance in pixels beyond which a release starts a refresh.
	 */
	int refreshThreshold = 100;
	/**
	 * Set by the caller while a refresh is running, so that further releases do not call onRefresh
	 * again.
	 */
	boolean refreshing = false;
	boolean refreshTriggered = false;

	private Context context;
	private LayoutInflater inflater;
	private i imageLoader;
	private DoctorHomePageEntity doctor;
	private boolean hasBadge = false;

	DoctorPageHeaderView$IRefreshListener refreshListener;

	public DoctorPageHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = i.a(context);

		// Dimensions must be read first, because measureHeaderLayout uses lastHoldWidth to compute
		// slideOffset.
		initDimensions();
		initViews();
	}

	private void initDimensions() {
		photoBaseSize = context.getResources().getDimensionPixelSize(
				R.dimen.doctor_photo_size);
		photoSize = photoBaseSize;
		badgeBaseSize = context.getResources().getDimensionPixelSize(
				R.dimen.doctor_bagde_large_size);
		badgeSize = badgeBaseSize;

		int candidateMinSize = context.getResources().getDimensionPixelSize(
				R.dimen.min_doctor_photo_size);
		// The collapse range is the base size minus the minimum size. For example, an 80px photo
		// with a 40px minimum collapses over 40px of scroll.
		photoMinSize = photoSize - candidateMinSize;
		lastHoldWidth = candidateMinSize;
	}

	private void initViews() {
		View v = inflater.inflate(R.layout.doctor_page_header, null);

		photoView = (ImageView) v.findViewById(R.id.photo);
		badgeView = (ImageView) v.findViewById(R.id.badge);
		headerView = (ImageView) v.findViewById(R.id.header_image);
		infoContainer = v.findViewById(R.id.info_container);

		slideView = v.findViewById(R.id.slide_container);
		nameView = (TextView) v.findViewById(R.id.doctorName);
		departmentView = (TextView) v.findViewById(R.id.title);
		titleView = (TextView) v.findViewById(R.id.hospital);
		hospitalView = (TextView) v.findViewById(R.id.professional);
		countView = (TextView) v.findViewById(R.id.count);
		countLabelView = (TextView) v.findViewById(R.id.countDesc);

		photoView.setOnClickListener(this);

		addView(v);

		measureHeaderLayout();
		measureTextViews();
	}

	private void measureHeaderLayout() {
		// Before layout getWidth and getHeight are 0. Passed as measure specs, 0 means
		// UNSPECIFIED, so the container reports its natural size.
		infoContainer.measure(infoContainer.getWidth(),
				infoContainer.getHeight());
		int h = infoContainer.getMeasuredHeight();

		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		// The resting header height is the info container's natural height plus 100px.
		// RefreshRunnable returns to this value on release.
		lp.height = h + 100;
		headerHeight = lp.height;
		headerView.setLayoutParams(lp);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Half the screen width left beside the held photo. For example, a 1080px screen with
		// 120px held gives 480.
		slideOffset = (metrics.widthPixels - lastHoldWidth) / 2;
	}

	/**
	 * Resting height of the header image, shared with RefreshRunnable.
	 */
	int headerHeight;

	private void measureTextViews() {
		textSize = departmentView.getPaint().getTextSize();

		// These heights become the full sizes that applyProgress scales down as the header
		// collapses.
		departmentView.measure(departmentView.getWidth(),
				departmentView.getHeight());
		subtitleHeight = departmentView.getMeasuredHeight();

		titleView.measure(titleView.getWidth(), titleView.getHeight());
		titleHeight = titleView.getMeasuredHeight();

		hospitalView.measure(hospitalView.getWidth(), hospitalView.getHeight());
		hospitalHeight = hospitalView.getMeasuredHeight();
	}

	public void setPhotoMinSize(int min) {
		// The absolute value keeps the range positive even when min exceeds the base size.
		photoMinSize = Math.abs(photoBaseSize - min);
	}

	public void setLastHoldWidth(int width) {
		lastHoldWidth = width;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Same centring as measureHeaderLayout, minus an extra sliding_offset dimension.
		slideOffset = (metrics.widthPixels - lastHoldWidth)
				/ 2
				- context.getResources().getDimensionPixelSize(
						R.dimen.sliding_offset);
	}

	/**
	 * pageType picks which statistic bindStatistic shows.
	 */
	public void bindDoctor(DoctorHomePageEntity doctor, int pageType) {
		this.doctor = doctor;

		g options = ImageDecoratorUtils.getDecoratorOne(context);
		imageLoader.a(
				ThumbnailUtils.getThumbnail(doctor.getDoctorPhoto()),
				photoView, options);
		nameView.setText(doctor.getDoctorName());

		// Kept so that setPhotoVisible never reveals the badge for a doctor without one.
		hasBadge = doctor.isOpenRecipe();
		if (doctor.isOpenRecipe())
			badgeView.setVisibility(View.VISIBLE);
		else
			badgeView.setVisibility(View.GONE);

		// Joins the technical and academic titles with "/" when both are non-empty, for example
		// "A" and "B" give "A/B". One title alone shows without a slash, and neither gives an
		// empty string.
		String departmentString = "";
		if (doctor.getDoctorTechnicalTitle() != null
				&& doctor.getDoctorTechnicalTitle().length() > 0) {
			departmentString = doctor.getDoctorTechnicalTitle();
		}
		if (doctor.getDoctorAcademicTitle() != null
				&& doctor.getDoctorAcademicTitle().length() > 0) {
			if (departmentString.length() > 0) {
				departmentString += "/";
			}
			departmentString += doctor.getDoctorAcademicTitle();
		}
		departmentView.setText(departmentString);
		// titleView shows the hospital name and hospitalView shows the department name.
		titleView.setText(doctor.getHospitalName());
		hospitalView.setText(doctor.getDeptName());
		bindStatistic(pageType);
	}

	private void bindStatistic(int pageType) {
		int count = 0;
		String label = "";
		// Page types 0, 1 and 2 pick a count and its label. Any other value leaves count at 0,
		// which takes the placeholder branch.
		switch (pageType) {
		case 0:
			count = doctor.getPageType();
			label = "评价";
			break;
		case 1:
			count = doctor.getOrderCount();
			label = "预约量";
			break;
		case 2:
			count = doctor.getConsultCount();
			label = "问诊量"; 
			break;
		}
		// A zero or negative count hides the number and shows a placeholder label instead.
		if (count > 0) {
			countView.setVisibility(VISIBLE);
			countView.setText(StringUtils.formatCount(count));
			countLabelView.setText(label);
		} else {
			countView.setVisibility(GONE);
			countLabelView.setText("暂无");
		}
	}

	public void startRefresh(int distance, int action) {
		// The action value is passed as the runnable's state; 2 means release.
		headerView.post(new DoctorPageHeaderView$RefreshRunnable(this, distance, action));
		// Each pull step also restores the photo and text to their fully expanded state.
		photoView.post(new DoctorPageHeaderView$scaleRunnable(this, 0));
	}

	public void setRefreshing(boolean refresh) {
		refreshing = refresh;
	}

	public void setIRefresh(DoctorPageHeaderView$IRefreshListener l) {
		refreshListener = l;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo:
			// Opens the bound doctor's home screen by id.
			context.startActivity(DoctorHomeActivity.createIntent(context,
					doctor.getDoctorId()));
			break;
		default:
		}
	}

	/**
	 * The scrollY argument is not used. The offset comes from how far the header image has moved
	 * up on screen since the first call: for example, starting Y 300 and current Y 260 give an
	 * offset of 40.
	 */
	public void updatePhotoScale(int scrollY) {
		if (initialHeaderY == -1) {
			initialHeaderY = getHeaderY();
		}
		int newY = getHeaderY();
		int offset = Math.abs(initialHeaderY - newY);
		// When the header sits below its starting point, nothing changes. Offsets inside the range
		// scale proportionally; larger ones clamp to photoMinSize.
		if (initialHeaderY >= newY) {
			if (offset > 0 && offset < photoMinSize) {
				post(new DoctorPageHeaderView$scaleRunnable(this, offset));
			} else if (offset <= 0) {
				photoView.post(new DoctorPageHeaderView$scaleRunnable(this, 0));
			} else if (offset >= photoMinSize) {
				photoView.post(new DoctorPageHeaderView$scaleRunnable(this, photoMinSize));
			}
		}
	}

	final void scalePhoto(int offset) {
		// The shrink is offset scaled by photoSize/photoBaseSize, which is 1 while the two sizes
		// are equal.
		int scaleOffset = (int) ((float) photoSize / photoBaseSize * offset);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photoView
				.getLayoutParams();
		lp.width = photoSize - scaleOffset;
		lp.height = photoBaseSize - scaleOffset;
		photoView.setLayoutParams(lp);

		lp = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
		// The badge shrinks by the same fraction of its size. For example, a 30px badge with an
		// 80px photo and offset 40 loses 15px.
		int offsetSmall = badgeSize * offset / photoSize;
		lp.width = badgeSize - offsetSmall;
		lp.height = badgeSize - offsetSmall;
		badgeView.setLayoutParams(lp);
	}

	@SuppressLint("NewApi")
	void applyProgress(float progress) {
		// Progress is clamped to 0..1. At 1 the text is opaque white, unshifted and full height;
		// at 0 it is transparent, collapsed and shifted by slideOffset. At 0.5 the alpha is 127.
		if (progress > 1f)
			progress = 1f;
		if (progress < 0f)
			progress = 0f;
		int alpha = (int) (255 * progress);
		int textColor = Color.argb(alpha, 0xff, 0xff, 0xff);

		departmentView.setTextColor(textColor);
		titleView.setTextColor(textColor);
		hospitalView.setTextColor(textColor);
		countView.setTextColor(textColor);
		countLabelView.setTextColor(textColor);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) slideView
				.getLayoutParams();
		lp.leftMargin = (int) (slideOffset * (1f - progress));
		slideView.setLayoutParams(lp);

		lp = (RelativeLayout.LayoutParams) departmentView.getLayoutParams();
		lp.height = (int) (subtitleHeight * progress);
		departmentView.setLayoutParams(lp);

		lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		lp.height = (int) (titleHeight * progress);
		titleView.setLayoutParams(lp);

		lp = (RelativeLayout.LayoutParams) hospitalView.getLayoutParams();
		lp.height = (int) (hospitalHeight * progress);
		hospitalView.setLayoutParams(lp);

		// setScaleY exists only from Honeycomb on, so older versions get only the height change.
		if (getSDKVersion() >= Build.VERSION_CODES.HONEYCOMB) {
			departmentView.setScaleY(progress);
			titleView.setScaleY(progress);
			hospitalView.setScaleY(progress);
		}
	}

	private int getSDKVersion() {
		int version = 0;
		try {
			// Build.VERSION.SDK is a string; a parse failure yields 0, which skips the scaling.
			version = Integer.parseInt(Build.VERSION.SDK);
		} catch (Exception e) {
		}
		return version;
	}

	private int getHeaderY() {
		int[] loc = new int[2];
		headerView.getLocationOnScreen(loc);
		return loc[1];
	}
	
	public int getPhotoY(){
		int[] loc = new int[2];
		photoView.getLocationOnScreen(loc);
		return loc[1];
	}

	/**
	 * state is a View visibility constant. The badge follows it only when the bound doctor has
	 * one.
	 */
	public void setPhotoVisible(int state) {
		photoView.setVisibility(state);
		nameView.setVisibility(state);
		if (hasBadge) {
			badgeView.setVisibility(state);
		} else {
			badgeView.setVisibility(GONE);
		}
	}
}
