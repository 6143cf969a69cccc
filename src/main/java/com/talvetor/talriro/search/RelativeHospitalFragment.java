/*
 * A paged hospital search list with a city chooser, a sort panel and a filter panel. The arguments
 * give the query, area id and origin flag. The area, sort key and filter codes held in fields feed
 * every page request the loader makes. Any change to these goes through resetAndReload, which
 * empties the list and restarts paging from the first page. An origin of 1 hides the city controls
 * and fixes the type filter at 2.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.appointment.city.CurrentAreaChooseActivity;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.hospital.home.HospitalHomeActivity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.InjectView;

public class RelativeHospitalFragment extends PagedItemListFragment
		implements View.OnClickListener, RelativeHospitalFilter.IFilterClick {
	String query;
	private String areaId;
	private int from;
	String sortKey = "";
	/**
	 * The filter codes start at -1, the code of each filter group's first option.
	 */
	int filterSort = -1;
	int filterLevel = -1;
	int filterType = -1;
	@Inject
	ITalriroServerStub mStub;
	@InjectView(R.id.edit_back)
	private ImageView backButton;
	CityEntity area = new CityEntity();
	@InjectView(R.id.rb_city)
	private CheckBox cityCheck;
	@InjectView(R.id.rb_sort)
	private CheckBox sortCheck;
	@InjectView(R.id.rb_filter)
	private CheckBox filterCheck;
	@InjectView(R.id.empty_view)
	private View emptyView;
	@InjectView(R.id.city_relative_layout)
	private View cityLayout;
	@InjectView(R.id.panel)
	private ViewGroup panel;
	private View sortView;
	private RelativeHospitalFilter filterView;
	private CitySaveUtil citySaver;

	@Override
	public void onLoadFinished(Loader loader, List data) {
		onItemsLoaded(loader, (List) data);
	}

	public static RelativeHospitalFragment newInstance(String query,
			String cityId, int from) {
		RelativeHospitalFragment fragment = new RelativeHospitalFragment();
		Bundle args = new Bundle();
		args.putString("KEY_QUERY", query);
		args.putString("KEY_AREAID", cityId);
		args.putInt("KEY_FROM", from);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		query = getArguments().getString("KEY_QUERY");
		areaId = getArguments().getString("KEY_AREAID");
		from = getArguments().getInt("KEY_FROM", 0);
		citySaver = new CitySaveUtil(getActivity());
		// The saved city is the starting area, but a requested area id of "0" overrides it with
		// the nationwide entry; for example, arguments with "0" and a saved city with any other id
		// give area id "0".
		CityEntity city = citySaver.resolveCity(TalriroApplication
				.getInstance().getSavedCity());
		area.setAreaId(city.getAreaId());
		area.setAreaName(city.getAreaName());
		if ((areaId != null) && (areaId.equals("0"))
				&& (!area.getAreaId().equals("0"))) {
			area.setAreaId("0");
			area.setAreaName("全国");
		}
		View view = inflater.inflate(2130903756, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		cityCheck.setText(area.getAreaName());
		cityCheck.setOnClickListener(this);
		sortCheck.setOnClickListener(this);
		filterCheck.setOnClickListener(this);
		panel.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Origin 1 hides city selection and pins filterType to 2; onFilterChanged then leaves it
		// unchanged.
		if (from == 1) {
			cityCheck.setVisibility(View.GONE);
			cityLayout.setVisibility(View.GONE);
			filterType = 2;
		} else {
			cityCheck.setVisibility(View.VISIBLE);
			cityLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public ThrowableLoader<List<SearchHospEntity>> onCreateLoader(int id,
			Bundle args) {
		return new ThrowableLoader(getActivity(), this.items) {
			@Override
			public Object loadData()
					throws OperationFailedException, IOException,
					JSONException {
				return loadHospitals();
			}

			// Fetches the next page for the current query, area, sort and filters
			public List<SearchHospEntity> loadHospitals()
					throws OperationFailedException, IOException,
					JSONException {
				// The pager counts from zero, so page currentPage + 1 is requested with 20 items
				// per page; the returned page count updates the pager's total.
				ResultListEntity<SearchHospEntity> hlistEntity = mStub
						.searchHospitals(query, getPager()
								.getCurrentPage() + 1, 20, area.getAreaId(),
								sortKey, filterSort, filterLevel, filterType);
				getPager().setTotalPageNumber(
						hlistEntity.getPageCount());
				return hlistEntity.getList();
			}
		};
	}

	@Override
	public void onItemsLoaded(Loader loader, List data) {
		super.onItemsLoaded(loader, data);
		// Runs for each finished load; a null or empty result shows the empty view.
		if ((data == null) || (data.size() == 0)) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(ListView l, View v, int position, long id) {
		super.onItemClick(l, v, position, id);
		SearchHospEntity hospitalInfo = (SearchHospEntity) this.items
				.get(position);
		HospitalHomeActivity.start(getActivity(),
				hospitalInfo.getHospitalId());
	}

	@Override
	protected String getKey() {
		return "";
	}

	@Override
	protected BaseItemListAdapter createAdapter(List items) {
		return new RelativeHospitalAdapter(getActivity(), items);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_back:
			getActivity().finish();
			break;
		case R.id.rb_city:
			// Request code 1 is matched in onActivityResult; the chooser is started from the
			// activity, which forwards the result here.
			Intent intent = CurrentAreaChooseActivity
					.createIntent(getActivity());
			getActivity().startActivityForResult(intent, 1);
			cityCheck.setChecked(true);
			break;
		case R.id.rb_sort:
			panel.setVisibility(View.VISIBLE);
			// The panel holds one view at a time, so the previous sort or filter view is removed
			// before the new one is added.
			panel.removeAllViews();
			panel.addView(createSortView());
			sortCheck.setChecked(true);
			break;
		case R.id.rb_filter:
			panel.setVisibility(View.VISIBLE);
			panel.removeAllViews();
			panel.addView(createFilterView());
			filterCheck.setChecked(true);
			break;
		// Tapping the panel's own area closes it and drops its content.
		case R.id.panel:
			panel.setVisibility(View.GONE);
			panel.removeAllViews();
		}
	}

	/**
	 * The sort view is inflated once and cached, so the radio choice survives reopening. Each
	 * radio button maps to a sortKey, "" or "order", and a tap reloads and relabels the sort
	 * control only when it changes the key.
	 */
	private View createSortView() {
		if (sortView == null) {
			sortView = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_relative_hosp_sort, null);
			((RadioGroup) sortView.findViewById(R.id.radioGroup1))
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							switch (checkedId) {
							default:
								break;
							case R.id.rb_tonghua:
								if (!"".equals(sortKey)) {
									sortKey = "";
									resetAndReload();
									setSortText("综合排序");
								}
								break;
							case R.id.rb_pinjie:
								if (!"order".equals(sortKey)) {
									sortKey = "order";
									resetAndReload();
									setSortText("预约量");
								}
								break;
							}
						}
					});
		}
		return sortView;
	}

	/**
	 * The filter panel is also created once; on later openings updateSelection resets it to the
	 * applied codes, discarding unconfirmed changes.
	 */
	private View createFilterView() {
		if (filterView == null) {
			filterView = new RelativeHospitalFilter(getActivity(), 0);
			filterView.setFilterListener(this);
		} else {
			filterView.updateSelection(filterSort, filterLevel, filterType);
		}
		if (from == 1) {
			filterView.hideExtraSections();
		}
		return filterView;
	}

	private void setSortText(String text) {
		sortCheck.setText(text);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chooser's CityEntity is read from the result; the city is saved and the list
		// reloaded only when the area id differs.
		if ((resultCode == Activity.RESULT_OK) && (requestCode == 1)) {
			CityEntity entity = (CityEntity) data
					.getSerializableExtra("CurrentAreaChooseActivity_KEY_CITY");
			if (!TextUtils.equals(area.getAreaId(), entity.getAreaId())) {
				area = entity;
				citySaver.saveCity(area);
				updateCityText();
				resetAndReload();
			}
		}
	}

	private void updateCityText() {
		cityCheck.setText(area.getAreaName());
	}

	/**
	 * The order matters: the pager is reset to page 0 and the list is cleared and redrawn before
	 * reload, so the loader asks for page 1 and the old rows do not stay visible. Hiding the panel
	 * also closes any open sort or filter view.
	 */
	final void resetAndReload() {
		panel.setVisibility(View.GONE);
		getPager().setCurrentPage(0);
		items.clear();
		getAdapter().notifyDataSetChanged();
		reload();
	}

	@Override
	public void onFilterChanged(int sort, int level, int type) {
		filterSort = sort;
		filterLevel = level;
		// The type code is taken only for origin 0; for origin 1 it keeps the pinned value 2.
		if (from == 0) {
			filterType = type;
		}
		resetAndReload();
	}
}
