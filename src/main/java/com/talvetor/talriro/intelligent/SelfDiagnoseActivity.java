/*
 * Hosts a two-page self-diagnosis screen: page 0 shows a body picture and page 1 a list, with a
 * tab group, a back button and a switch button kept in step with the pager. Tab changes move the
 * pager, and page changes check the matching tab; each side is guarded so the loop stops after one
 * round. picType is cycled by the switch button and handed to the pager adapter when a page needs
 * redrawing. A body part chosen through selectBodyPart waits as pending until page 1 is selected.
 */
package com.talvetor.talriro.intelligent;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_self_diagnose)
public class SelfDiagnoseActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {


	@InjectView(R.id.back_btn)
	private ImageView backButton;
	@InjectView(R.id.switch_btn)
	private ImageView switchButton;
	@InjectView(R.id.view_pager)
	private ViewPager pager;
	@InjectView(R.id.tab_group)
	private RadioGroup tabGroup;
	private String hospitalId;

	AlertDialog dialog = null;
	
	/**
	 * setPicType only stores the value; the pages see it the next time showPicPage or
	 * updateBodyView passes it to the adapter.
	 */
	private int picType = SelfDiagnosePicFragment.SEX_MALE;
	public void setPicType(int picType) {
		this.picType = picType;
	}
	/**
	 * Set by selectBodyPart and cleared once onPageSelected has passed bodyPart to page 1.
	 */
	private boolean bodyPartPending = false;
	private BodyPart bodyPart = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		hideActionBar();
		setUpViews();
	}
	
	private void hideActionBar() {
		getActionBar().hide();
	}
	
	private void setUpViews() {
		hospitalId = getIntent().getStringExtra("hospitalId");
		pager.setAdapter(new OrganViewPagerAdapter(getSupportFragmentManager(), hospitalId));
		pager.setOnPageChangeListener(this);
		backButton.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		tabGroup.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// Returning to the body page redraws the picture with the current picType and hides the
		// switch button.
		if (position == 0) {
			showPicPage();
			switchButton.setVisibility(View.INVISIBLE);
			tabGroup.check(R.id.tab_body);
		} else if (position == 1) {
			// The icon follows picType; a value other than the three constants leaves the previous
			// icon in place.
			if (picType == SelfDiagnosePicFragment.SEX_MALE) {
				switchButton.setImageResource(R.drawable.intelligent_icon_tongs);
			}else if (picType == SelfDiagnosePicFragment.SEX_FEMALE) {
				switchButton.setImageResource(R.drawable.intelligent_icon_rotate);
			}else if (picType == SelfDiagnosePicFragment.SEX_CHILD) {
				switchButton.setImageResource(R.drawable.intelligent_icon_close);
			}
			switchButton.setVisibility(View.VISIBLE);
			// Hand over a body part picked on the picture page to the list page
			if (bodyPartPending) {
				((OrganViewPagerAdapter)pager.getAdapter()).setDoubleListBodyPart(1, this.bodyPart);
				bodyPartPending = false;
			}
			tabGroup.check(R.id.tab_list);
		}
	}
	
	public void showPicPage() {
		((OrganViewPagerAdapter)pager.getAdapter()).setPicPosition(0,picType);
	}
	
	public void updateBodyView() {
		((OrganViewPagerAdapter)pager.getAdapter()).setDoubleListPosition(1, picType);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Back closes the screen only from page 0; from page 1 it checks the body tab, which
			// moves the pager back.
			if (pager.getCurrentItem() == 0) {
				finish();
			}else {
				tabGroup.check(R.id.tab_body);
			}
			break;
		case R.id.switch_btn:
			// Cycle through the three body pictures
			if (picType == SelfDiagnosePicFragment.SEX_MALE){
				picType = SelfDiagnosePicFragment.SEX_FEMALE;
				switchButton.setImageResource(R.drawable.intelligent_icon_rotate);
			}else if (picType == SelfDiagnosePicFragment.SEX_FEMALE) {
				picType = SelfDiagnosePicFragment.SEX_CHILD;
				switchButton.setImageResource(R.drawable.intelligent_icon_close);
			}else if (picType == SelfDiagnosePicFragment.SEX_CHILD) {
				picType = SelfDiagnosePicFragment.SEX_MALE;
				switchButton.setImageResource(R.drawable.intelligent_icon_tongs);
			}
			// Passes the new type to the list page at position 1; the picture page picks it up
			// through showPicPage when page 0 is next selected.
			updateBodyView();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_body:
			// The check on the current item stops the tab and page callbacks from calling each
			// other again: onPageSelected checks this tab, and this method then finds the pager
			// already on that page.
			if (pager.getCurrentItem() != 0) {
				pager.setCurrentItem(0);
				switchButton.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.tab_list:
			if (pager.getCurrentItem() != 1) {
				pager.setCurrentItem(1);
				switchButton.setVisibility(View.VISIBLE);
			}
		default:
			break;
		}
	}
	
	/**
	 * The part and the flag are stored before the tab is checked, because checking leads through
	 * onCheckedChanged and setCurrentItem to onPageSelected, which takes them. If the pager is
	 * already on page 1, setCurrentItem is skipped, and the part stays pending until page 1 is
	 * next selected.
	 */
	public void selectBodyPart(BodyPart bodyPart) {
		switchButton.setVisibility(View.VISIBLE);
		bodyPartPending = true;
		this.bodyPart = bodyPart;
		tabGroup.check(R.id.tab_list);
	}
}
