/*
 * Shows waiting-queue entries for one hospital as a pull-to-refresh list. GetWaittingDiagnose
 * reloads the list on every onResume, including the return from AddMedicalCardActivity, and on
 * each header pull. A success fills WaittingDiagnoseListAdapter or shows the empty view, and both
 * success and failure end the refresh animation. The action bar's second button opens
 * AddMedicalCardActivity for the same hospital id.
 */
package com.talvetor.talriro.hospital.wait;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.wait_diagnose)
public class WaittingDiagnose extends BaseActivity implements OnClickListener{
    @InjectView(2131624088)
    private ListView listView;
    @Inject
    ITalriroServerStub stub;
    @InjectView(R.id.pull_refresh_view)
    PullToRefreshView refreshView;
    @InjectView(R.id.empty_container)
    RelativeLayout emptyView;
    /**
     * Created in onCreate; the task later gives it each loaded list.
     */
    WaittingDiagnoseListAdapter adapter = null;
    /**
     * Read from the "HospitalId" extra, with a capital H. It is null when absent, which makes the
     * add-card button do nothing and sends null to the queue request.
     */
    String hospitalId;

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null, this.getResources()
                .getDrawable(R.drawable.ic_launcher), "排队候诊", "添加就诊卡", null);
        this.hospitalId = this.getIntent().getStringExtra("HospitalId");
        // The adapter starts with an empty list, so the list view shows no rows until the first
        // load succeeds.
        adapter = new WaittingDiagnoseListAdapter(this);

        listView.setAdapter(adapter);
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView$OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                new GetWaittingDiagnose(WaittingDiagnose.this , WaittingDiagnose.this).execute();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this covers the first load and onCreate
        // starts none of its own.
        new GetWaittingDiagnose(WaittingDiagnose.this, WaittingDiagnose.this).execute();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                openAddMedicalCard();
                break;
        }
    }

    private void openAddMedicalCard() {
        if (hospitalId != null) {
            startActivity(AddMedicalCardActivity.newIntent(this, hospitalId));
        }
    }

    /**
     * Loads the queue for activity.hospitalId and pushes the result into the activity's adapter
     * and empty view.
     */
    static class GetWaittingDiagnose extends ProgressRoboAsyncTask<List<WaitingDocEntity>> {

        final WaittingDiagnose activity;

        protected GetWaittingDiagnose(WaittingDiagnose activity, Activity context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public List<WaitingDocEntity> call() throws OperationFailedException, IOException, JSONException {
            return this.loadWaitingList();
        }

        public List<WaitingDocEntity> loadWaitingList() throws OperationFailedException, 
          IOException, JSONException {
            return activity.stub.getWaitingDocs(activity.hospitalId);
        }

        @Override
        protected void onSuccess(List<WaitingDocEntity> t) throws NameNotFoundException, OperationFailedException {
            this.showWaitingList(t);
        }
        
        @Override
        protected void onException(Exception e) {
            // On failure only the refresh header is reset; the list keeps its previous rows.
            super.onException(e);
            activity.refreshView.onHeaderRefreshComplete();
        }

        protected void showWaitingList(List<WaitingDocEntity> list) throws NameNotFoundException, OperationFailedException {
            // The base success handling runs first, then the refresh header is closed whatever the
            // list holds.
            super.onSuccess(list);
            activity.refreshView.onHeaderRefreshComplete();
            // Integer.parseInt of the size's string form equals list.size(), so the test is true
            // for a null or empty list. For example, 0 items shows the empty view with an empty
            // adapter, and 3 items hides it and shows three rows.
            if (list == null || Integer.parseInt(list.size() + "") == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.adapter.setItems(new ArrayList<WaitingDocEntity>());
                activity.adapter.notifyDataSetChanged();
            } else {
                // INVISIBLE keeps the empty view's space in the layout. An empty result clears
                // the adapter, so no earlier rows stay underneath the empty view.
                activity.emptyView.setVisibility(View.INVISIBLE);
                activity.adapter.setItems(list);
                activity.adapter.notifyDataSetChanged();
            }          
            
        }

    }
}
