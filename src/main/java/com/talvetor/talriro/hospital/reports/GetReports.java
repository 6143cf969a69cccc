/*
 * Shows one hospital's reports, grouped into ReportInfoEntity entries, and lets the user refresh
 * them or go add a medical card. GetReportsTask fetches the groups on every resume and on each
 * pull-to-refresh, drops groups with no reports, and hands the rest to GetReportAdapter or shows
 * the empty view. The hospital id comes from the HospitalId intent extra.
 */
package com.talvetor.talriro.hospital.reports;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.hospital.wait.AddMedicalCardActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.get_reports)
public class GetReports extends BaseActivity implements View.OnClickListener {

	@Inject ITalriroServerStub stub;

	@InjectView(R.id.report_list) private ListView reportList;
	/**
	 * Its header refresh starts a new fetch; each finished fetch, successful or failed, calls
	 * onHeaderRefreshComplete to end the refresh state.
	 */
	@InjectView(R.id.despatient_refresh_view) PullToRefreshView refreshView;
	/**
	 * Made visible when no group with reports is left after filtering, and hidden otherwise.
	 */
	@InjectView(R.id.empty_rl)
	RelativeLayout emptyView;

	/**
	 * Null when the extra is missing; addMedicalCard then does nothing.
	 */
	private String hospitalId;
	GetReportAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hospitalId = getIntent().getStringExtra("HospitalId");
		ActionBarUtils.setupActionBarWithButtons(this, getActionBar(),
				null, getResources().getDrawable(R.drawable.top_bar_back),
				"取报告单", "添加就诊卡", null);
		adapter=new GetReportAdapter(this, getIntent().getStringExtra("HospitalId"));
		reportList.setAdapter(adapter);
		refreshView.setOnHeaderRefreshListener(new PullToRefreshView$OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				new GetReportsTask(GetReports.this).execute();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		new GetReportsTask(this).execute();
	}

	private class GetReportsTask extends ProgressRoboAsyncTask {

		protected GetReportsTask(Activity context) {
			super(context);
		}

		@Override
		public Object call() throws  OperationFailedException, IOException, JSONException {
			return loadReports();
		}

		public List<ReportInfoEntity> loadReports()
				throws OperationFailedException, IOException, JSONException {
			// Reads the extra again rather than using hospitalId; both come from the same intent
			// key, so they match.
			return stub.getReportInfos(getIntent().getStringExtra("HospitalId"));
		}

		@Override
		protected void onSuccess(Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
			showReports((List<ReportInfoEntity>) t);
		}

		/**
		 * The base success handling and the end of the refresh come first, followed by one of
		 * three outcomes: no result, all groups filtered away, or some groups left.
		 */
		protected void showReports(List<ReportInfoEntity> result) throws PackageManager.NameNotFoundException,  OperationFailedException {
			super.onSuccess(result);
			refreshView.onHeaderRefreshComplete();
			// An empty list is set instead of null, so rows from a previous load are cleared and
			// getCount returns zero.
			if (result == null || result.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				adapter.setReports(new ArrayList<ReportInfoEntity>());
				adapter.notifyDataSetChanged();
			} else {
				// 去掉没有报告的分组
				for (int i=0; i<result.size(); i++) {
					// Decrementing i after a removal re-checks the element that shifted into that
					// index. With report counts [2, 0, 0, 3] both empty groups go, leaving [2, 3];
					// without the decrement the second 0 would be skipped.
					if (result.get(i).reports.size() == 0)
						result.remove(i--);
				}
				if (result.size()>0) {
					// INVISIBLE hides the empty view but keeps its layout space.
					emptyView.setVisibility(View.INVISIBLE);
					adapter.setReports(result);
					adapter.notifyDataSetChanged();
				} else {
					emptyView.setVisibility(View.VISIBLE);
					adapter.setReports(new ArrayList<ReportInfoEntity>());
					adapter.notifyDataSetChanged();
				}

			}
		}

		@Override
		protected void onException(Exception e) {
			super.onException(e);
			// On failure the refresh indicator still stops, and the list keeps whatever it showed
			// before.
			refreshView.onHeaderRefreshComplete();
		}
	}



	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.actionbar_next_step:
				addMedicalCard();
				break;
			case R.id.actionbar_home_btn:
				finish();
				break;
		}
	}

	/**
	 * Without a hospital id the next-step button has no effect.
	 */
	private void addMedicalCard() {
		if (hospitalId != null) {
			startActivity(AddMedicalCardActivity.newIntent(GetReports.this, hospitalId));
		}
	}
	
}
