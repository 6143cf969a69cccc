/*
 * Shows the user's consultation history as one of four lists (all, picture, phone, video), swapped
 * into a fragment container and picked from a drop-down popup that the filter bar opens. A
 * background task fetches per-type counts from the server stub into the string list counts.
 * refreshCounts writes those counts into the popup rows and the title. The popup is built lazily
 * by togglePopup, and selectTab both dismisses it and swaps the fragment, so picking a row closes
 * the menu. The counts and the selected index survive recreation through the saved-instance
 * bundle, and updateCount lets callers replace one count while keeping the total in step.
 */
package com.talvetor.talriro.personal.me;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderListFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;
import roboguice.util.RoboAsyncTask;

@ContentView(R.layout.my_consult_history_activity)
public class MyConsultHistoryActivity extends BaseFragmentActivity implements View.OnClickListener {
	@InjectView(R.id.backButton)
	private ImageView backButton;
	@InjectView(R.id.titleText)
	private TextView titleText;
	@InjectView(R.id.filter_bar)
	private View filterBar;
	@InjectView(R.id.img_arrow)
	private ImageView arrowImage;

	private MyVideoConsultListFragment videoFragment;
	private MyImageConsultListFragment imageFragment;
	private PhoneConsultOrderListFragment phoneFragment;
	private MyAllConsultListFragment allFragment;

	/**
	 * Null until togglePopup first builds it, and set back to null when a touch on the popup
	 * content closes it, so the next toggle inflates fresh views.
	 */
	PopupWindow popupWindow;
	private ImageView popupArrow;

	private TextView totalCountText;
	private TextView picCountText;
	private TextView phoneCountText;
	private TextView videoCountText;

	private TextView allLabelText;
	private TextView picLabelText;
	private TextView phoneLabelText;
	private TextView videoLabelText;

	/**
	 * Selected list: 0 all, 1 picture, 2 phone, 3 video; the same numbering indexes counts and the
	 * popup row tags.
	 */
	private int currentIndex = 0;

	/**
	 * Upper bound for the popup arrow's left margin, taken from the conleft dimension minus the
	 * arrow width and set at the end of onCreate.
	 */
	private int arrowOffset = 0;

	/**
	 * Counts as strings: position 0 is the total, then picture, phone and video; empty until the
	 * fetch task appends the server's values.
	 */
	ArrayList<String> counts = new ArrayList<String>();

	@Inject
	ITalriroServerStub mStub;

	public static Intent createIntent(Context context) {
		return new Intent(context, MyConsultHistoryActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		filterBar.setOnClickListener(this);
		backButton.setOnClickListener(this);
		imageFragment = MyImageConsultListFragment.newInstance(0);
		videoFragment = MyVideoConsultListFragment.newInstance();
		phoneFragment = PhoneConsultOrderListFragment.newInstance();
		allFragment = MyAllConsultListFragment.newInstance();
		// popupWindow is still null here, so this call also builds the popup; counts are not
		// restored yet, so the first title carries no number until refreshCounts below.
		selectTab(savedInstanceState != null ? savedInstanceState.getInt("index", 0) : 0);
		// Restored counts skip the network fetch unless the list is empty; the keys must match
		// those written in onSaveInstanceState.
		if (savedInstanceState != null) {
			counts = savedInstanceState.getStringArrayList("numList");
			currentIndex = savedInstanceState.getInt("index", 0);
			refreshCounts();
			if (counts.isEmpty()) {
				new GetConsultCountTask(this, this).execute();
			}
		} else {
			GetConsultCountTask getConsultCountTask = new GetConsultCountTask(this, this);
			getConsultCountTask.execute();
		}

		arrowOffset = (int) getResources().getDimension(R.dimen.conleft);
		arrowOffset -= (int) getResources().getDimension(R.dimen.arrow_width);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("numList", counts);
		outState.putInt("index", currentIndex);
	}

	/**
	 * Replaces one count and shifts the total by the difference, e.g. counts 10,4,3,3 and
	 * updateCount(1, 6) give 10-4+6 = 12, then 12,6,3,3; does nothing while counts is empty.
	 */
	public void updateCount(int index, int count) {
		if (counts != null && counts.size() > 0) {
			if (index != 0) {
				int indexCount = 0;
				try {
					indexCount = Integer.parseInt(counts.get(index));
				} catch (NumberFormatException e) {}
				int totalCount = 0;
				try {
					totalCount = Integer.parseInt(counts.get(0));
					totalCount -= indexCount;
					totalCount += count;
					counts.set(0, "" + totalCount);
				} catch (NumberFormatException e) {}
			}
			// For index 0 the total itself is overwritten with no other adjustment.
			counts.set(index, "" + count);
			refreshCounts();
		}
	}

	private void selectTab(int index) {
		// Builds the popup on first use, otherwise dismisses it; the dismiss listener then turns
		// the filter arrow back down.
		togglePopup();
		currentIndex = index;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		updateTitle(index);
		// Highlights the chosen row and resets the others, so only one row is coloured at a time.
		for (int i = 0; i < 5; i++) {
			if (i == index) {
				setTabHighlight(i, true);
			} else {
				setTabHighlight(i, false);
			}
		}
		// Each list is a single fragment instance created in onCreate and reused, so switching
		// back shows the same instance under its tag.
		switch (index) {
		case 0:
			transaction.replace(R.id.fragment_container, allFragment, "MyConsultHistoryActivity.tag.all").commit();
			break;

		case 1:
			transaction.replace(R.id.fragment_container, imageFragment, "MyConsultHistoryActivity.tag.pic").commit();
			break;

		case 2:
			transaction.replace(R.id.fragment_container, phoneFragment, "MyConsultHistoryActivity.tag.phone").commit();
			break;

		case 3:
			transaction.replace(R.id.fragment_container, videoFragment, "MyConsultHistoryActivity.tag.video").commit();
			break;

		}
	}

	/**
	 * Appends the count in parentheses when counts has that position, e.g. "5" gives the label
	 * followed by "(5)"; an index outside 0 to 3 leaves the title empty.
	 */
	private void updateTitle(int index) {
		String title = "";
		switch (index) {
		case 0:
			if (counts != null && counts.size() > index) {
				title = "全部问诊(" + counts.get(index) + ")";
			} else {
				title = "全部问诊";
			}
			break;

		case 1:
			if (counts != null && counts.size() > index) {
				title = "图文问诊(" + counts.get(index) + ")";
			} else {
				title = "图文问诊";
			}
			break;

		case 2:
			if (counts != null && counts.size() > index) {
				title = "电话问诊(" + counts.get(index) + ")";
			} else {
				title = "电话问诊";
			}
			break;

		case 3:
			if (counts != null && counts.size() > index) {
				title = "视频问诊(" + counts.get(index) + ")";
			} else {
				title = "视频问诊";
			}
			break;
		}
		titleText.setText(title);

	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.filter_bar:
			// togglePopup may have to build the popup, so it runs first; the arrow is set and the
			// popup is shown only afterwards.
			togglePopup();
			updateArrow(true);
			popupWindow.showAsDropDown(titleText);
			break;

		// Choosing the list already shown only closes the popup; another row goes through
		// selectTab, which dismisses the popup itself.
		case R.id.all_tab_layout:
			updateArrow(false);
			if (currentIndex != 0) {
				selectTab(0);
			} else {
				popupWindow.dismiss();
			}
			break;

		case R.id.pic_tab_layout:
			updateArrow(false);
			if (currentIndex != 1) {
				selectTab(1);
			} else {
				popupWindow.dismiss();
			}

			break;

		case R.id.phone_tab_layout:
			updateArrow(false);
			if (currentIndex != 2) {
				selectTab(2);
			} else {
				popupWindow.dismiss();
			}
			break;

		case R.id.video_tab_layout:
			updateArrow(false);
			if (currentIndex != 3) {
				selectTab(3);
			} else {
				popupWindow.dismiss();
			}

			break;

		}
	}

	/**
	 * Inflates the popup menu and keeps its count, label and arrow views in fields, which
	 * refreshCounts, setTabHighlight and updateArrow write to.
	 */
	private void initPopup() {
		View contentView = getLayoutInflater().inflate(R.layout.jyc_popup_menu, null, false);
		popupArrow = (ImageView) contentView.findViewById(R.id.popup_img_arrow);
		popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// Fully transparent background for the popup window; the choice rows carry their own opaque one.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);

		popupWindow.setBackgroundDrawable(dw);
		// Returns false, so the touch still reaches the content views after the popup is dismissed
		// and dropped.
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
					updateArrow(false);
				}
				return false;
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				updateArrow(false);
			}
		});
		totalCountText = (TextView) contentView.findViewById(R.id.all_count);
		picCountText = (TextView) contentView.findViewById(R.id.pic_count);
		phoneCountText = (TextView) contentView.findViewById(R.id.phone_count);
		videoCountText = (TextView) contentView.findViewById(R.id.video_count);

		allLabelText = (TextView) contentView.findViewById(R.id.all_label);
		picLabelText = (TextView) contentView.findViewById(R.id.pic_label);
		phoneLabelText = (TextView) contentView.findViewById(R.id.phone_label);
		videoLabelText = (TextView) contentView.findViewById(R.id.video_label);

		LinearLayout allLayout = (LinearLayout) contentView.findViewById(R.id.all_tab_layout);
		allLayout.setOnClickListener(this);
		LinearLayout picLayout = (LinearLayout) contentView.findViewById(R.id.pic_tab_layout);
		picLayout.setOnClickListener(this);
		LinearLayout phoneLayout = (LinearLayout) contentView.findViewById(R.id.phone_tab_layout);
		phoneLayout.setOnClickListener(this);
		LinearLayout videoLayout = (LinearLayout) contentView.findViewById(R.id.video_tab_layout);
		videoLayout.setOnClickListener(this);
		allLayout.setTag(0);
		picLayout.setTag(1);
		phoneLayout.setTag(2);
		videoLayout.setTag(3);
		// A rebuilt popup has fresh views, so the stored counts and highlight are reapplied;
		// selectTab re-enters togglePopup, which now finds popupWindow set and only dismisses it.
		if (counts != null && counts.size() > 0) {
			refreshCounts();
			selectTab(currentIndex);
		}
	}

	private void togglePopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			initPopup();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The phone list gets the result before the base class handles it.
		phoneFragment.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Points the filter arrow up and puts the popup's arrow at half the spare bar width, capped by
	 * arrowOffset; e.g. bar 720, arrow 20 gives 350, cut to arrowOffset if that is smaller.
	 */
	private void updateArrow(boolean dropdown) {
		if (dropdown) {
			arrowImage.setImageResource(R.drawable.reg_triangle_up);
			int validOffset, panelWidth = filterBar.getWidth(), arrowWidth = arrowImage.getWidth();
			validOffset = (panelWidth - arrowWidth) / 2;
			if (validOffset >= arrowOffset) {
				validOffset = arrowOffset;
			}
			LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			arrowLp.gravity = Gravity.CENTER_HORIZONTAL;
			arrowLp.leftMargin = validOffset;
			popupArrow.setLayoutParams(arrowLp);
		} else {
			arrowImage.setImageResource(R.drawable.reg_triangle_down);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// If the popup is still showing it is dismissed; otherwise finish is called.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			finish();
		}
	}

	/**
	 * Fetches the per-type counts; call runs off the UI thread, while onSuccess runs on it and may
	 * touch views.
	 */
	class GetConsultCountTask extends RoboAsyncTask<List<Integer>> {
		final MyConsultHistoryActivity activity;

		protected GetConsultCountTask(MyConsultHistoryActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		public List<Integer> fetchConsultCounts() throws OperationFailedException, IOException, JSONException {
			return activity.mStub.getConsultStatusCounts();
		}

		@Override
		public List<Integer> call() throws OperationFailedException, IOException, JSONException {
			return fetchConsultCounts();
		}

		@Override
		protected void onSuccess(List<Integer> result) throws Exception {
			applyCounts(result);
		}

		/**
		 * Appends rather than replaces, so any values already in counts stay ahead of the new
		 * ones.
		 */
		protected void applyCounts(List<Integer> result) throws Exception {
			super.onSuccess(result);
			for (int i = 0; i < result.size(); i++) {
				activity.counts.add("" + String.valueOf(result.get(i)));
			}
			activity.refreshCounts();
		}
	}

	/**
	 * The total shown in the popup is the sum of positions 1 to 3, not position 0: counts 12,6,3,3
	 * show 6+3+3 = 12. Each step is wrapped on its own, so a missing position, a popup view not
	 * yet built or a non-number only leaves that one field unchanged.
	 */
	final void refreshCounts() {
		int timelyCount = 0;
		try {
			timelyCount = Integer.parseInt(counts.get(1)) + Integer.parseInt(counts.get(2));
			int panelCount = timelyCount + Integer.parseInt(counts.get(3));
			totalCountText.setText(panelCount + "");
		} catch (Exception e) {}

		try {
			picCountText.setText(counts.get(1) + "");
		} catch (Exception e) {}
		try {
			phoneCountText.setText(counts.get(2) + "");
		} catch (Exception e) {}

		try {
			videoCountText.setText(counts.get(3) + "");
		} catch (Exception e) {}
		updateTitle(currentIndex);

	}

	/**
	 * Pressed colour and icon for the chosen row, hint colour and default icon for the rest.
	 */
	private void setTabHighlight(int index, boolean isHighlight) {
		if (isHighlight) {
			if (index == 0) {
				totalCountText.setTextColor(getResources().getColor(R.color.content_title));
				allLabelText.setTextColor(getResources().getColor(R.color.content_title));
				setTabIcon(R.drawable.me_icon_all_pressed, allLabelText);
			}
			else if (index == 1) {
				picCountText.setTextColor(getResources().getColor(R.color.content_title));
				picLabelText.setTextColor(getResources().getColor(R.color.content_title));
				setTabIcon(R.drawable.me_icon_hotline_pressed, picLabelText);
			}

			else if (index == 2) {
				phoneCountText.setTextColor(getResources().getColor(R.color.content_title));
				phoneLabelText.setTextColor(getResources().getColor(R.color.content_title));
				setTabIcon(R.drawable.me_icon_phone_pressed, phoneLabelText);
			}

			else if (index == 3) {
				videoCountText.setTextColor(getResources().getColor(R.color.content_title));
				videoLabelText.setTextColor(getResources().getColor(R.color.content_title));
				setTabIcon(R.drawable.me_icon_video_pressed, videoLabelText);
			}
		} else {

			if (index == 0) {
				totalCountText.setTextColor(getResources().getColor(R.color.hint_text_color));
				allLabelText.setTextColor(getResources().getColor(R.color.hint_text_color));
				setTabIcon(R.drawable.me_icon_all_default, allLabelText);
			} else if (index == 1) {
				picCountText.setTextColor(getResources().getColor(R.color.hint_text_color));
				picLabelText.setTextColor(getResources().getColor(R.color.hint_text_color));
				setTabIcon(R.drawable.me_icon_hotline_default, picLabelText);
			}

			else if (index == 2) {
				phoneCountText.setTextColor(getResources().getColor(R.color.hint_text_color));
				phoneLabelText.setTextColor(getResources().getColor(R.color.hint_text_color));
				setTabIcon(R.drawable.me_icon_phone_default, phoneLabelText);
			}

			else if (index == 3) {
				videoCountText.setTextColor(getResources().getColor(R.color.hint_text_color));
				videoLabelText.setTextColor(getResources().getColor(R.color.hint_text_color));
				setTabIcon(R.drawable.me_icon_video_default, videoLabelText);
			}
		}
	}

	private void setTabIcon(int res, TextView target) {
		Drawable drawable = getResources().getDrawable(res);
		// setCompoundDrawables uses the drawable's current bounds, so without this the icon would
		// have zero size and not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		target.setCompoundDrawables(drawable, null, null, null);
	}

}
