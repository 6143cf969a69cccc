/*
 * Shows a paged list of one doctor's articles and opens a tapped article's URL in the web share
 * screen. createIntent stores the doctor id as an extra, and initData reads it back into doctorId.
 * fetchPage sends that id with each page request and keeps the server's total in totalCount, which
 * getPageCount hands to the paged-list base class. createAdapter wraps the loaded items in
 * DoctorArticleAdapter, and onListReady routes the list's item clicks to onItemClick.
 */
package com.talvetor.talriro.doctor.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListActivity;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class DoctorArticleActivity extends PagedItemListActivity<DoctorArticleEntity> implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The extra key is prefixed with the fully qualified class name, so it cannot clash with other
	 * activities' extra keys.
	 */
	public static final String KEY_DOCTORID = DoctorArticleActivity.class
			.getName() + ".KEY_DOCTORID";
	private String doctorId;

	@Inject
	ITalriroServerStub mStub;

	/**
	 * Holds the total from the most recently fetched page. It is 0 until a page arrives.
	 */
	private int totalCount = 0;

	public static Intent createIntent(Context context, String doctorId) {
		Intent intent = new Intent(context, DoctorArticleActivity.class);
		intent.putExtra(KEY_DOCTORID, doctorId);
		return intent;
	}

	@Override
	protected void initViews() {
		super.initViews();
		setupActionBar();
	}

	private void setupActionBar() {
		Drawable leftIcon = getResources().getDrawable(
				R.drawable.title_back_nor);
		ActionBarUtils.setupActionBar(this, getActionBar(), null, leftIcon, "医生文章");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131624987:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onListReady(ListView listView) {
		super.onListReady(listView);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		doctorId = intent.getStringExtra(KEY_DOCTORID);
	}

	@Override
	public BaseAdapter createAdapter(List<DoctorArticleEntity> items) {
		return new DoctorArticleAdapter(this, items);
	}

	@Override
	public List<DoctorArticleEntity> fetchPage(int pageNum, int pageSize)
			throws OperationFailedException, IOException, JSONException {
		ResultListEntity<DoctorArticleEntity> result = mStub
				.getDoctorArticles(pageNum, pageSize, doctorId);
		// This is overwritten on every page, so getPageCount always reflects the latest server
		// response.
		totalCount = result.getTotal();
		return result.getList();
	}

	@Override
	public int getPageCount() {
		// Returns the server's total as it is, without dividing it by the page size.
		return totalCount;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Ignores a click position past the loaded items. For example, position 5 with five items
		// loaded opens nothing.
		if (items != null && items.size() > position) {
			startActivity(WebShareAcvtiity.createIntent(this,
					items.get(position).getUrl(), true, 0));
		}
	}

}
