/*
 * Pages through one doctor's online schedule entries and shows them with
 * OnlineScheduleListAdapter, ten per request. The loader asks mStub for the page after the list's
 * current one, stores the total page and record counts on the list view, and returns that page's
 * items. getEmptyText supplies "暂无排班" (no schedule) for the base class's empty state. The loader
 * uses the injected doctorId field, filled from the "doctorId" extra; newInstance also puts the id
 * into the arguments bundle under the same key.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.InjectExtra;

public class DoctorOnlineScheduleFragment extends PagedItemListFragment<OnlineScheduleEntity> {
    private final int pageSize = 10;

    @Inject
    ITalriroServerStub mStub;

    /**
     * The loader reads this field, not the arguments bundle.
     */
    @InjectExtra("doctorId")
    String doctorId;

    public static DoctorOnlineScheduleFragment newInstance(String doctorId) {
        final DoctorOnlineScheduleFragment fragment = new DoctorOnlineScheduleFragment();

        Bundle args = new Bundle();
        args.putString("doctorId", doctorId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds nothing to the base view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setupListView(Activity activity, ListView listView) {
        // Divider and scroll bar are turned off before the base class setup runs.
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        super.setupListView(activity, listView);
    }

    @Override
    protected String getEmptyText() {
        return "暂无排班";
    }

    @Override
    protected BaseItemListAdapter<OnlineScheduleEntity> createAdapter(List<OnlineScheduleEntity> data) {
        return new OnlineScheduleListAdapter(getActivity(), data);
    }

    @Override
    public ThrowableLoader<List<OnlineScheduleEntity>> createLoader(int id, Bundle args) {
        // support-v4 28 refuses a loader whose class is a non-static member class: an anonymous subclass is not one
        return new OnlineScheduleLoader(getActivity(), items) { };
    }

    private class OnlineScheduleLoader extends ThrowableLoader<List<OnlineScheduleEntity>> {

        public OnlineScheduleLoader(Context context, List<OnlineScheduleEntity> data) {
            super(context, data);
        }

        @Override
        public List<OnlineScheduleEntity> loadData()
                throws OperationFailedException, IOException, JSONException {
            final ResultListEntity<OnlineScheduleEntity> result =
                    mStub.getOnlineSchedules(doctorId, pageSize, getPagedListView().getCurrentPage() + 1);
            // Totals are stored on the list view before the items are returned.
            listView.setTotalPageNumber(result.getTotalPageNumber());
            listView.setRecordCount(result.getRecordCount());

            return result.getResultList();
        }
    }
}
