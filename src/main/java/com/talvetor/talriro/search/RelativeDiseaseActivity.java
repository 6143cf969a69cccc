/*
 * Lists diseases related to a search query page by page and opens a disease's home page when a row
 * is tapped. initData takes the query from the launching intent. fetchPage runs a request for one
 * page, records the page count derived from the response's total count, and returns that page's
 * entries. getPageCount then reports the recorded count to the paging base class.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListActivity;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.discovery.diseaselibrary.DiseaseHomeActivity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class RelativeDiseaseActivity extends PagedItemListActivity<RelativeDiseaseEntity> implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * Holds the page count from the most recent fetch, and 0 before the first fetch completes.
	 */
	private int totalPages;
	private String query;
	
	public static Intent newIntent(Context context,String query){
		Intent intent = new Intent(context, RelativeDiseaseActivity.class);
		intent.putExtra("KEY_QUERY", query);
		return intent;
	}
	
	@Override
	public void initData() {
		query = getIntent().getStringExtra("KEY_QUERY");
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		setupActionBar();
	}
	
	private void setupActionBar(){
		Drawable display = getResources().getDrawable(R.drawable.item_disease_icon);
		ActionBarUtils.setupActionBar(this, getActionBar(), null, display, "相关疾病");
	}
	
	@Override
	public BaseAdapter createAdapter(List<RelativeDiseaseEntity> items) {
		return new RelativeDiseaseAdapter(this, items);
	}

	@Override
	public List<RelativeDiseaseEntity> fetchPage(int pageNo, int pageSize)
			throws LoginTokenErrorException, IOException, JSONException {
		RelativeDiseaseRequest request = new RelativeDiseaseRequest(query,pageNo,pageSize);
		RelativeDiseaseResponse response = (RelativeDiseaseResponse) request.execute(); 
		ResultListEntity<RelativeDiseaseEntity> result = response.result;
		// The total count from the response is converted to a page count for paging.
		totalPages = (result.getTotalCount() + pageSize - 1) / pageSize;
		// Rounds up: 41 results at 20 per page give (41 + 19) / 20 = 3 pages, 40 give 2, and 0
		// give 0.
		return result.getList();
	}

	@Override
	public int getPageCount() {
		return totalPages;
	}
	
	@Override
	protected void onListReady(ListView listView) {
		super.onListReady(listView);
		// The item click listener is attached once the base class reports the list view is ready.
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.actionbar_home_btn:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past the number of loaded items are ignored.
		if(items.size() > position){
			RelativeDiseaseEntity entity = items.get(position);
			startActivity(DiseaseHomeActivity.newIntent(this, entity.diseaseId, entity.diseaseName));
		}
	}

}
