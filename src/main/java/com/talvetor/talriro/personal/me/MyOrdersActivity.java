/*
 * Shows the user's orders of four kinds, one list fragment at a time, picked from a dropdown popup
 * opened by tapping the title. selectTab records the index, updates the title and the popup's tab
 * styles, and swaps the fragment into a single container. togglePopup builds the popup only when
 * it is missing, and the popup's background-touch listener drops it so it is rebuilt later.
 * Per-kind counts reach numList from GetOrderNumTask, refreshOrderCounts shows them, and numList
 * plus the current index survive recreation. The first selectTab in onCreate must run before
 * anything writes to the popup's tab views, because that call builds them.
 */
package com.talvetor.talriro.personal.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.StatisticsableFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.home.HomeActivity;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 我的预约单
 * 
 */
@ContentView(2130903657)
public class MyOrdersActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	@InjectView(2131624083)
	private TextView titleView;
	@InjectView(2131626799)
	private ImageView backButton;
	/**
	 * Stays 0 when the extra is absent; only the value 1 changes behaviour, making finish return
	 * to the home screen.
	 */
	@InjectExtra(value = "MyOrdersActivity.extra.fromType", optional = true)
	private int fromType = 0;
	private MyYuyueListFragment yuyueFragment;
	private MyjiahaoListFragment jiahaoFragment;
	private MyZhuanzhenhaoListFragment zhuanzhenFragment;
	private MyExternalListFragment externalFragment;
	private StatisticsableFragment currentFragment;
	/**
	 * Index 0 to 3 of the shown tab; it also selects which count the title shows and is saved in
	 * onSaveInstanceState.
	 */
	private int currentIndex;

	private TextView yuyueTab;
	private TextView jiahaoTab;
	private TextView zhuanzhenTab;
	private TextView externalTab;
	private TextView yuyueIcon;
	private TextView jiahaoIcon;
	private TextView zhuanzhenIcon;
	private TextView externalIcon;
	/**
	 * Package-visible so the popup's touch listener can dismiss it and set it to null; null makes
	 * the next togglePopup build a fresh popup.
	 */
	PopupWindow popupWindow;
	@Inject
	ITalriroServerStub mStub;

	/**
	 * Order counts as strings, one per tab in index order, filled by GetOrderNumTask and kept in
	 * the saved state; with fewer than four entries the tab labels are not updated.
	 */
	ArrayList<String> numList = new ArrayList<String>();

	public static Intent createIntent(Context context, int fromType) {
		Intent intent = new Intent(context, MyOrdersActivity.class);
		intent.putExtra("MyOrdersActivity.extra.fromType", fromType);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		yuyueFragment = MyYuyueListFragment.newInstance();
		jiahaoFragment = MyjiahaoListFragment.newInstance();
		zhuanzhenFragment = MyZhuanzhenhaoListFragment.newInstance();
		externalFragment = MyExternalListFragment.newInstance();
		// On a first run the popup is still null, so togglePopup inside selectTab builds it here,
		// and the tab views that updateTabStyle writes to exist from then on.
		selectTab(savedInstanceState != null ? savedInstanceState.getInt("index", 0) : 0);
		if (savedInstanceState != null) {
			// selectTab above drew the title before the counts were restored, so
			// refreshOrderCounts redraws it once they are back.
			numList = savedInstanceState.getStringArrayList("numList");
			currentIndex = savedInstanceState.getInt("index", 0);
			refreshOrderCounts();
		}
		// A recreated activity reuses the saved counts; it asks the server only when none were
		// saved, as on a fresh start.
		if (numList.isEmpty()) {
			new MyOrdersActivity$GetOrderNumTask(this, this).execute();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("numList", numList);
		outState.putInt("index", currentIndex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Title tap: togglePopup dismisses an open popup or builds a missing one, and either way
		// the popup is then shown below the title.
		case 2131624083:
			updateTitleArrow(true);
			togglePopup();
			popupWindow.showAsDropDown(v);
			break;
		// Popup rows: tapping the tab already shown only closes the popup, while any other row
		// calls selectTab, which closes the popup itself.
		case 2131626786:
			updateTitleArrow(false);
			if (currentIndex == 0) {
				popupWindow.dismiss();
			} else {
				selectTab(0);
			}
			break;
		case 2131626789:
			updateTitleArrow(false);
			if (currentIndex == 1) {
				popupWindow.dismiss();
			} else {
				selectTab(1);
			}
			break;
		case 2131626792:
			updateTitleArrow(false);
			if (currentIndex == 2) {
				popupWindow.dismiss();
			} else {
				selectTab(2);
			}
			break;

		case 2131626795:
			updateTitleArrow(false);
			if (currentIndex == 3) {
				popupWindow.dismiss();
			} else {
				selectTab(3);
			}
			break;
		// Goes through the overridden finish, so fromType is honoured.
		case 2131626799:
			finish();
			break;
		}
	}

	/**
	 * Every tab change runs through here. The popup is dismissed, or built if missing, then the
	 * title and all four tab styles are updated. The fragment is replaced in the single container,
	 * so only one list is attached at a time. currentFragment is kept for onActivityResult.
	 */
	private void selectTab(int index) {

		currentIndex = index;
		togglePopup();
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		updateTitleText(index);
		for (int i = 0; i < 4; i++) {
			if (i == index) {
				updateTabStyle(i, true);
			} else {
				updateTabStyle(i, false);
			}
		}

		switch (index) {
		case 0:
			currentFragment = yuyueFragment;
			ft.replace(2131626800, yuyueFragment,
					"MyOrdersActivity.tag.yuyue").commit();
			break;
		case 1:
			currentFragment = jiahaoFragment;
			ft.replace(2131626800, jiahaoFragment,
					"MyOrdersActivity.tag.jiahao").commit();
			break;
		case 2:
			currentFragment = zhuanzhenFragment;
			ft.replace(2131626800, zhuanzhenFragment,
					"MyOrdersActivity.tag.zhuanzhen")
					.commit();
			break;
		case 3:
			currentFragment = externalFragment;
			ft.replace(2131626800, externalFragment,
					"MyOrdersActivity.tag.external")
					.commit();
			break;
		}
	}

	/**
	 * Example: with numList ["2","0","5","1"] and index 2, the title is the third label followed
	 * by "(5)". With an empty numList only the label is shown.
	 */
	private void updateTitleText(int index) {
		String title = "";
		switch (index) {
		case 0:
			title = numList.size() > 0 ? "预约单(" + numList.get(0) + ")" : "预约单";
			break;
		case 1:
			title = numList.size() > 1 ? "加号单(" + numList.get(1) + ")" : "加号单";
			break;
		case 2:
			title = numList.size() > 2 ? "转诊单(" + numList.get(2) + ")" : "转诊单";
			break;
		case 3:
			title = numList.size() > 3 ? "外部预约单(" + numList.get(3) + ")" : "外部预约单";
			break;
		}
		titleView.setText(title);
	}

	/**
	 * The popup is full width, as tall as its content, and focusable so it takes key and touch
	 * input. The tab and icon views found here stay in fields that updateTabStyle and
	 * refreshOrderCounts write to. Each row reports its click back to onClick by its view id.
	 */
	private void initPopup() {
		View view = getLayoutInflater().inflate(2130903656,
				null, false);

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// A transparent background, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);
		// A touch on the background drops the popup entirely, and any dismissal resets the title
		// arrow.
		view.setOnTouchListener(new MyOrdersActivity$1(this));
		popupWindow.setOnDismissListener(new MyOrdersActivity$2(this));
		yuyueTab = (TextView) view.findViewById(2131626788);
		jiahaoTab = (TextView) view.findViewById(2131626791);
		zhuanzhenTab = (TextView) view.findViewById(2131626794);
		externalTab = (TextView) view.findViewById(2131626797);
		yuyueIcon = (TextView) view.findViewById(2131626787);
		jiahaoIcon = (TextView) view.findViewById(2131626790);
		zhuanzhenIcon = (TextView) view.findViewById(2131626793);
		externalIcon = (TextView) view.findViewById(2131626796);
		LinearLayout yuyue = (LinearLayout) view.findViewById(2131626786);
		LinearLayout jiahao = (LinearLayout) view.findViewById(2131626789);
		LinearLayout zhuanzhen = (LinearLayout) view
				.findViewById(2131626792);
		LinearLayout external = (LinearLayout) view
				.findViewById(2131626795);
		yuyue.setOnClickListener(this);
		zhuanzhen.setOnClickListener(this);
		jiahao.setOnClickListener(this);
		external.setOnClickListener(this);
		// A popup built again after a touch on its background gets the counts and the current
		// tab's style back.
		refreshOrderCounts();
		for (int i = 0; i < 4; i++) {
			updateTabStyle(i, i == currentIndex);
		}
	}

	/**
	 * Selected and unselected tabs differ only in one colour shared by label and icon, and in a
	 * per-tab icon drawable. An index outside 0 to 3 changes nothing.
	 */
	private void updateTabStyle(int index, boolean selected) {
		if (selected) {
			if (index == 0) {
				yuyueTab.setTextColor(this.getResources().getColor(
						2131492927));
				yuyueIcon.setTextColor(this.getResources().getColor(
						2131492927));
				setTabDrawable(2130839052, yuyueIcon);

			} else if (index == 1) {
				jiahaoTab.setTextColor(this.getResources().getColor(
						2131492927));
				jiahaoIcon.setTextColor(this.getResources().getColor(
						2131492927));
				setTabDrawable(2130838904, jiahaoIcon);
			} else if (index == 2) {
				zhuanzhenTab.setTextColor(this.getResources().getColor(
						2131492927));
				zhuanzhenIcon.setTextColor(this.getResources().getColor(
						2131492927));
				setTabDrawable(2130839061, zhuanzhenIcon);
			} else if (index == 3) {
				externalTab.setTextColor(this.getResources().getColor(
						2131492927));
				externalIcon.setTextColor(this.getResources().getColor(
						2131492927));
				setTabDrawable(2130838961, externalIcon);
			}
		} else {
			if (index == 0) {
				yuyueTab.setTextColor(this.getResources().getColor(
						2131493313));
				yuyueIcon.setTextColor(this.getResources().getColor(
						2131493313));
				setTabDrawable(2130839051, yuyueIcon);
			} else if (index == 1) {
				jiahaoTab.setTextColor(this.getResources().getColor(
						2131493313));
				jiahaoIcon.setTextColor(this.getResources().getColor(
						2131493313));
				setTabDrawable(2130838903,
						jiahaoIcon);
			} else if (index == 2) {
				zhuanzhenTab.setTextColor(this.getResources().getColor(
						2131493313));
				zhuanzhenIcon.setTextColor(this.getResources().getColor(
						2131493313));
				setTabDrawable(2130839060, zhuanzhenIcon);
			} else if (index == 3) {
				externalTab.setTextColor(this.getResources().getColor(
						2131493313));
				externalIcon.setTextColor(this.getResources().getColor(
						2131493313));
				setTabDrawable(2130838960, externalIcon);
			}
		}

	}

	/**
	 * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are first
	 * set to the drawable's minimum size. The icon goes on the left side.
	 */
	private void setTabDrawable(int res, TextView textView) {
		Drawable icon = getResources().getDrawable(res);
		icon.setBounds(0, 0, icon.getMinimumWidth(),
				icon.getMinimumHeight());
		textView.setCompoundDrawables(icon, null, null, null);
	}

	/**
	 * Never shows the popup: an existing one is dismissed but kept, and a missing one is built but
	 * not shown. Callers show it themselves when needed.
	 */
	private void togglePopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			initPopup();
		}

	}

	/**
	 * Switches the title's right-hand drawable between the up and down arrows; true is passed
	 * while the popup is opening.
	 */
	void updateTitleArrow(boolean up) {
		Drawable icon;
		if (up) {
			icon = getResources().getDrawable(2130838889);
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		} else {
			icon = getResources().getDrawable(
					2130838888);
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		}

		titleView.setCompoundDrawables(null, null, icon, null);
	}

	/**
	 * An open popup consumes the back press; only a later press leaves, through the default
	 * handling that ends in finish.
	 */
	@Override
	public void onBackPressed() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return;
		}
		super.onBackPressed();
	}

	/**
	 * When opened with fromType 1, leaving returns to an existing home activity rather than simply
	 * closing. CLEAR_TOP removes the activities above it, SINGLE_TOP hands it the intent, and the
	 * page extra is set to 3.
	 */
	@Override
	public void finish() {
		if (fromType == 1) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("page", 3);
			startActivity(intent);
			super.finish();
		} else {
			super.finish();
		}
	}

	/**
	 * Results go to whichever list fragment is current; the selectTab call in onCreate has already
	 * set currentFragment.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		currentFragment.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Called after the counts task finishes and after state is restored. The title is refreshed
	 * even with fewer than four counts. Tab labels are written into the views of the most recently
	 * built popup.
	 */
	public void refreshOrderCounts() {
		updateTitleText(currentIndex);
		// counts arrive from the server; until all four are known there is nothing to show
		if (numList.size() < 4) {
			return;
		}
		yuyueTab.setText("" + numList.get(0));
		jiahaoTab.setText("" + numList.get(1));
		zhuanzhenTab.setText("" + numList.get(2));
		externalTab.setText("" + numList.get(3));
	}
}
