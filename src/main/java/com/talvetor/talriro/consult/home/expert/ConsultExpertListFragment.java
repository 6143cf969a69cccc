/*
 * Shows a paged list of doctors from mStub.searchConsultExperts, using the filter values held in
 * the fields. refresh stores new filters, rewinds the page counter and reloads. The loader then
 * requests the next page and, on page 1 only, hands the server's filter block to the registered
 * listener on the main thread. Tapping a row opens that doctor's home screen.
 */
package com.talvetor.talriro.consult.home.expert;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged list of consult experts under the current filters; the first page's filter block is
 * handed to the host, which builds its department and screening popups from it.
 */
public class ConsultExpertListFragment extends PagedItemListFragment<DoctorBriefEntity> {

    public interface IConsultExpertDynamicFilterListener {
        void onDynamicFilterChanged(ConsultExpertDynamicFilterEntity dynamicFilter);
    }

    /**
     * Rows requested per page.
     */
    private static final int PAGE_SIZE = 20;

    @Inject
    ITalriroServerStub mStub;

    IConsultExpertDynamicFilterListener filterListener;
    boolean isFree;
    String areaId;
    String deptId;
    /**
     * These start values are sent to the server until refresh supplies others.
     */
    String sortType = "default";
    int consultType = -1;
    ArrayList<Integer> doctorTitles = new ArrayList<Integer>();
    int hospitalLevel = -1;

    public static ConsultExpertListFragment newInstance(boolean isFree, String deptId) {
        ConsultExpertListFragment fragment = new ConsultExpertListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFree", isFree);
        args.putString("deptId", deptId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is read without a null check, so the fragment has to be created through
        // newInstance.
        isFree = getArguments().getBoolean("isFree");
        deptId = getArguments().getString("deptId");
    }

    public void setDynamicFilterListener(IConsultExpertDynamicFilterListener listener) {
        this.filterListener = listener;
    }

    /** Starts again from the first page with the given filters. */
    public void refresh(String areaId, String deptId, String sortType, int consultType,
            ArrayList<Integer> doctorTitles, int hospitalLevel) {
        this.areaId = areaId;
        this.deptId = deptId;
        this.sortType = sortType;
        this.consultType = consultType;
        // The caller's list is kept, not copied, so later changes to it also reach the following
        // page requests.
        this.doctorTitles = doctorTitles;
        this.hospitalLevel = hospitalLevel;
        // Rewinding to page 0 makes the next load ask for server page 1, which also fires the
        // filter callback again; the list view may be null before the fragment's view exists.
        if (getListView() != null) {
            getListView().setCurrentPage(0);
        }
        reload();
    }

    @Override
    public ThrowableLoader<List<DoctorBriefEntity>> createLoader(int id, Bundle args) {
        return new ThrowableLoader<List<DoctorBriefEntity>>(getActivity(), items) {
            @Override
            public List<DoctorBriefEntity> loadData() throws Exception {
                // With the current page at 0, as refresh leaves it, this requests page 1.
                int page = getListView().getCurrentPage() + 1;
                // A free list sends 1 here; otherwise -1 is sent.
                final ConsultExpertEntity entity = mStub.searchConsultExperts(page, PAGE_SIZE, isFree ? 1 : -1,
                        areaId, deptId, sortType, consultType, doctorTitles, hospitalLevel);
                getListView().setTotalPageNumber(entity.getPageCount());
                // Only the first page reports the filter block, and only when a listener is set
                // and the server sent a block; runOnUiThread keeps the listener call on the main
                // thread.
                if (page == 1 && filterListener != null && entity.getDynamicFilter() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            filterListener.onDynamicFilterChanged(entity.getDynamicFilter());
                        }
                    });
                }
                return entity.getItems();
            }
        };
    }

    @Override
    protected BaseItemListAdapter<DoctorBriefEntity> createAdapter(List<DoctorBriefEntity> items) {
        // The third argument is true for the paid list.
        return new ConsultExpertListAdapter(getActivity(), items, !isFree);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Positions at or past items.size(), such as an extra footer row, are ignored.
        if (position < items.size()) {
            startActivity(DoctorHomeActivity.createIntent(getActivity(), items.get(position).getDoctorId()));
        }
    }
}
