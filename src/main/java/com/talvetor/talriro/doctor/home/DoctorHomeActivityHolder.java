/*
 * Inflates the doctor home layout and owns its views. It binds the page data to the header,
 * buttons and avatar, handles the expandable share panel itself, and forwards button clicks to the
 * listener by view id. Scroll offsets drive the header: the avatar's on-screen position, recorded
 * once, decides whether the full header or its placeholder shows and when the top arrow appears.
 * The expanded flag, the arrow image and the panel's visibility must always change together.
 */
package com.talvetor.talriro.doctor.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g;
import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.SharePerfenceManager;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.doctor.view.DoctorHomeHeaderView;
import com.talvetor.talriro.doctor.view.DoctorScrollView;
import com.talvetor.talriro.doctor.view.DoctorScrollView$onScrollListener;

public class DoctorHomeActivityHolder implements View.OnClickListener,
		DoctorScrollView$onScrollListener {

	private Context context;
	private View rootView;

	private ImageView topArrow;
	private DoctorHomeHeaderView headerView;
	private View headerPlaceholder;

	private DoctorScrollView scrollView;
	private ImageView backButton;

	// Below is content of header view
	private ImageView vipBadge;
	private ImageView avatarView;
	private TextView nameView;

	// Below are action panel bottom of scroll view
	private TextView checkInButton; // Patient sign in button
	private View checkInDivider; // Divider of patient sign in and follow button
	private TextView followButton; // Follow doctor button
	private TextView orderButton; // Order appointment button
	private TextView consultButton; // Submit consult button
	private ImageView expandArrow; // Expand action panel at right bottom
	private DoctorHomeGuideLayout guideLayout;

	// Below are action panel when arrow at botton right clicked
	private boolean expanded = false;
	private View expandPanel;
	private TextView shareButton; // Share button
	private TextView sameDeptButton; // Same dept doctor button

	private DoctorHomeActivityHolder$ViewEventListener listener;

	/**
	 * The layout is inflated without a parent, so the caller has to set getRootView() as its
	 * content. All views are looked up at once, so the layout must contain every id used in
	 * initViews.
	 */
	public DoctorHomeActivityHolder(Context context,
			DoctorHomeActivityHolder$ViewEventListener listener) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(
				R.layout.doctor_home_activity, null);
		this.listener = listener;

		initViews();
	}

	public View getRootView() {
		return rootView;
	}

	public void showFragment(FragmentManager manager,
			DoctorHomeInfoFragment fragment) {
		// The replacement is committed, not applied immediately; per the support library, commit
		// must happen before the activity saves its state.
		manager.beginTransaction().replace(R.id.layout_body, fragment).commit();
	}

	private void initViews() {
		// The minimum header height from resources is given to the header view before any scroll
		// event arrives.
		int min_header_height = context.getResources().getDimensionPixelSize(
				R.dimen.doctor_min_header_height);
		headerView = (DoctorHomeHeaderView) rootView
				.findViewById(R.id.doctor_header_view);
		headerView.setLastHeaderSize(min_header_height);
		topArrow = (ImageView) rootView.findViewById(R.id.top_arrow);
		headerPlaceholder = rootView.findViewById(R.id.header_place_holder);
		vipBadge = (ImageView) rootView.findViewById(R.id.vip_badge);
		avatarView = (ImageView) rootView.findViewById(R.id.avatar);
		nameView = (TextView) rootView.findViewById(R.id.name);
		consultButton = (TextView) rootView.findViewById(R.id.consult_action);
		orderButton = (TextView) rootView.findViewById(R.id.service_action);
		consultButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);

		scrollView = (DoctorScrollView) rootView.findViewById(R.id.scroll_view);
		scrollView.setOnScrollListener(this);
		backButton = (ImageView) rootView.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		expandArrow = (ImageView) rootView.findViewById(R.id.expand_button);
		expandArrow.setOnClickListener(this);
		checkInButton = (TextView) rootView.findViewById(R.id.patient_checkin);
		followButton = (TextView) rootView.findViewById(R.id.follow);
		checkInButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
		checkInDivider = rootView.findViewById(R.id.patient_checkin_divider);
		guideLayout = (DoctorHomeGuideLayout) rootView
				.findViewById(R.id.guide_bubble);

		expandPanel = rootView.findViewById(R.id.expand_panel);
		shareButton = (TextView) rootView.findViewById(R.id.share_button);
		sameDeptButton = (TextView) rootView
				.findViewById(R.id.same_dept_doctor);
		// Tapping the open panel itself closes it, as handled in onClick.
		expandPanel.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		sameDeptButton.setOnClickListener(this);
	}

	public void bindData(DoctorHomePageEntity data) {
		headerView.bindDoctor(data, data.getDeptId(), data.getHospitalId());

		// The pink arrow shows only when consulting is open and volunteer slots remain. setBounds
		// is required because setCompoundDrawables uses the drawable's bounds as given.
		if (data.isOpenConsult() && data.getVolunteerRemainCount() > 0) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.arrow_pink);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			consultButton.setCompoundDrawables(null, null, drawable, null);
		} else {
			consultButton.setCompoundDrawables(null, null, null, null);
		}
		// The selected state is set when the service is not available. Consult is selected when
		// consulting is closed, and order is selected when neither ordering nor the first group is
		// open.
		consultButton.setSelected(!data.isOpenConsult());
		orderButton.setSelected(!(data.isOpenOrder() || data
				.isFirstGroupEnabled()));

		nameView.setText(data.getDoctorName());
		// The default avatar resource is set first, so the view shows it until something replaces
		// it.
		avatarView.setImageResource(R.drawable.avatar_doctor_defult);

		g decoratorOne = ImageDecoratorUtils.getDecoratorOne(context);
		String avatarUrl = ThumbnailUtils.getThumbnail(data.getDoctorPhoto());
		i.a(context).a(avatarUrl, avatarView, decoratorOne);
		if (data.isOpenRecipe()) {
			vipBadge.setVisibility(View.VISIBLE);
		} else {
			vipBadge.setVisibility(View.GONE);
		}

		// Check-in and its divider are shown only for app users with a non-empty doctor user id.
		// The one-time guide is offered at the same moment.
		if (data.isAppUser() && data.getDoctorUserId() != null
				&& data.getDoctorUserId().length() > 0) {
			checkInButton.setVisibility(View.VISIBLE);
			checkInDivider.setVisibility(View.VISIBLE);
			showCheckInGuide();
		}
		// Any non-zero follow value counts as followed.
		setFollowed(data.getFollowDoctor() == 0 ? false : true);
	}

	/**
	 * The selected state and the label change together, so the button reads as already followed
	 * exactly when it is selected.
	 */
	public void setFollowed(boolean followed) {
		if (followed) {
			followButton.setSelected(true);
			followButton.setText(R.string.already_follow);
		} else {
			followButton.setSelected(false);
			followButton.setText(R.string.follow);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			listener.onClick(R.id.back);
			break;
		case R.id.patient_checkin:
			listener.onClick(R.id.patient_checkin);
			break;
		case R.id.follow:
			listener.onClick(R.id.follow);
			break;
		case R.id.service_action:
			listener.onClick(R.id.service_action);
			break;
		case R.id.consult_action:
			listener.onClick(R.id.consult_action);
			break;
		// The click is forwarded before the panel collapses, for both share and same-department.
		case R.id.share_button:
			listener.onClick(R.id.share_button);
			expandArrow.setImageResource(R.drawable.home_arrow_down);
			expandPanel.setVisibility(View.GONE);
			expanded = false;
			break;
		case R.id.same_dept_doctor:
			listener.onClick(R.id.same_dept_doctor);
			expandArrow.setImageResource(R.drawable.home_arrow_down);
			expandPanel.setVisibility(View.GONE);
			expanded = false;
			break;
		// Only opening the panel is reported to the listener; closing it through the arrow is
		// handled here alone.
		case R.id.expand_button:
			if (expanded) {
				expandArrow.setImageResource(R.drawable.home_arrow_down);
				expandPanel.setVisibility(View.GONE);
				expanded = false;
			} else {
				listener.onClick(R.id.expand_button);
				expandArrow.setImageResource(R.drawable.home_arrow_up);
				expandPanel.setVisibility(View.VISIBLE);
				expanded = true;
			}
			break;
		case R.id.expand_panel:
			expandArrow.setImageResource(R.drawable.home_arrow_down);
			expandPanel.setVisibility(View.GONE);
			expanded = false;
			break;
		default:
			break;
		}
	}

	@Override
	public void onScrolled(int offset) {
		headerView.updateForScroll(offset);
		if (headerView.getHeaderTop() > headerTop) {
			headerView.setHeaderVisible(View.VISIBLE);
			headerPlaceholder.setVisibility(View.GONE);
		} else {
			headerView.setHeaderVisible(View.INVISIBLE);
			headerPlaceholder.setVisibility(View.VISIBLE);
		}

		// Positions are recorded only once, after the comparison above has already used the -1
		// value.
		if (headerTop == -1) {
			recordHeaderPosition();
		}

		// The top arrow hides once the header bottom exceeds the avatar top plus the placeholder
		// height. For example, a top of 300 and a height of 200 put the threshold at 500.
		if (headerView.getBottomY() > headerBottom) {
			topArrow.setVisibility(View.GONE);
		} else {
			topArrow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * -1 means not yet recorded; recordHeaderPosition sets both values once.
	 */
	private int headerTop = -1;
	private int headerBottom = -1;

	private void recordHeaderPosition() {
		int loc[] = new int[2];
		avatarView.getLocationOnScreen(loc);
		// Index 1 of the location array is the y coordinate on screen.
		headerTop = loc[1];
		headerBottom = headerTop + headerPlaceholder.getHeight();
	}

	private void showCheckInGuide() {
		SharedPreferences prefs = SharePerfenceManager.getInstance(context)
				.getNoviceGuidePrefs();
		// The flag defaults to true, so the guide shows the first time check-in appears. The flag
		// is then cleared at once, and commit writes it synchronously.
		if (prefs.getBoolean("novice_guide_patient_checkin", true)) {
			guideLayout.showGuide();
			prefs.edit().putBoolean("novice_guide_patient_checkin", false)
					.commit();
		}
	}

}
