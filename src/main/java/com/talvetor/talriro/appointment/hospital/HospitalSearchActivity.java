/*
 * Runs a search screen with a keyword box, a suggestion list and three filter tabs (area, sort,
 * screening). Typing starts a DeseaseHintTask that replaces any earlier one, and its disease names
 * fill the same adapter that otherwise shows the stored keyword history. Submitting a keyword,
 * through the keyboard search action or a tapped row, sends it to the embedded doctor fragment and
 * moves it to the front of a history string kept in shared preferences. popupState records which
 * filter popup is open, so tapping the same tab again or pressing back closes it. The area filter
 * opens a separate activity, and its choice comes back through onActivityResult.
 */
package com.talvetor.talriro.appointment.hospital;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.appointment.city.CurrentAreaChooseActivity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.intelligent.DiseaseEntity;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;
import roboguice.util.RoboAsyncTask;

@ContentView(R.layout.search_activity_search)
public class HospitalSearchActivity extends BaseFragmentActivity implements
		OnClickListener, OnItemClickListener, HospitalSearchFragment$INullSeacher {

	@InjectView(R.id.search_activity_clear)
	ImageView clearButton;
	@InjectView(R.id.search_activity_cancle)
	private TextView backButton;
	@InjectView(R.id.search_activtiy_search_text)
	private EditText searchEditText;
	@InjectView(R.id.search_activity_list)
	ListView historyListView;

	@InjectView(R.id.hospital_list_address_tab)
	private View areaTab;
	@InjectView(R.id.hospital_list_address_name)
	TextView areaText;
	@InjectView(R.id.hospital_list_sort_tab)
	private View sortTab;
	@InjectView(R.id.hospital_list_sort_name)
	TextView sortText;
	@InjectView(R.id.hospital_list_screening_tab)
	private View screeningTab;
	@InjectView(R.id.hospital_list_screening_name)
	TextView screeningText;
	@InjectView(R.id.hospital_list_popup_container)
	private LinearLayout popupContainer;
	
	@Inject
	ITalriroServerStub mStub;

	/**
	 * All five extras are optional, so when an extra is absent the field keeps its initializer as
	 * the default: sort starts at sort_haoyuan, and both flags start at -1, which the label code
	 * treats as no screening.
	 */
	@InjectExtra(value = HospitalSearchFragment.extra_area_name, optional = true)
	String areaName = "全国";
	@InjectExtra(value = HospitalSearchFragment.extra_area_id, optional = true)
	String areaId;
	@InjectExtra(value = HospitalSearchFragment.extra_sort, optional = true)
	String sort = HospitalSearchFragment.sort_haoyuan;
	@InjectExtra(value = HospitalSearchFragment.extra_wait_flag, optional = true)
	int waitFlag = -1;
	@InjectExtra(value = HospitalSearchFragment.extra_level_flag, optional = true)
	int levelFlag = -1;

	/**
	 * The same adapter lists either stored history (setHistory called with true) or server disease
	 * hints (called with false).
	 */
	private HospitalSearchHistoryAdapter historyAdapter;
	private HospitalDoctorSearchFragment doctorFragment;

	private HospitalListPopupSortView sortPopup;
	private HospitalListPopupScreeningView screeningPopup;

	// current status, 0 means nothing showed, 1 means show area chooser, 2
	// means show sort popup, 3 means screening popup
	private int popupState = 0;

	/**
	 * Holds only the most recently started hint request, and onSuccess compares against it so that
	 * results from replaced tasks are dropped.
	 */
	DeseaseHintTask hintTask;

	/**
	 * The area id is added only when it is non-null. A null or empty name is replaced with the
	 * same default that the areaName field starts with, so the activity always receives a name.
	 */
	public static Intent createIntent(Context activity, String areaId,
			String areaName) {
		Intent intent = new Intent(activity, HospitalSearchActivity.class);
		if (areaId != null) {
			intent.putExtra(HospitalSearchFragment.extra_area_id, areaId);
		}
		if (areaName == null || "".equals(areaName)) {
			areaName = "全国";
		}
		intent.putExtra(HospitalSearchFragment.extra_area_name, areaName);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		initViews();
	}

	private void initActionBar() {
		ActionBar actionBar = getActionBar();
		ActionBarUtils.hideActionBar(actionBar);
	}

	private void initViews() {		

		// fragment
		doctorFragment = HospitalDoctorSearchFragment.newInstance("");
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.search_activity_container, doctorFragment)
				.commit();

		// search bar
		clearButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchEditText.setOnClickListener(this);

		historyAdapter = new HospitalSearchHistoryAdapter(this);
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(this);

		searchEditText.requestFocus();
		searchEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					historyListView.setVisibility(View.VISIBLE);
				} else {
					historyListView.setVisibility(View.GONE);
				}
			}
		});

		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each non-empty edit cancels the pending hint task without interrupting it and
				// starts a new one. Clearing the text drops the task and falls back to the stored
				// history.
				historyListView.setVisibility(View.VISIBLE);
				String keyword = s.toString().trim();
				if (keyword.length() > 0) {
					if (hintTask != null) {
						hintTask.cancel(false);
					}
					hintTask = new DeseaseHintTask(HospitalSearchActivity.this,
							keyword);
					hintTask.execute();
					clearButton.setVisibility(View.VISIBLE);
				} else {
					if (hintTask != null) {
						hintTask.cancel(false);
						hintTask = null;
					}
					clearButton.setVisibility(View.GONE);
					showSearchHistory();
				}
			}
		});

		searchEditText
				.setOnEditorActionListener(new OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView view,
							int actionId, KeyEvent event) {
						// Only the keyboard search action is consumed. Returning false for other
						// actions leaves them to default handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							doSearch();
							return true;
						}
						return false;
					}
				});

		showSearchHistory();

		// popup list
		popupContainer.removeAllViews();
		popupContainer.setVisibility(View.GONE);
		popupContainer.setOnClickListener(this);

		// category
		areaTab.setOnClickListener(this);
		sortTab.setOnClickListener(this);
		screeningTab.setOnClickListener(this);

		// categroy label
		// address
		if (!StringUtils.isEmpty(areaName)) {
			setFilterLabel(areaText, areaName);
		}

		// sort flag
		if (HospitalSearchFragment.sort_appointment.equals(sort)) {
			setFilterLabel(sortText,
					getString(R.string.hospital_popup_sort_appointment));
		} else if (HospitalSearchFragment.sort_evaluate.equals(sort)) {
			setFilterLabel(sortText,
					getString(R.string.hospital_popup_sort_evaluate));
		}

		// screening
		if (waitFlag > 0 || levelFlag > 0) {
			// A null name keeps the tab's layout text but still applies the selected colour and
			// arrow.
			setFilterLabel(screeningText, null);
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab toggles. Tapping the tab whose popup is open closes it, and tapping another tab
		// opens that one in its place, because every show method clears the container first.
		switch (v.getId()) {
		case R.id.search_activity_clear:
			// Setting empty text also runs the watcher's empty branch, which cancels any pending
			// hint task and hides the clear button.
			searchEditText.setText("");
			showSearchHistory();
			break;
		case R.id.search_activity_cancle:
			finish();
			break;
		case R.id.search_activtiy_search_text:
			historyListView.setVisibility(View.VISIBLE);
			break;
		case R.id.hospital_list_address_tab:
			if (popupState == 1) {
				hidePopup();
			} else {
				openAreaPopup();
			}
			break;
		case R.id.hospital_list_sort_tab:
			if (popupState == 2) {
				hidePopup();
			} else {
				showSortPopup();
			}
			break;
		case R.id.hospital_list_screening_tab:
			if (popupState == 3) {
				hidePopup();
			} else {
				showScreeningPopup();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String keyword = (String) historyAdapter.getItem(position);
		// setText fires the watcher, which starts a hint task and shows the list. doSearch runs
		// afterwards, so its hiding of the list takes effect last.
		searchEditText.setText(keyword);
		searchEditText.setSelection(keyword.length());
		doSearch();
	}

	/**
	 * Example: with stored "a#b" and typed "c", the list becomes [c, a, b]. With typed "a" it
	 * stays [a, b]. Empty segments, such as the trailing one in "d#" left by a first save, are
	 * skipped.
	 */
	final void showSearchHistory() {
		SharedPreferences sp = getSharedPreferences(
				"com.talvetor.talriro.SearchActivity.SHARE_NAME", MODE_PRIVATE);
		String searchHistory = sp.getString(
				"com.talvetor.talriro.SearchActivity.SHARE_KEY", "");
		List<String> nowHistory = Arrays.asList(searchHistory.split("#"));
		String keyword = searchEditText.getEditableText().toString().trim();
		List<String> hintList = new ArrayList<String>();
		boolean isExist = false;
		for (String item : nowHistory) {
			if (!item.equals("")) {
				hintList.add(item);
				if (keyword.equals(item)) {
					isExist = true;
				}
			}
		}
		if (!isExist) {
			if (keyword.length() != 0) {
				hintList.add(0, keyword);
			}
		}
		historyAdapter.setHistory(hintList, true);
	}

	/**
	 * Follows the same rule as the history list: the typed keyword goes first unless a hint has
	 * exactly that name.
	 */
	private void showDiseaseHints(List<DiseaseEntity> diseases) {
		String keyword = searchEditText.getEditableText().toString().trim();
		boolean isExist = false;
		List<String> diseaseNames = new ArrayList<String>();
		for (DiseaseEntity disease : diseases) {
			diseaseNames.add(disease.name);
			if (keyword.equals(disease.name)) {
				isExist = true;
			}
		}
		if (!isExist) {
			if (keyword.length() != 0) {
				diseaseNames.add(0, keyword);
			}
		}
		historyAdapter.setHistory(diseaseNames, false);
	}

	/**
	 * Moves the keyword to the front of the "#"-joined list. Example: stored "a#b#c" and content
	 * "b" gives "b#a#c". A new entry keeps at most the first 9 old ones, so the list holds 10 at
	 * most. On first use, "" splits into one empty item, so saving "d" stores "d#".
	 */
	private void saveSearchHistory(String content) {
		SharedPreferences sp = getSharedPreferences(
				"com.talvetor.talriro.SearchActivity.SHARE_NAME", MODE_PRIVATE);
		String searchHistory = sp.getString(
				"com.talvetor.talriro.SearchActivity.SHARE_KEY", "");
		List<String> nowHistory = Arrays.asList(searchHistory.split("#"));
		String result = "";
		if (nowHistory.contains(content)) {
			for (int i = 0; i < nowHistory.size(); i++) {
				String temp = nowHistory.get(i);
				if (!temp.equals(content)) {
					result += ("#" + temp);
				}
			}
		} else {
			int maxNum = nowHistory.size() >= 10 ? 9 : nowHistory.size();
			for (int i = 0; i < maxNum; i++) {
				String temp = nowHistory.get(i);
				if (!temp.equals(content)) {
					result += ("#" + temp);
				}
			}
		}
		result = content + result;
		Editor editor = sp.edit();
		editor.putString("com.talvetor.talriro.SearchActivity.SHARE_KEY", result);
		// commit writes synchronously, so the next showSearchHistory reads the updated string.
		editor.commit();
	}

	/**
	 * The order is: hide the suggestion list, run the query in the fragment, record the keyword,
	 * then dismiss the keyboard.
	 */
	final void doSearch() {
		String keyword = searchEditText.getEditableText().toString().trim();
		if (keyword == null || "".equals(keyword.trim())) {
			return;
		}
		historyListView.setVisibility(View.GONE);
		doctorFragment.setSearchQuery(keyword);
		saveSearchHistory(keyword);
		hideKeyboard();
	}
	
	/**
	 * The window token comes from the focused view, so the keyboard is hidden only when an input
	 * method is active and some view has focus.
	 */
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if(imm != null){
			if(imm.isActive() && getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
						InputMethodManager.HIDE_NOT_ALWAYS);	
			}
		}
	}

	final void dismissPopup(){
		hidePopup();
	}

	/**
	 * Resetting popupState to 0 lets the next back press reach the default handling and lets the
	 * next tab tap open a popup.
	 */
	final void hidePopup() {
		popupState = 0;
		popupContainer.removeAllViews();
		popupContainer.setVisibility(View.GONE);
	}

	/**
	 * The state is set to 1 and the container cleared, but the container is not shown, because the
	 * chooser is a separate activity. Both branches of onActivityResult reset the state.
	 */
	private void openAreaPopup() {
		popupState = 1;
		popupContainer.removeAllViews();
		startAreaChooser();
	}

	private void startAreaChooser() {
		// Request code 11 must match the case in onActivityResult.
		startActivityForResult(CurrentAreaChooseActivity.createIntent(this),
				11);
		// popup-style transition for the area chooser
		overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
	}

	private void showSortPopup() {
		popupState = 2;
		popupContainer.removeAllViews();
		popupContainer.setVisibility(View.VISIBLE);
		popupContainer.addView(getSortView());
	}

	private void showScreeningPopup() {
		popupState = 3;
		popupContainer.removeAllViews();
		popupContainer.setVisibility(View.VISIBLE);
		HospitalListPopupScreeningView popupView = getScreeningView();
		// The current flags are applied again on each opening because the cached view is reused.
		popupView.setSelection(waitFlag, levelFlag);
		popupContainer.addView(popupView);
	}

	/**
	 * The view is built once on first use and then reused. Its listener stores the chosen sort key
	 * and relabels the tab.
	 */
	private View getSortView() {
		if (sortPopup == null) {
			sortPopup = new HospitalListPopupSortView(this);
			sortPopup.setCurrentSort(sort);
			sortPopup
					.setItemChangeListener(new HospitalListPopupSortView$IItemChangeListener() {

						@Override
						public void onSortChanged(String item, String value) {
							sort = item;
							sortText.setText(value);
							setFilterLabel(sortText, value);
							dismissPopup();
						}

						@Override
						public void onDismiss() {
							hidePopup();
						}
					});
		}
		return sortPopup;
	}

	private HospitalListPopupScreeningView getScreeningView() {
		if (screeningPopup == null) {
			screeningPopup = new HospitalListPopupScreeningView(this);
			screeningPopup.setSelection(waitFlag, levelFlag);
			screeningPopup
					.setItemChangeListener(new HospitalListPopupScreeningView$IItemChangeListener() {

						@Override
						public void onConfirm(int newWaitFlag,
								String waitValue, int newLevelFlag,
								String levelValue) {
							waitFlag = newWaitFlag;
							levelFlag = newLevelFlag;
							// Confirming with both flags at or below zero stores them but leaves
							// the tab's styling as it was.
							if (waitFlag > 0 || levelFlag > 0) {
								setFilterLabel(screeningText, null);
							}
							dismissPopup();
						}

						@Override
						public void onReset() {
							// Reset only closes the popup, and the stored flags stay unchanged.
							hidePopup();
						}
					});
		}

		return screeningPopup;
	}

	/**
	 * Marks a filter tab as active. setCompoundDrawables draws only a drawable that already has
	 * bounds, so the bounds are set from its minimum size first.
	 */
	final void setFilterLabel(TextView textView, String name) {
		if (name != null) {
			textView.setText(name);
		}
		textView.setTextColor(getResources().getColor(
				R.color.hospital_item_label_selected));
		Drawable downArrow = getResources().getDrawable(
				R.drawable.ic_chosen_down_arrow);
		downArrow.setBounds(0, 0, downArrow.getMinimumWidth(),
				downArrow.getMinimumHeight());
		textView.setCompoundDrawables(null, null, downArrow, null);
	}

	@Override
	public void onBackPressed() {
		if (popupState != 0) {
			hidePopup();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 11:
			// The chosen city is read from the "CurrentAreaChooseActivity_KEY_CITY" extra. A
			// cancelled result or missing data only closes the popup state.
			if (resultCode == Activity.RESULT_OK && data != null) {
				CityEntity city = (CityEntity) data
						.getSerializableExtra("CurrentAreaChooseActivity_KEY_CITY");
				areaId = city.getAreaId();
				areaName = city.getAreaName();
				setFilterLabel(areaText, areaName);
				dismissPopup();
			} else {
				hidePopup();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * Fetches disease suggestions in the background for the keyword captured when the task was
	 * created.
	 */
	class DeseaseHintTask extends RoboAsyncTask<List<DiseaseEntity>> {

		private String keyword;

		protected DeseaseHintTask(Context context, String keyword) {
			super(context);
			this.keyword = keyword;
		}

		@Override
		public List<DiseaseEntity> call() throws OperationFailedException,
				IOException, JSONException {
			return searchDiseases();
		}

		public List<DiseaseEntity> searchDiseases()
				throws OperationFailedException, IOException, JSONException {
			// The stub is called with the keyword, 6 and an empty string.
			return mStub.getDiseases(keyword, 6, "");
		}

		@Override
		protected void onSuccess(List<DiseaseEntity> t)
				throws Exception {
			// Drops results from a task that a newer keystroke has replaced.
			if (hintTask != this) {
				return;
			}
			onSearchResults(t);
		}

		protected void onSearchResults(List<DiseaseEntity> diseases)
				throws Exception {
			super.onSuccess(diseases);
			// A null or empty answer falls back to the stored history.
			if (diseases != null && diseases.size() > 0) {
				showDiseaseHints(diseases);
			} else {
				showSearchHistory();
			}
		}

	}
}
