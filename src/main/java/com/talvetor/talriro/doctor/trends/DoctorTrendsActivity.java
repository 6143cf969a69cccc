/*
 * Shows the doctor trends feed as a paged list on top of PagedItemListActivity, which this class
 * supplies with pages, an adapter, a page count and an empty-state view. fetchPage loads each page
 * from the injected server stub and records the server's page count for getPageCount. For the
 * first page, it also stores the newest entry's photo. initViews sets up the action bar and the
 * storage manager.
 */
package com.talvetor.talriro.doctor.trends;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListActivity;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class DoctorTrendsActivity extends PagedItemListActivity<DoctorTrends>
        implements View.OnClickListener {

    @Inject
    ITalriroServerStub mStub;

    /**
     * Set by each fetchPage from the server's page count; it is 0 until the first page arrives.
     */
    private int totalCount;
    private StorageManager storage;

    @Override
    public void initData() {
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupActionBar();
        storage = StorageManager.getInstance(this);
        // Each time the views are set up, the publish read state is stored as false.
        storage.savePublishReadState(this, false);
    }

    private void setupActionBar() {
        Drawable backDraw = getResources().getDrawable(R.drawable.actionbar_back);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, backDraw, "医生动态");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    @Override
    public void onNoMoreData() {
        // The whole content view is replaced, so the list is no longer shown.
        setContentView(new CommonEmptyLayout(this, R.string.empty_publish_list));
    }

    @Override
    public BaseAdapter createAdapter(List<DoctorTrends> items) {
        return new DoctorTrendsAdapter(this, items, mStub);
    }

    @Override
    public List<DoctorTrends> fetchPage(int pageIndex, int countPerPage)
            throws OperationFailedException, IOException, JSONException {


        ResultListEntity<DoctorTrends> trendsList = mStub.getDoctorTrends(pageIndex,
                countPerPage);

        totalCount = trendsList.getPageCount();
        List<DoctorTrends> list = trendsList.getList();
        // Remember the photo of the newest entry from the first page
        if (pageIndex == 0 && list != null && list.size() > 0) {
            // Only page 0 with at least one entry saves a photo: a three-entry first page stores
            // entry 0's photo, while page 1 or an empty list stores nothing.
            DoctorTrends trends = list.get(0);
            String photo =  trends.getDoctorPhoto();
            storage.savePublishPhoto(this, photo);
        }

        return list;
    }

    @Override
    public int getPageCount() {
        return totalCount;
    }

}
