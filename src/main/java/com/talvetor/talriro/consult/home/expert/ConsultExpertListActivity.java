/*
 * Hosts a doctor list fragment under a bar of four filter buttons (area, department, sort,
 * screening), each opening its own popup in one shared container. Picking a value in a popup
 * stores it in this activity's filter fields, marks the matching button as selected and calls
 * refreshList, which closes the popup and hands every current filter value to the fragment
 * together. popupState records which popup is open, so a second tap on the same button or the back
 * key closes it. A saved city seeds the area popup, and when none is usable a location request
 * fills it in later. The fragment reports server-side filter data back, and that data fills the
 * department and screening popups.
 */
package com.talvetor.talriro.consult.home.expert;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.location.LocationManager;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.consult_expert_list_activity)
public class ConsultExpertListActivity extends BaseFragmentActivity implements View.OnClickListener, ConsultExpertListFragment.IConsultExpertDynamicFilterListener {
	@InjectView(R.id.title)
	private TextView titleText;
	@InjectView(R.id.range)
	private View areaButton;
	@InjectView(R.id.rangeText)
	TextView areaText;
	@InjectView(R.id.department)
	private View departmentButton;
	@InjectView(R.id.departmentText)
	TextView departmentText;
	@InjectView(R.id.sort)
	private View sortButton;
	@InjectView(R.id.sortText)
	TextView sortText;
	@InjectView(R.id.screening)
	private View screeningButton;
	@InjectView(R.id.screeningText)
	TextView screeningText;
	@InjectView(R.id.popup_container)
	private LinearLayout popupContainer;

	private ConsultExpertListFragment listFragment;

	ConsultExpertListPopupAreaView areaPopup;
	@Inject
	private ITalriroServerStub mStub;
	private ConsultExpertListPopupDepartmentView departmentPopup;
	private ConsultExpertListPopupSortView sortPopup;
	private ConsultExpertListPopupScreeningView screeningPopup;

	/**
	 * Read from the "isFree" string extra in onCreate; it picks the title and is passed to the
	 * fragment.
	 */
	private boolean isFree = false;

	/**
	 * Current filter values sent to listFragment.refresh; null, "default" and -1 mean the user has
	 * not picked that filter yet.
	 */
	String areaId = null;
	String areaName = null;
	String sortType = "default";
	String deptId = null;
	private String deptName = "";
	int screeningType = -1;
	int screeningSubType = -1;
	/**
	 * Replaced, not copied, by the screening popup callback, so it always holds whatever list the
	 * popup last reported.
	 */
	ArrayList<Integer> selectedIds = new ArrayList<Integer>();

	/**
	 * 0 means no popup is shown; 1 area, 2 department, 3 sort, 4 screening, matching the show
	 * methods and the checks in onClick.
	 */
	private int popupState = 0;
	CityEntity city = null;

	/**
	 * The flag is stored as "1" or "0" because onCreate reads it with getStringExtra; the optional
	 * "deptId" and "deptStr" extras must be added by the caller.
	 */
	public static Intent newIntent(Context context, boolean isFree) {
		Intent intent = new Intent(context, ConsultExpertListActivity.class);
		intent.putExtra("isFree", isFree ? "1" : "0");
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// A department passed in by the caller becomes the starting department filter for both the
		// fragment and refreshList.
		deptId = intent.getStringExtra("deptId");

		deptName = intent.getStringExtra("deptStr");

		if ("1".equals(intent.getStringExtra("isFree"))) {
			isFree = true;
		} else {
			isFree = false;
		}
		initTitle();
		// Any failure reading the saved city is ignored and leaves city null, which then triggers
		// a location request below.
		try {
			city = ((TalriroApplication) getApplication()).getSavedCity();
		} catch (Exception e) {
		}
		// An area id of "0" is treated like having no city, so location is requested in that case
		// too.
		if (city == null || "0".equals(city.getAreaId())) {
			requestLocation();
		}
		// Runs after city is resolved because createAreaPopup passes the current city into the
		// area popup.
		initViews();
	}

	private void initTitle() {
		ActionBarUtils.hideActionBar(getActionBar());
		if (isFree) {
			titleText.setText("今日义诊");
		} else {
			titleText.setText("找医生");
		}
	}

	private void requestLocation() {
		LocationManager lm = new LocationManager();
		LocationListener rl = new LocationListener();
		lm.startLocation(this, rl, mStub);
	}

	private void initViews() {
		popupContainer.removeAllViews();
		popupContainer.setVisibility(View.GONE);
		popupContainer.setOnClickListener(this);

		areaButton.setOnClickListener(this);
		departmentButton.setOnClickListener(this);
		sortButton.setOnClickListener(this);
		screeningButton.setOnClickListener(this);

		// Area, department and screening popups are built here, so onDynamicFilterChanged can use
		// them without null checks; the sort popup is built only on first use.
		listFragment = ConsultExpertListFragment.newInstance(isFree, deptId);
		createAreaPopup();
		createDepartmentPopup();
		createScreeningPopup();

		// 可以直接设置科室ID了
		if (!TextUtils.isEmpty(deptName)) {
			setFilterText(departmentText, deptName);
		}
		// 设置智能筛选回调
		listFragment.setDynamicFilterListener(this);
		// The state-loss variant lets the commit go through even if the activity state has already
		// been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.consult_fragment, listFragment, "ConsultExpertActivity.fragment_tag").commitAllowingStateLoss();
	}

	/**
	 * Sends all filter fields at once, so changing one filter keeps the others; for example
	 * picking a new sort still passes the chosen areaId and deptId.
	 */
	final void refreshList() {
		hidePopup();
		listFragment.refresh(areaId, deptId, sortType, screeningType, selectedIds, screeningSubType);
	}

	/**
	 * Resetting popupState to 0 is what lets onBackPressed finish the activity and lets the next
	 * button tap open a popup again.
	 */
	final void hidePopup() {
		popupState = 0;
		popupContainer.removeAllViews();
		popupContainer.setVisibility(View.GONE);
	}

	/**
	 * Each show method empties the container first, so at most one popup is visible and a tap on
	 * another button swaps popups.
	 */
	private void showAreaPopup() {
		popupState = 1;
		popupContainer.removeAllViews();
		popupContainer.setVisibility(View.VISIBLE);
		popupContainer.addView(getAreaPopupView());
	}

	private void showSortPopup() {
		popupState = 3;
		popupContainer.removeAllViews();
		popupContainer.setVisibility(View.VISIBLE);
		popupContainer.addView(getSortPopupView());
	}

	private void showDepartmentPopup() {
		popupState = 2;
		popupContainer.removeAllViews();
		popupContainer.setVisibility(View.VISIBLE);
		popupContainer.addView(getDepartmentPopupView());
	}

	private void showScreeningPopup() {
		popupState = 4;
		popupContainer.removeAllViews();
		popupContainer.setVisibility(View.VISIBLE);

		ConsultExpertListPopupScreeningView view = getScreeningPopupView();
		// Restores the last applied screening values, so unapplied edits made before the popup was
		// closed are dropped.
		view.restoreSelection(screeningType, selectedIds, screeningSubType);

		popupContainer.addView(view);
	}

	/**
	 * An existing area popup is refreshed and reused instead of being rebuilt.
	 */
	private View getAreaPopupView() {
		if (areaPopup == null) {
			createAreaPopup();
		} else {
			areaPopup.refresh();
		}
		return areaPopup;
	}

	private void createAreaPopup() {
		// city may still be null here; LocationListener later passes a located city through
		// setLocationCity.
		areaPopup = new ConsultExpertListPopupAreaView(this, mStub, city);
		areaPopup.setItemChangeListener(new ConsultExpertListPopupAreaView.IItemChangeListener() {
			@Override
			public void onAreaChanged(CityEntity city) {
				// A null city is ignored and the popup stays open.
				if (city != null) {
					areaId = city.getAreaId();
					areaName = city.getAreaName();
					setFilterText(areaText, areaName);
					refreshList();
				}
			}

			@Override
			public void onAreaCleared() {
				// Clearing only closes the popup; areaId and the button text keep their last
				// values.
				hidePopup();
			}
		});
	}

	private View getDepartmentPopupView() {
		if (departmentPopup == null) {
			createDepartmentPopup();
		}
		return departmentPopup;
	}

	private void createDepartmentPopup() {
		departmentPopup = new ConsultExpertListPopupDepartmentView(this, mStub);
		departmentPopup.setItemChangeListener(new ConsultExpertListPopupDepartmentView.IItemChangeListener() {

			@Override
			public void onDepartmentChanged(ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity dept) {
				if (dept != null) {
					// Only deptId is stored; the department name goes straight to the button text.
					deptId = dept.getDeptId();
					setFilterText(departmentText, dept.getDeptName());
					refreshList();
				}
			}

			@Override
			public void onDepartmentCleared() {
				hidePopup();
			}
		});
	}

	private View getSortPopupView() {
		if (sortPopup == null) {
			sortPopup = new ConsultExpertListPopupSortView(this);
			sortPopup.setItemChangeListener(new ConsultExpertListPopupSortView.IItemChangeListener() {
				@Override
				public void onSortChanged(String sort, String sortName) {
					sortType = sort;
					setFilterText(sortText, sortName);
					refreshList();
				}

				@Override
				public void onReset() {
					hidePopup();
				}
			});
		}
		// Synced on every open, so the popup marks the sort currently in use.
		sortPopup.setCurrentSort(sortType);
		return sortPopup;
	}

	private ConsultExpertListPopupScreeningView getScreeningPopupView() {
		if (screeningPopup == null) {
			createScreeningPopup();
		}
		return screeningPopup;
	}

	private View createScreeningPopup() {
		screeningPopup = new ConsultExpertListPopupScreeningView(this);
		screeningPopup.setItemChangeListener(new ConsultExpertListPopupScreeningView.IItemChangeListener() {
			@Override
			public void onFilterChanged(int range, String priceText, ArrayList<Integer> ids, ArrayList<String> bindTypes, int type, String typeName) {
				screeningType = range;
				selectedIds = ids;
				screeningSubType = type;
				// Passing null keeps the button's existing label but still shows it as selected.
				setFilterText(screeningText, null);
				refreshList();
			}

			@Override
			public void onReset() {
				hidePopup();
			}
		});
		return screeningPopup;
	}

	/**
	 * 设置筛选按钮文字
	 */
	private void setFilterText(TextView textView, String value) {
		if (value != null) {
			textView.setText(value);
		}
		textView.setTextColor(getResources().getColor(R.color.PT26));
		Drawable drawable = getResources().getDrawable(R.drawable.consult_expert_list_screening_button_selected);
		// Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant,
		// draws nothing without them.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(null, null, drawable, null);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open popup first and leaves the activity only when none is shown.
		if (popupState != 0) {
			hidePopup();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View v) {
		// Each filter button toggles: a tap closes its popup if that popup is the one open and
		// otherwise shows it in place of any other.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.range:
			if (popupState == 1) {
				hidePopup();
			} else {
				showAreaPopup();
			}
			break;
		case R.id.sort:
			if (popupState == 3) {
				hidePopup();
			} else {
				showSortPopup();
			}
			break;
		case R.id.department:
			if (popupState == 2) {
				hidePopup();
			} else {
				showDepartmentPopup();
			}
			break;
		case R.id.screening:
			if (popupState == 4) {
				hidePopup();
			} else {
				showScreeningPopup();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 位置上报监听器
	 */
	class LocationListener implements LocationManager.ILocation {

		@Override
		public void getCity(CityEntity city) {
			if (city != null) {
				String areaId = city.getAreaId();
				// Only a non-empty area id that passes this check replaces the current city.
				if (!StringUtils.isEmpty(areaId) && !"0".endsWith(areaId)) {
					ConsultExpertListActivity.this.city = city;
					// A failure while saving or updating the popup is ignored; the activity's city
					// has already been replaced.
					try {
						((TalriroApplication) getApplication()).saveCity(city);
						if (areaPopup != null) {
							areaPopup.setLocationCity(city);
						}
					} catch (Exception e) {
					}
				}
			}
		}

		/**
		 * A failed location leaves city unchanged, so the area popup keeps whatever it was given
		 * at creation.
		 */
		@Override
		public void locationFail() {
		}

		@Override
		public void noHaoyuan() {
		}
	}

	/**
	 * 筛选回调
	 */
	@Override
	public void onDynamicFilterChanged(ConsultExpertDynamicFilterEntity dynamicFilter) {
		if (dynamicFilter != null) {
			screeningPopup.setFilterData(dynamicFilter.getScreeningItems(), dynamicFilter.getScreeningTypes());
			departmentPopup.setDepartments(dynamicFilter.getDepartments());
		}
	}
}
