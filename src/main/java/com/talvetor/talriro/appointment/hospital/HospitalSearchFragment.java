/*
 * Pages hospital search results from the server into a list and puts a header above them that
 * shows either the match count or an empty-result message. The loader requests each page using the
 * fragment's keyword, area, sort and flag fields, and stores the page count and total count as
 * side effects. showResults then chooses the header state. When a page comes back empty while an
 * area is set, the handler switches the header to the empty message once.
 */
package com.talvetor.talriro.appointment.hospital;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.department.DeptListActivity;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.search.SearchHospEntity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Fragment to perform search to get a list of hospitals.
 */
public class HospitalSearchFragment extends PagedItemListFragment {
	/**
	 * These keys are shared with the activity's extras and its createIntent.
	 */
	public static final String extra_area_id = "HospitalSearchFragment.extra_area_id";
	public static final String extra_area_name = "HospitalSearchFragment.extra_area_name";
	public static final String extra_sort = "HospitalSearchFragment.extra_sort";
	public static final String extra_wait_flag = "HospitalSearchFragment.extra_wait_flag";
	public static final String extra_level_flag = "HospitalSearchFragment.extra_level_flag";

	/**
	 * The activity compares the sort value against these constants to choose its tab label.
	 */
	public static final String sort_haoyuan = "haoyuan";
	public static final String sort_appointment = "order";
	public static final String sort_evaluate = "comment";

	// UI
	TextView searchHintView;
	TextView emptyResultView;

	// Data
	@Inject
	ITalriroServerStub mStub;
	/**
	 * Becomes "0" after the handler has run, which stops it from running a second time.
	 */
	String searchStatus = null;
	String keyword = null;
	String areaId = null;
	String sort = sort_haoyuan;
	int waitFlag = -1;
	int levelFlag = -1;
	int totalCount = 0;

	/**
	 * Once true, every later showResults shows the empty message instead of the count.
	 */
	boolean hasNoResult = false;

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		showResults(loader, (List) data);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getPagedListView().setDividerHeight(0);
		// This header holds an ad container that stays hidden.
		setHeaderView(createHeaderView());
	}

	private View createHeaderView() {
		final LayoutInflater layoutInflater = LayoutInflater
				.from(getActivity());
		View headerView = layoutInflater.inflate(
				R.layout.item_hospital_list_header, null);
		View adHeader = headerView
				.findViewById(R.id.hospital_list_ad_header_container);
		adHeader.setVisibility(View.GONE);

		return headerView;
	}

	@Override
	protected String getKey() {
		return null;
	}

	@Override
	public void onPreLoad() {
		// Exceptions from showing the loading view are swallowed, so super.onPreLoad always runs.
		try {
			loadingView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		super.onPreLoad();
	}

	@Override
	protected BaseItemListAdapter createAdapter(List items) {
		// Creating the adapter also adds the header that holds searchHintView and emptyResultView.
		// These fields stay null until then.
		addHeaderViews();
		return new HospitalListAdapter(getActivity(), items);
	}

	private void addHeaderViews() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.search_fragment, null);
		searchHintView = (TextView) view
				.findViewById(R.id.search_fragment_search_info);
		emptyResultView = (TextView) view
				.findViewById(R.id.search_fragment_search_empty_info);
		getPagedListView().addHeaderView(view, null, false);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Row 0 and rows past the data are ignored. Other rows are shifted down by one to index
		// listItems, for example row 1 maps to item 0.
		if (position > 0 && position <= listItems.size()) {
			SearchHospEntity entity = (SearchHospEntity) listItems
					.get(position - 1);
			// The detail screen is started with request code 3.
			startActivityForResult(DeptListActivity.createIntent(
					getActivity(), entity.toBriefEntity(), true),
					3);
		}
	}

	@Override
	public ThrowableLoader<List<SearchHospEntity>> createLoader(
			int id, Bundle args) {

		return new ThrowableLoader<List<SearchHospEntity>>(getActivity(), listItems) {
			@Override
			public List<SearchHospEntity> call()
					throws OperationFailedException, IOException, JSONException {
				return fetchHospitals();
			}

			public List<SearchHospEntity> fetchHospitals()
					throws OperationFailedException, IOException, JSONException {
				// The page number is the list's current page plus one, with 20 results per page.
				ResultListEntity<SearchHospEntity> result = mStub
						.searchHospitals(keyword, getPagedListView().getCurrentPage() + 1, 20,
								areaId, sort, waitFlag, levelFlag, 2);
				getPagedListView().setTotalPageNumber(result.getTotalPageNumber());
				totalCount = result.getTotalCount();
				return result.getList();
			}

		};
	}

	@Override
	public void showResults(Loader loader, List items) {
		loadingView.setVisibility(View.GONE);
		super.showResults(loader, items);
		// An empty page with an area set hands off to the handler. Otherwise the header shows
		// either the empty message or the count, depending on hasNoResult.
		if ((items == null || items.size() == 0)
				&& !StringUtils.isEmpty(areaId)) {
			handler.sendEmptyMessage(0);
		} else {
			if (hasNoResult) {
				searchHintView.setVisibility(View.GONE);
				emptyResultView.setVisibility(View.VISIBLE);
				String text = String
						.format(getResources().getString(
								R.string.hospital_search_empty_view),
								"<font color=#307FE2> " + keyword
										+ "</font>");
				emptyResultView.setText(Html.fromHtml(text));
			} else {
				emptyResultView.setVisibility(View.GONE);
				searchHintView.setVisibility(View.VISIBLE);
				showResultCount();
			}
		}
	}

	/**
	 * The keyword and total are wrapped in font tags and rendered through Html.fromHtml into the
	 * format string.
	 */
	private void showResultCount() {
		String text = String.format(
				getResources().getString(R.string.hospital_search_hint_info),
				"<font color=#307FE2> " + keyword + "</font>",
				"<font color=#307FE2> " + totalCount + "</font>");
		searchHintView.setText(Html.fromHtml(text));
	}

	// without results, search once more with status "0" and show the empty hint
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs only on the first empty result: it shows the loading state, switches the header
			// to the empty message and sets hasNoResult.
			if (!("0".equals(searchStatus))) {
				searchStatus = "0";
				onPreLoad();
				searchHintView.setVisibility(View.GONE);
				emptyResultView.setVisibility(View.VISIBLE);
				String text = String
						.format(getResources().getString(
								R.string.hospital_search_empty_view),
								"<font color=#307FE2> " + keyword + "</font>");
				emptyResultView.setText(Html.fromHtml(text));
				hasNoResult = true;
			}
		};
	};

}
