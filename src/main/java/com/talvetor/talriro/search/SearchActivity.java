/*
 * Shows search results for a keyword. The keyword comes from the saved state or the launch intent,
 * is shown in the input, and drives a SearchActivity$SearchTask that fetches results and builds
 * module fragments through createModuleFragment. onResume resolves the saved city, and when its
 * area id differs from the one in use, it clears the results and searches again. onNewIntent does
 * the same for a new keyword. Tapping the input opens SearchEditActivity with the current keyword,
 * and the back button finishes the screen.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.lang.ref.WeakReference;

/**
 * 搜索页面
 * 
 */
public class SearchActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private EditText searchInput;
	private ImageView backButton;
	/**
	 * emptyView, container, mStub, city and keyword are package-visible because
	 * SearchActivity$SearchTask reads and updates them directly.
	 */
	View emptyView;
	private Fragment currentFragment;

	LinearLayout container;

	@Inject
	ITalriroServerStub mStub;
	CityEntity city;
	private static final String EXTRA_QUERY = "q";

	String keyword;

	public static String TYPE_DISEASE = "disease";
	public static String TYPE_DOCTOR = "doctor";
	public static String TYPE_HOSPITAL = "hospital";
	public static String TYPE_DEPARTMENT = "department";
	public static String TYPE_UNIDENTIFIED = "unidentification";

	WeakReference<SearchHandler> handler = new WeakReference<SearchHandler>(
			new SearchHandler());

	public static Intent createIntent(Context context, String keyword) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra(EXTRA_QUERY, keyword);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);

		ActionBarUtils.hideActionBar(getActionBar());

		restoreKeyword(savedInstanceState);

		initViews();

		// The first search starts once the keyword is restored and the views exist.
		new SearchActivity$SearchTask(this, this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		citySaver = new CitySaveUtil(this);
		CityEntity savedCity = citySaver.resolveCity(TalriroApplication
				.getInstance().getSavedCity());
		// On the first resume city is still null, so it takes the saved city and the area ids
		// below match, which starts no second search. On later resumes a new search runs only when
		// the saved city's area id differs from the current one.
		if (city == null)
			city = savedCity;
		if (!TextUtils.equals(city.getAreaId(), savedCity.getAreaId())) {
			city = savedCity;
			container.removeAllViews();
			new SearchActivity$SearchTask(this, this).execute();
		}
	}

	private CitySaveUtil citySaver;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saving the keyword lets restoreKeyword prefer it over the intent extra when the activity
		// is recreated.
		outState.putString(EXTRA_QUERY, keyword);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The new keyword replaces the old one. Old results are cleared and the empty view is
		// hidden before searching, so neither is left on screen while the new search runs.
		keyword = intent.getStringExtra(EXTRA_QUERY);
		searchInput.setText(keyword);
		container.removeAllViews();
		emptyView.setVisibility(View.GONE);
		new SearchActivity$SearchTask(this, this).execute();
	}

	static class SearchHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	/**
	 * Removes every module fragment by its tag in one committed transaction.
	 */
	final void removeFragments() {
		// These tags must match the module types that createModuleFragment handles and that
		// SearchTask uses as tags; a type missing here leaves its old fragment attached across
		// searches.
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		removeFragment(transaction, "diseaseInfo");
		removeFragment(transaction, "commonDiseaseList");
		removeFragment(transaction, "expertGroup");
		removeFragment(transaction, "expertList");
		removeFragment(transaction, "hospitalList");
		removeFragment(transaction, "consultList");
		removeFragment(transaction, "expertGroupAdv");
		removeFragment(transaction, "medicineList");
		transaction.commit();
	}

	private void removeFragment(FragmentTransaction transaction, String tag) {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		// Tags with no attached fragment are skipped, so calling this before any module was added
		// commits an empty transaction.
		if (fragment != null) {
			transaction.remove(fragment);
		}
	}

	/**
	 * Maps a module type to its fragment and passes it the matching part of the result. Depending
	 * on the fragment, it also passes hasMore, the first-fragment flag, the keyword and the
	 * module's area id. An unknown type returns null, and SearchTask adds nothing for it.
	 */
	final Fragment createModuleFragment(SearchResultEntity.ModuleShow moduleShow,
			SearchResultEntity result, boolean isFirstFragment) {
		BaseFragment fragment = null;
		if ("diseaseInfo".equals(moduleShow.type)) {
			fragment = PatchDiseaseInfoFragment
					.newInstance(result.getDiseaseInfo(), isFirstFragment);
		} else if ("commonDiseaseList".equals(moduleShow.type)) {
			fragment = PatchCommonDiseaseFragment.newInstance(keyword,
					result.getCommonDiseaseList(), moduleShow.hasMore, isFirstFragment);
		} else if ("expertGroup".equals(moduleShow.type)) {
			fragment = PatchExpertGroupFragment.newInstance(result.getExpertGroup(),
					moduleShow.hasMore, isFirstFragment,
					keyword);
		} else if ("expertList".equals(moduleShow.type)) {
			fragment = PatchDoctorFragment.newInstance(result.getExpertList(), moduleShow.hasMore,
					isFirstFragment, keyword,moduleShow.areaId);
		} else if ("hospitalList".equals(moduleShow.type)) {
			fragment = PatchHospitalFragment.newInstance(result.getHospitalList(),
					moduleShow.hasMore, isFirstFragment, keyword,moduleShow.areaId);
		} else if ("consultList".equals(moduleShow.type)) {
			fragment = PatchConsultFragment.newInstance(result.getConsultList(),
					moduleShow.hasMore, isFirstFragment, keyword,moduleShow.areaId);
		} else if ("expertGroupAdv".equals(moduleShow.type)) {
			fragment = PatchExpertGroupAdvFragment.newInstance(result.getExpertGroupAdv(),
					isFirstFragment,
					keyword);
		}else if ("medicineList".equals(moduleShow.type)) {
			fragment = PatchMedicineFragment.newInstance(result.getMedicineList(),
					moduleShow.hasMore, isFirstFragment,
					keyword,moduleShow.areaId);
		}
		return fragment;
	}

	private void restoreKeyword(Bundle savedInstanceState) {
		// Saved state wins over the intent, so after recreation the keyword saved in
		// onSaveInstanceState is used.
		if (savedInstanceState != null) {
			keyword = savedInstanceState.getString(EXTRA_QUERY);
		} else {
			keyword = getIntent().getStringExtra(EXTRA_QUERY);
		}
	}

	private void initViews() {
		searchInput = (EditText) findViewById(R.id.et_search_input);
		backButton = (ImageView) findViewById(R.id.btn_search_back);
		emptyView = findViewById(R.id.result_empty);
		container = (LinearLayout) findViewById(R.id.layout_search_root);
		container.removeAllViews();

		searchInput.setOnClickListener(this);
		backButton.setOnClickListener(this);

		searchInput.setText(keyword);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_search_back:
			finish();
			break;

		case R.id.et_search_input:
			openSearchEdit();
			break;

		default:
			break;
		}

	}

	private void openSearchEdit() {
		// The edit screen opens with the keyword currently shown, together with the application's
		// saved city.
		Intent intent = SearchEditActivity.createIntent(this, TalriroApplication
				.getInstance().getSavedCity(), keyword);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With request code 1 and RESULT_OK, city is taken from the returned extra. The next
		// onResume still compares it with the application's saved city and replaces it if the area
		// ids differ.
		if (resultCode == RESULT_OK && requestCode == 1) {
			city = (CityEntity) data.getSerializableExtra("CurrentAreaChooseActivity_KEY_CITY");
		}
		if (currentFragment != null) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
