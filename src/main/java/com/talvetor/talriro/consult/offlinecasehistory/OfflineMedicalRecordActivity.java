/*
 * Shows a patient's offline medical records as a paged, pull-to-refresh list in which single
 * record items can be ticked and then sent. onCreate wires the views and requests page 1. A later
 * page is requested each time the list comes to rest on its last row, and a pull on the header
 * resets to page 1. onSuccess merges each page into one list that the activity's response and the
 * adapter both hold, and the adapter reports tick changes back through onSelectedCountChanged so
 * the submit label follows them. The submit button sends the ticked item ids with the doctor and
 * consult ids, and the activity finishes once that request succeeds.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.offline_medical_record_activity)
public class OfflineMedicalRecordActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, PullToRefreshView$OnHeaderRefreshListener,
        AuthOfflineMedicalRequest.Listener,
        GetOfflineMedicalListRequest.Listenr, OfflineMedicalRecordAdapter$EhrItemIdsSizeChangedListener{

    @InjectView(R.id.patient_records_empty_layout)
    private LinearLayout emptyLayout;

    @InjectView(R.id.records_list_view)
    ListView listView;

    @InjectView(R.id.submit_button)
    private Button submitButton;

    @InjectView(R.id.patient_records_layout)
    private RelativeLayout contentLayout;

    @InjectView(R.id.records_layout)
    private RelativeLayout recordsLayout;


    @InjectView(R.id.patient_records_refresh)
    private PullToRefreshView refreshView;

    /**
     * Accumulates every loaded page; its items list is the same object the adapter reads, so it is
     * changed in place and must not be replaced.
     */
    private GetOfflineMedicalListResponse response;

    private OfflineMedicalRecordAdapter adapter;

    /**
     * Page to request next, starting at 1; raised before a scroll-triggered load and lowered again
     * by onError so a failed page is asked for again.
     */
    private int pageIndex = 1;
    private int lastVisiblePosition = 0;
    /**
     * Package-visible so the posted Runnable in this package can read it when it restores the
     * scroll position after an append.
     */
    int firstVisiblePosition = 0;

    private long patientId;
    private String patientName;
    private long doctorUserId;
    private long consultId;

    public static Intent createIntent(Context context, long patientId, String patientName, long
            doctorUserId, long consultId) {
        Intent intent = new Intent(context, OfflineMedicalRecordActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("patientName", patientName);
        intent.putExtra("doctorUserId", doctorUserId);
        intent.putExtra("consultId", consultId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initActionBar();
        loadRecords(true);
    }

    private void initViews() {
        try {
            // Missing extras fall back to -1 for the patient and doctor ids and to 0 for the
            // consult id.
            patientId = getIntent().getLongExtra("patientId",-1);
            patientName = getIntent().getStringExtra("patientName");
            doctorUserId = getIntent().getLongExtra("doctorUserId",-1);
            consultId = getIntent().getLongExtra("consultId", 0);

            // Starts from a response built from an empty JSON object so that items exists before
            // the first request returns; the adapter is handed that very list.
            response = new GetOfflineMedicalListResponse(new JSONObject());
            adapter = new OfflineMedicalRecordAdapter(this, consultId, response.items, this);

            listView.setAdapter(adapter);
            listView.setOnScrollListener(this);
            refreshView.setOnHeaderRefreshListener(this);

            submitButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initActionBar() {
        String title = patientName+"的病历";
        Drawable leftImg = getResources().getDrawable(R.drawable.actionbar_back);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, leftImg, title);
    }

    private void loadRecords(boolean isNeedDialog){
        if(isNeedDialog) {
            // Both branches request the same page; only the loading indicator differs, and the
            // silent pull-to-refresh path skips it.
            new GetOfflineMedicalListRequest(patientId, pageIndex).withLoading(this).send(this);
        } else {
            new GetOfflineMedicalListRequest(patientId, pageIndex).send(this);
        }
    }

    @Override
    public void onSuccess(GetOfflineMedicalListResponse response) {
        // Visibility follows the total number of records held once this page is merged in.
        showContent(pageIndex > 1 ? this.response.items.size() + response.items.size() : response.items.size());
        refreshView.onHeaderRefreshComplete();
        // Page 1 replaces everything, including the remembered ticked ids, so a refresh keeps no
        // ids of rows that are gone; later pages only append.
        if(pageIndex == 1) {
            this.response.items.clear();
            adapter.getSelectedIds().clear();
        }
        // Copies the paging fields instead of swapping the object, because a new object would cut
        // the adapter off from the list it shows.
        this.response.pageNo = response.pageNo;
        this.response.pageSize = response.pageSize;
        this.response.pageCount = response.pageCount;
        this.response.recordCount = response.recordCount;
        this.response.items.addAll(response.items);
        adapter.notifyDataSetChanged();
        if(pageIndex > 1) {
            // Posted so the selection is applied after the list has laid out the new rows;
            // firstVisiblePosition still holds the value from before the append.
            listView.post(new OfflineMedicalRecordActivity$1(this));
        }
    }

    private void showContent(int sizeOfContent){
        if(sizeOfContent > 0){
            recordsLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }else{
            recordsLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Exception e) {
        refreshView.onHeaderRefreshComplete();
        // Undoes the increment from onScrollStateChanged so the next idle stop at the bottom
        // retries the same page; page 1 is never lowered.
        if(pageIndex > 1)
            pageIndex--;
        showContent(response.items.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.submit_button:
                // Nothing is sent while no item is ticked; the request receives the same list
                // object that the adapter keeps.
                if(adapter.getSelectedIds().size() > 0) {
                    new AuthOfflineMedicalRequest(adapter.getSelectedIds(), doctorUserId,
                            consultId).
                            withLoading(this).send(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(AuthOfflineMedicalResponse response) {
        finish();
    }

    @Override
    public void onAuthorizeError(Exception e) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // load the next page once the list stops at its last item
        if(response.pageNo < response.pageCount &&
                lastVisiblePosition == adapter.getCount() - 1 &&
                scrollState == SCROLL_STATE_IDLE){
            // Example: with 10 rows, first visible 6 and 4 on screen, onScroll stores 9, which
            // equals getCount() - 1, so an idle stop loads the next page while pageNo is below
            // pageCount.
            pageIndex++;
            loadRecords(true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
        // Index of the last row on screen, which onScrollStateChanged compares with the adapter's
        // last index.
        this.lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
        this.firstVisiblePosition = firstVisibleItem;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to 1 makes onSuccess clear the items and the ticked ids before it adds the
        // fresh page.
        pageIndex = 1;
        loadRecords(false);
    }

    @Override
    public void onSelectedCountChanged(int count) {
       if(count > 0){
           // Example: three ticked items append (3) to the label; at zero the plain label returns.
           submitButton.setText("发送病历" + "(" + count + ")");
           submitButton.setBackgroundResource(R.drawable.capsule_bg_userself_active);
       }else{
           submitButton.setText("发送病历");
           submitButton.setBackgroundResource(2131492977);
       }
    }
}
