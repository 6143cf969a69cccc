/*
 * Loads and shows hospitals for one area, sort id and two filters, requesting them from the
 * injected server stub 20 at a time. The filters arrive as arguments from newInstance and are read
 * once, when the view is first created; after that only refreshWith replaces them, and it reloads
 * when any of them differs. Each load asks for the page after the list view's current page and
 * records the total page count on the list view. Tapping a hospital opens its department list, and
 * an OK result from there becomes the activity's result and closes it.
 */
package com.talvetor.talriro.appointment.hospital;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.department.DeptListActivity;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.search.TalriroHospitalAdapter;
import com.talvetor.talriro.search.SearchHospEntity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class HospitalListFragment extends PagedItemListFragment<SearchHospEntity>
{
    @Inject
    ITalriroServerStub mStub;
    
    /**
     * These defaults hold until readArguments runs; every loader sends these fields to the server.
     */
    String areaId = null;
    private String areaName = null;
    String sortId = "region_sort";
    int waitTimeFilter = -1;
    int levelFilter = -1;
    /**
     * Guards readArguments, so a recreated view keeps the filters set by refreshWith instead of
     * the original arguments.
     */
    private boolean argumentsRead = false;
    
    /**
     * These keys are used both to write the arguments and to read them back.
     */
    private static final String KEY_AREA_ID = "HospitalListFragment.area_id";
    private static final String KEY_AREA_NAME = "HospitalListFragment.area_name";
    private static final String KEY_SORT_ID = "HospitalListFragment.sort_id";
    private static final String KEY_WAIT_TIME = "HospitalListFragment.waittime";
    private static final String KEY_LEVEL = "HospitalListFragment.level";
    
    public static HospitalListFragment newInstance(String areaId, String areaName, String sortId,
            int waitTime, int level)
    {
        // The values travel in the arguments bundle and are read in onViewCreated, not here.
        HospitalListFragment fragment = new HospitalListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_AREA_ID, areaId);
        args.putString(KEY_AREA_NAME, areaName);
        args.putString(KEY_SORT_ID, sortId);
        args.putInt(KEY_WAIT_TIME, waitTime);
        args.putInt(KEY_LEVEL, level);
        fragment.setArguments(args);
        
        return fragment;
    }
    
    /**
     * Reloads the list only if one of the filters has changed.
     */
    public void refreshWith(String areaId, String areaName, String sortId, int waitTime, int level)
    {
        // Each value is compared null-safely: null against null counts as unchanged, and null
        // against a value counts as changed. areaName is neither compared nor stored, so a new
        // name with the same id does not reload. Example: with sortId "region_sort" and waitTime
        // -1 stored, a call with the same sort and waitTime 2 stores 2 and reloads once.
        boolean changed = false;
        if (areaId == null)
        {
            if (this.areaId != null)
            {
                this.areaId = areaId;
                changed = true;
            }
        }
        else
        {
            if (!areaId.equals(this.areaId))
            {
                this.areaId = areaId;
                changed = true;
            }
        }
        
        if (sortId == null)
        {
            if (this.sortId != null)
            {
                this.sortId = sortId;
                changed = true;
            }
        }
        else
        {
            if (!sortId.equals(this.sortId))
            {
                this.sortId = sortId;
                changed = true;
            }
        }
        
        if (this.waitTimeFilter != waitTime)
        {
            this.waitTimeFilter = waitTime;
            changed = true;
        }
        if (this.levelFilter != level)
        {
            this.levelFilter = level;
            changed = true;
        }
        // One refresh covers any number of changed values.
        if (changed)
        {
            refresh();
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read here rather than in onCreate, so the filter fields hold their
        // defaults until the view exists. They are read only once, so later filters are kept.
        if (!argumentsRead)
        {
            readArguments();
            argumentsRead = true;
        }
        
        getListView().setDividerHeight(0);
        
        // A fresh header view is inflated each time the view is created.
        setListHeaderView(createHeaderView());
    }
    
    private void readArguments()
    {
        Bundle args = getArguments();
        if (args != null)
        {
            areaId = args.getString(KEY_AREA_ID);
            areaName = args.getString(KEY_AREA_NAME);
            // A missing or empty name falls back to a fixed default and an empty sort id to
            // "region_sort"; missing ints become -1, as in the field defaults.
            if (areaName == null || areaName.length() == 0)
            {
                areaName = "全国";
            }
            
            sortId = args.getString(KEY_SORT_ID);
            if (sortId == null || sortId.length() == 0)
            {
                sortId = "region_sort";
            }
            waitTimeFilter = args.getInt(KEY_WAIT_TIME, -1);
            levelFilter = args.getInt(KEY_LEVEL, -1);
        }
    }
    
    private View createHeaderView()
    {
        return LayoutInflater.from(getActivity()).inflate(R.layout.view_hosp_list_header, null);
    }
    
    @Override
    public void refresh()
    {
        try {
            // Any exception from showing the loading view is printed, and the refresh goes on.
            loadingView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Destroying loader 0 discards the old loader and any result it has not yet delivered, so
        // the next load is built by onCreateLoader with the current filters.
        getLoaderManager().destroyLoader(0);
        // Set again, the adapter lays the list out from its first row, so the new list opens on
        // its first rows (a setSelection would be undone, as the loading bar changes the list's
        // height in the same layout).
        if (getListView() != null)
        {
            getListView().setAdapter(getAdapter());
        }
        
        super.refresh();
    }
    
    @Override
    public void onLoadFinished(Loader<List<SearchHospEntity>> loader, List<SearchHospEntity> data)
    {
        // The loading view that refresh shows is hidden when a load finishes, before the base
        // class takes the data.
        loadingView.setVisibility(View.GONE);
        super.onLoadFinished(loader, data);
    }

    @Override
    public ThrowableLoader<List<SearchHospEntity>> onCreateLoader(
            int id, Bundle args)
    {
        return new ThrowableLoader<List<SearchHospEntity>>(getActivity(), items)
        {
            
            public List<SearchHospEntity> loadHospitalPage()
                    throws OperationFailedException, IOException, JSONException
            {
                // Example: with the list on page 2, this asks for page 3 with 20 rows, the area,
                // the sort and both filters, and the total page count from the reply is stored on
                // the list view.
                ResultListEntity<SearchHospEntity> result = mStub.searchHospitals(null,
                                                                    getListView().getCurrentPage() + 1,
                                                                    20,
                                                                    areaId,
                                                                    sortId,
                                                                    waitTimeFilter,
                                                                    levelFilter,
                                                                    2);
                getListView().setTotalPageNumber(result.getTotalPage());
                
                return result.getList();
            }

            @Override
            public List<SearchHospEntity> loadData()
                    throws OperationFailedException, IOException, JSONException
            {
                return loadHospitalPage();
            }
        };
    }
    
    /*
     * (non-Javadoc)
     * @see com.talvetor.talriro.common.base.PagedItemListFragment#getEmptyText()
     */
    @Override
    protected String getEmptyText()
    {
        return null;
    }
    
    /*
     * (non-Javadoc)
     * @see com.talvetor.talriro.common.base.PagedItemListFragment#createAdapter(java.util.List)
     */
    @Override
    @SuppressWarnings("rawtypes")
    protected BaseItemListAdapter createAdapter(List<SearchHospEntity> items)
    {
        // Rows are drawn by TalriroHospitalAdapter over the given items list.
        return new TalriroHospitalAdapter(getActivity(),items);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 11:
                // Request 11 comes from the department list; an OK result with data goes to the
                // activity's caller, and the activity closes.
                if (resultCode == Activity.RESULT_OK && data != null)
                {
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
        
    }
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        // The list's header row comes first, so the item index is the position less the headers;
        // positions outside the loaded items, such as the header row, are ignored.
        position -= l.getHeaderViewsCount();
        if(position >=0 && position < items.size())
        {
            // Request 11 routes the department list's result to onActivityResult above.
            Intent intent = DeptListActivity.createOrderIntent(getActivity(), items.get(position).toBriefEntity(), true);
            startActivityForResult(intent, 11);
        }
    }
}
