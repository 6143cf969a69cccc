/*
 * Shows the user's follow-up doctors for one selected contact, with a title dropdown for switching
 * contacts and a one-time guide overlay. onCreate reads the guide flag, installs
 * MyFollowUpListFragment and starts the contact task; when the task succeeds it builds the popup
 * and selects the first contact. Picking a contact sets the title and passes the contact's id to
 * the fragment as its filter, and each finished load reports back through onContactsLoaded. The
 * popup field is shared with the touch listener, which may set it to null, so showPopup rebuilds
 * the popup when needed.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.SharePerfenceManager;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.contact.ContactEntity;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.my_follow_up_activity)
public class MyFollowUpListActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		MyFollowUpListFragment$OnLoadFinishListener {

	/**
	 * Package-private so the touch listener can dismiss the popup and set this field to null.
	 */
	PopupWindow popupWindow;
	@InjectView(R.id.common_with_title_title_txt)
	private TextView titleView;
	@InjectView(R.id.my_follow_up_list_title_button)
	View titleButton;
	@InjectView(R.id.my_follow_up_list_title_arrow)
	ImageView arrowView;
	@Inject
	ITalriroServerStub mStub;
	@InjectView(R.id.my_follow_up_list_guide)
	private View guideView;
	@InjectView(R.id.my_follow_up_list_guide_container)
	private View guideContainer;

	/**
	 * Set by the contact task before createPopup runs, so the popup adapter can read its size.
	 */
	ArrayList<ContactEntity> contacts;
	MyFollowUpListFragment listFragment;

	/**
	 * Upper bound for the popup arrow's left margin, computed once in setupContent from two
	 * dimension resources.
	 */
	private int maxArrowMargin = 0;

	private ImageView popupArrow;
	private boolean showGuide = false;

	/**
	 * These static accessors let the companion listener and task classes reach the private
	 * showContact and updateArrow.
	 */
	static void callShowContact(MyFollowUpListActivity activity, ContactEntity contact) {
		activity.showContact(contact);
	}

	static void callUpdateArrow(MyFollowUpListActivity activity, boolean expanded) {
		activity.updateArrow(expanded);
	}

	public static Intent createIntent(Context context) {
		return new Intent(context, MyFollowUpListActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		setupContent();
	}

	private void init() {

	}

	private void setupContent() {
		readGuideFlag();
		listFragment = MyFollowUpListFragment.newInstance();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.my_follow_up_list_container,
				listFragment);
		fragmentTransaction.commit();
		// The listener is set right after the transaction is committed, before any load can
		// finish.
		listFragment.setOnLoadFinishListener(this);

		// Example: a title width of 300 px and a popup maximum width of 200 px give a cap of 100
		// px.
		maxArrowMargin = (int) getResources().getDimension(R.dimen.title_width)
				- (int) getResources().getDimension(R.dimen.popup_max_width);

		// Contacts load asynchronously; the popup and the first filter are set up only when this
		// task succeeds.
		new MyFollowUpListActivity$GetContactListTask(this, this).execute();
	}

	final void createPopup() {
		View contentView = getLayoutInflater().inflate(
				R.layout.consult_follow_up_list_title_popup, null, false);

		popupArrow = (ImageView) contentView.findViewById(R.id.popup_arrow_img);

		// The popup is focusable and spans the full width. The transparent background lets it
		// close on outside touches and the back key.
		popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new MyFollowUpListActivity$1(this));
		popupWindow.setOnDismissListener(new MyFollowUpListActivity$2(this));

		NoScrollListView contactListView = (NoScrollListView) contentView
				.findViewById(R.id.consult_follow_up_list_title_list);
		contactListView.setAdapter(new MyFollowUpListActivity$PopupAdapter(this, this));
		contactListView.setOnItemClickListener(this);
	}

	/**
	 * Always makes the arrow visible. When expanded, it shows the up icon and places the popup's
	 * arrow under the title button with margin = (button width − arrow width) / 2, capped at
	 * maxArrowMargin. Example: a 300 px button and a 20 px arrow give 140; with a cap of 100 the
	 * margin becomes 100.
	 */
	private void updateArrow(boolean expanded) {
		arrowView.setVisibility(View.VISIBLE);
		if (expanded) {
			arrowView.setImageResource(R.drawable.mypatient_arrow_up_icon);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			int margin = (titleButton.getWidth() - arrowView.getWidth()) / 2;
			if (margin >= maxArrowMargin) {
				margin = maxArrowMargin;
			}
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.leftMargin = margin;
			popupArrow.setLayoutParams(params);
		} else {
			arrowView.setImageResource(R.drawable.mypatient_arrow_down_icon);
		}
	}

	private void showPopup() {
		// An existing popup is dismissed first, which fires the dismiss listener and turns the
		// arrow down. updateArrow(true) after showing turns it back up, so this order matters.
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			createPopup();
		}
		popupWindow.showAsDropDown(titleView);
		updateArrow(true);
	}

	private void showContact(ContactEntity contact) {
		titleView.setText(contact.getName() + "的医生");
		listFragment.setFilter(contact.getContactId());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Out-of-range positions or a missing contact list only close the popup.
		if (contacts != null && position >= 0 && position < contacts.size()) {
			ContactEntity selected = contacts.get(position);
			showContact(selected);
			popupWindow.dismiss();
		} else {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_with_title_return_btn:
			finish();
			break;
		case R.id.my_follow_up_list_guide:
			guideView.setVisibility(View.GONE);
			dismissGuide();
			break;
		case R.id.my_follow_up_list_title_button:
			showPopup();
			break;
		default:
			break;
		}
	}

	@Override
	public void onContactsLoaded(List<MyFollowUpListEntity> entities) {

		// The guide appears only while the stored flag is set and the load returned at least one
		// entry.
		if (!showGuide || null == entities || entities.size() <= 0) {
			return;
		}
		guideView.setVisibility(View.VISIBLE);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		// Keeps a 720:770 aspect ratio; a 1080 px wide screen gives 1080 * 770 / 720 = 1155 px in
		// integer arithmetic.
		int height = screenWidth * 770 / 720;
		RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
				screenWidth, height);
		guideContainer.setLayoutParams(ll);
		// Tapping the guide reaches onClick, which hides it and clears the flag for good.
		guideView.setOnClickListener(this);
	}

	private void readGuideFlag() {
		// Defaults to true, so the guide shows until dismissGuide stores false.
		showGuide = SharePerfenceManager.getInstance(this).getNoviceGuidePrefs().getBoolean("novice_guide_my_follow", true);
	}

	private void dismissGuide() {
		showGuide = false;
		// commit writes synchronously, so the flag is persisted before the method returns.
		SharePerfenceManager.getInstance(this).getNoviceGuidePrefs().edit().putBoolean("novice_guide_my_follow", false)
				.commit();
	}
}
