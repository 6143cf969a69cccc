/*
 * Shows one hospital's reviews as a paged list with a summary header. PagedItemListFragment drives
 * loading through onCreateLoader. Its ThrowableLoader calls loadAppraises, which fetches one page
 * of 10 and updates the paging counters and summary numbers. onLoadFinished then writes those
 * numbers into the header. The header views are created in initHeaderView, which runs only from
 * createAdapter, so onLoadFinished depends on the base class creating the adapter before any load
 * finishes.
 */
package com.talvetor.talriro.hospital.home;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.HorizontalChartView;

import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HospitalAppraiseFragment extends PagedItemListFragment {

    /**
     * The key under which newInstance stores the entity and onCreateView reads it back.
     */
    private static String entityKey = "com.talvetor.talriro.hospital.HospitalAppraiseFragment.Key_Id";

    HospitalEntity entity;

    @Inject
    ITalriroServerStub mStub;

    /**
     * Next page to request, 1-based. It advances after each successful fetch.
     */
    int currentPage = 1;

    private final int pageSize = 10;

    /**
     * Page count from the last response. 0 means no response has arrived yet.
     */
    int totalPages = 0;

    int totalCount = 0;

    int positiveRate = 0;

    int serviceRate = 0;

    private TextView totalCountText;

    private TextView positiveRateText;

    private TextView serviceRateText;

    private HorizontalChartView positiveChart;

    private HorizontalChartView serviceChart;

    private Resources resources;

    public static Fragment newInstance(HospitalEntity entity) {
        Fragment fragment = new HospitalAppraiseFragment();
        Bundle args = new Bundle();
        args.putSerializable(entityKey, entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Read here, before super.onCreateView, so the entity and resources are set before any
        // load or adapter creation.
        entity = (HospitalEntity) getArguments().getSerializable(entityKey);
        resources = getActivity().getResources();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ThrowableLoader<List<HospitalAppraise>> onCreateLoader(int id, Bundle args) {
        // Wraps loadAppraises; any exception it throws passes out of loadData.
        return new ThrowableLoader<List<HospitalAppraise>>(getActivity(), items) {
            @Override
            public List<HospitalAppraise> loadData() throws OperationFailedException, IOException,
                    JSONException {
                return loadAppraises();
            }
        };
    }

    @Override
    public void onLoadFinished(Loader loader, List appraises) {
        // The base class handles the list first, then the header is refreshed. A rate such as 85
        // shows as "85%" and sets the chart to 0.85.
        super.onLoadFinished(loader, appraises);
        totalCountText.setText("" + totalCount);
        positiveRateText.setText(resources.getString(R.string.rare_percent, positiveRate + "%"));
        serviceRateText.setText(resources.getString(R.string.appraise_percent, serviceRate + "%"));
        positiveChart.setPercent(positiveRate / 100f);
        serviceChart.setPercent(serviceRate / 100f);
    }

    @Override
    protected String getEmptyText() {
        // Shown when the list is empty; it reads "This hospital has no reviews yet".
        return "该医院暂无评价";
    }

    @Override
    protected BaseItemListAdapter createAdapter(List items) {
        // The header is added here, so it is attached once per adapter creation, just before the
        // adapter exists.
        initHeaderView();
        return new HospitalAppraiseAdapter(getActivity(), items);
    }

    private void initHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.hospital_appraise_summary, null);
        totalCountText = (TextView) view.findViewById(R.id.appraise_count);

        positiveRateText = (TextView) view.findViewById(R.id.attitude_text);
        serviceRateText = (TextView) view.findViewById(R.id.efficiency_text);

        positiveChart = (HorizontalChartView) view.findViewById(R.id.attitude_chart);
        serviceChart = (HorizontalChartView) view.findViewById(R.id.efficiency_chart);

        // Divider height 0 removes the lines between review rows.
        getListView().addHeaderView(view);
        getListView().setDividerHeight(0);
    }

    public List<HospitalAppraise> loadAppraises() throws OperationFailedException, IOException,
            JSONException {
        // The page after the last one yields an empty list
        if ((currentPage == totalPages + 1) && (totalPages != 0)) {
            return new ArrayList<HospitalAppraise>();
        } else {
            List<Integer> type = new ArrayList<Integer>();
            type.add(0);
            HospitalAppraiseResult rs = mStub.getHospitalAppraise(currentPage, pageSize,
                    entity.getAddress(), type);
            // Incremented only after the request returns, so a failed request retries the same
            // page.
            currentPage++;
            totalPages = rs.getTotalPages();
            getListView().setTotalPageNumber(rs.getTotalPages());
            totalCount = rs.getTotalCount();
            positiveRate = entity.getVisitCount();
            serviceRate = entity.getScore();
            return rs.getAppraises();
        }
    }
}
