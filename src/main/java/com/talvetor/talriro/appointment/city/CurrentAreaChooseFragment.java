/*
 * Drives a two-pane area picker: a left list of top-level areas and a right list of the areas
 * under the chosen one. On view creation it wires both child fragments and runs a background task.
 * That task loads all cities, inserts a synthetic "hot" entry at index 0, and fetches its
 * sub-cities, so the right pane first shows the children of index 0. Picking another left row
 * clears the right highlight and fetches that row's children by area id. Tapping a right row
 * forwards the city to the registered ICitySelectListener.
 */
package com.talvetor.talriro.appointment.city;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CurrentAreaChooseFragment extends BaseFragment
{
    /**
     * Carries both results of the first load from the background call to onSuccess; hotSubCities
     * stays null when the city list comes back null.
     */
    class CityResult {
    	public List<CityEntity> hotCities;
        public List<CityEntity> hotSubCities;
    }

    /**
     * Loads the children of left-list row position; it reads cityList by that index, so it can
     * only run after GetCityListTask has filled the list.
     */
    private class GetChildCityListTask extends ProgressRoboAsyncTask<List<CityEntity>> {

        private int position;

        protected GetChildCityListTask(Activity context, int position) {
            super(context);
            this.position = position;
        }

        @Override
        public List<CityEntity> call()
                throws OperationFailedException, IOException, JSONException {
            return fetchChildCities();
        }

        @Override
        protected void onSuccess(List<CityEntity> result)
                throws NameNotFoundException, OperationFailedException {
            deliverChildCities(result);
        }

        public List<CityEntity> fetchChildCities()
                throws OperationFailedException, IOException, JSONException {
            return mStub.getCitiesByType(cityList
            		.get(position).getAreaId(), 0);
        }

        protected void deliverChildCities(List<CityEntity> result)
                throws NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            buildChildList(result, position);
        }
    }

    private class GetCityListTask extends ProgressRoboAsyncTask<CityResult> {

        @Inject
        private ITalriroServerStub aStub;

        protected GetCityListTask(Activity context) {
            super(context);
        }

        @Override
        public CityResult call()
                throws OperationFailedException, IOException, JSONException {
            return fetchCityList();
        }

        @Override
        protected void onSuccess(CityResult result)
                throws NameNotFoundException, OperationFailedException {
            deliverCityList(result);
        }

        public CityResult fetchCityList()
                throws OperationFailedException, IOException, JSONException {
        	
        	CityResult result = new CityResult();
            // On a null reply both lists stay null, and deliverCityList still passes the null list
            // on to showCityList.
            result.hotCities = aStub.getAllCities();
            
            if(result.hotCities == null){
            	return result;
            }
            
            // The synthetic row's id "hot" is sent to the server like any area id; when the load
            // succeeds, it is always left-list row 0.
            CityEntity cityEntity = new CityEntity();
            cityEntity.setAreaId("hot");
            cityEntity.setAreaName("热门地区");
            result.hotCities.add(0, cityEntity);
            result.hotSubCities = aStub.getCitiesByType(cityEntity.getAreaId(), 0);
            return result;
        }

        protected void deliverCityList(CityResult result)
                throws NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            showCityList(result.hotCities);
            if(result.hotSubCities != null){
            	buildChildList(result.hotSubCities, 0);
            }
        }
    }

    public static interface ICitySelectListener {
        public void onCitySelected(CityEntity city);
    }

    private class OnCityClickListener implements DetailCityListFragment.onListItemClickListener {
        @Override
        public void onItemClick(CityEntity item) {
            if (citySelectListener != null) {
                citySelectListener.onCitySelected(item);
            }
        }
    }

    /**
     * Re-tapping the current row does nothing. selectedIndex starts at -1, so the first tap on any
     * row, even row 0, starts a fetch.
     */
    private class onListSelectedListener implements
            GeneralCityListFragment.OnListSelectedListener<CityEntity> {
        @Override
        public void onListSelected(List<CityEntity> list, int index) {
            if (index != selectedIndex) {
                selectedIndex = index;
                detailList.clearSelection();
                new GetChildCityListTask(getActivity(), index).execute();
            }
        }
    }

    /**
     * Static, but cleared when this fragment's view is destroyed; it is detached from any old
     * parent before a new inflate replaces it.
     */
    private static View cachedView;
    private CityEntity selectedCity = null;
    private GeneralCityListFragment generalList;

    DetailCityListFragment detailList;

    ArrayList<CityEntity> cityList;

    @Inject
    ITalriroServerStub mStub;

    ICitySelectListener citySelectListener;
    int selectedIndex = -1;

    /**
     * Receives the located city and keeps it for every later rebuild of the index-0 list. It is
     * inserted at once only if the right pane currently shows index 0.
     */
    public void onCitySelected(CityEntity city) {
        selectedCity = city;
        if (detailList.getSelectedIndex() == 0 && selectedCity != null) {
            detailList.insertCity(city);
        }
    }

    public void setCitySelectListener(ICitySelectListener listener) {
        citySelectListener = listener;
    }

    /**
     * Loads only while no cities have been received yet.
     */
    public void loadCityList() {
        if (cityList == null || cityList.size() <= 0) {
            GetCityListTask task = new GetCityListTask(getActivity());
            task.execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (cachedView != null) {
            ViewGroup parent = (ViewGroup) cachedView.getParent();
            if (parent != null) {
                parent.removeView(cachedView);
            }
        }
        try {
            cachedView = inflater.inflate(
                    R.layout.fragment_current_area_choose, container, false);
        } catch (InflateException e) {
        }
        return cachedView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initChildFragments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cachedView = null;
    }

    private void initChildFragments() {
        generalList = (GeneralCityListFragment) getChildFragmentManager()
                .findFragmentById(R.id.fmt_general_city_list);
        detailList = (DetailCityListFragment) getChildFragmentManager()
                .findFragmentById(R.id.fmt_detail_city_list);
        detailList.setItemClickListener(new OnCityClickListener());
        generalList
                .setOnListSelectedListener(new onListSelectedListener());
        // A fresh load starts on every view creation, whatever cityList already holds.
        GetCityListTask task = new GetCityListTask(getActivity());
		task.execute();
        // The task above finishes later, so this applies only if the detail list already reports
        // index 0 at this point; otherwise buildChildList adds the located city when index 0 is
        // built.
        if (detailList.getSelectedIndex() == 0 && selectedCity != null) {
            detailList.insertCity(selectedCity);
        }
    }

    private void showCityList(List<CityEntity> list) {
        // The cast requires the list from the server stub to be an ArrayList.
        cityList = (ArrayList<CityEntity>) list;
        generalList.setCities(list);
    }

    /**
     * Builds the right-pane rows for left row position. Position 0 gets a "全国" row with an empty
     * id, then the located city if there is one, then the fetched list minus entries whose name is
     * a prefix of the located city's name. Any other position gets a parent row copying that
     * area's name and id, followed by the whole fetched list. Example: located "杭州市" with fetched
     * ["杭州", "上海"] gives ["全国", "杭州市", "上海"].
     */
    final void buildChildList(List<CityEntity> list, int position) {
        List<CityEntity> destList = new ArrayList<CityEntity>();
        if (position != 0) {
            CityEntity item = new CityEntity();
            item.setAreaName(cityList.get(position).getAreaName());
            item.setAreaId(cityList.get(position).getAreaId());
            item.setParent(true);
            destList.add(item);
        }
        if (position == 0) {
            CityEntity item = new CityEntity();
            item.setAreaId("");
            item.setAreaName("全国");
            destList.add(item);
        }
        if (position == 0 && selectedCity != null) {
        	destList.add(selectedCity);
        }
        
        if (position == 0 && selectedCity != null && list!= null && list.size()>0) {
        	
        	for(CityEntity city : list){
            	if(!selectedCity.getAreaName().startsWith(city.getAreaName()))
            		destList.add(city);
            }
        	
		} else {
			destList.addAll(list);
		}
        

        detailList.showCities(destList, position);
    }
}
