/*
 * Lists a doctor's notices page by page on top of PagedItemListActivity. createIntent stores the
 * doctor id in an extra and initData reads it back. fetchPage then asks the server stub for each
 * page with that id and keeps the reported total count. createAdapter wraps each list in
 * DoctorNotificationAdapter, and the action bar gets a back icon and a title.
 */
package com.talvetor.talriro.doctor.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListActivity;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class DoctorNotificationActivity extends
        PagedItemListActivity<DoctorNotificationEntity> implements
        View.OnClickListener {

    /**
     * Filled by injection, not by this class. fetchPage relies on it being set.
     */
    @Inject
    ITalriroServerStub mStub;

    private int totalCount;

    private String doctorId;

    public static Intent createIntent(Context context, String doctorId) {
        Intent intent = new Intent(context, DoctorNotificationActivity.class);
        // This extra key must match the one read in initData.
        intent.putExtra("com.talvetor.talriro.doctor.home.DoctorNotificationActivity.KEY_DOCTORID", doctorId);
        return intent;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initActionBar();
    }

    private void initActionBar() {
        Drawable drawable = getResources().getDrawable(R.drawable.back_icon);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, drawable, "医生公告");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Only the action bar's home button is handled, and it closes the screen.
        case R.id.actionbar_home_btn:
            finish();
            break;
        }
    }

    @Override
    public void initData() {
        doctorId = getIntent().getStringExtra("com.talvetor.talriro.doctor.home.DoctorNotificationActivity.KEY_DOCTORID");
    }

    @Override
    public BaseAdapter createAdapter(List<DoctorNotificationEntity> items) {
        return new DoctorNotificationAdapter(this, items);
    }

    @Override
    public List<DoctorNotificationEntity> fetchPage(int pageNo, int pageSize)
            throws OperationFailedException, IOException, JSONException {
        ResultListEntity<DoctorNotificationEntity> resultList = mStub
                .getDoctorNotifications(pageNo, pageSize, doctorId);
        // Each fetched page overwrites totalCount with the server's latest total. Before the first
        // fetch it is 0.
        totalCount = resultList.getTotalCount();
        return resultList.getList();
    }

    @Override
    public int getPageCount() {
        // Returns the total reported by the last fetched page, not a page count computed here.
        return totalCount;
    }
}
