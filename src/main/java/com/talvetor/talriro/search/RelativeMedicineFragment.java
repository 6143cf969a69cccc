/*
 * Pages through related medicines for a query and lists them. newInstance stores the query in the
 * fragment arguments, and onCreateView copies it into a field. The loader from createLoader uses
 * that field to ask the server stub for the next page of 20 entries, then records the total page
 * count from the response on the paged list view. Tapping a row whose url is non-empty opens that
 * url in a web screen.
 */
package com.talvetor.talriro.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class RelativeMedicineFragment extends
		PagedItemListFragment<RelativeMedicineEntity> {

	private final static String KEY_QUERY = "com.talvetor.talriro.search.RelativeMedicineFragment.KEY_QUERY";

	public static RelativeMedicineFragment newInstance(String query) {
		RelativeMedicineFragment fragment = new RelativeMedicineFragment();

		Bundle args = new Bundle();
		args.putString(KEY_QUERY, query);
		fragment.setArguments(args);
		return fragment;
	}

	@Inject
	ITalriroServerStub mStub;

	String query;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The loader's fetch reads this field, not the arguments, so it has to be filled in here
		// before a load can use it.
		query = getArguments().getString(KEY_QUERY);
		View rootView = inflater.inflate(R.layout.fragment_relative_medicine,
				null);

		return rootView;
	}

	@Override
	protected String getEmptyMessage() {
		return "暂未找到相关药品";
	}

	@Override
	protected BaseItemListAdapter<RelativeMedicineEntity> createAdapter(
			List<RelativeMedicineEntity> items) {
		return new RelativeMedicineAdapter(getActivity(), items);
	}

	@Override
	public ThrowableLoader<List<RelativeMedicineEntity>> createLoader(int id,
			Bundle args) {
		return new ThrowableLoader<List<RelativeMedicineEntity>>(getActivity(),
				items) {

			@Override
			public List<RelativeMedicineEntity> loadData()
					throws OperationFailedException, IOException, JSONException {
				return fetchMedicines();
			}

			public List<RelativeMedicineEntity> fetchMedicines()
					throws OperationFailedException, IOException, JSONException {
				// The requested page is one past the paged list view's current page, with 20 items
				// per page. For example, a current page of 0 asks for page 1, and a current page
				// of 1 asks for page 2.
				ResultListEntity<RelativeMedicineEntity> ret = mStub
						.getRelativeMedicines(query, getPagedListView().getCurrentPage() + 1,
								20);
				// Each fetch records the total page count reported by this response on the paged
				// list view.
				getPagedListView().setTotalPageNumber(ret.getTotalPageNumber());

				return ret.getList();
			}
		};
	}

	@Override
	public void onItemClick(ListView listView, View view, int position, long id) {
		super.onItemClick(listView, view, position, id);
		RelativeMedicineEntity entity = items.get(position);
		// The base click handling has already run at this point. A null or empty url ends the
		// click there; otherwise the url is opened in a web screen.
		if(entity.getUrl() == null || entity.getUrl().length()<=0)
			return;
		Intent intent = WebShareAcvtiity.createIntent(getActivity(),entity.getUrl(), true, 0);
		startActivity(intent);
	}
}
