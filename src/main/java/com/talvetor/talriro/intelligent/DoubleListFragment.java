/*
 * Shows two linked lists, where picking a left row loads and shows its items on the right.
 * LeftLoadTask runs loadLeftItems in the background, installs the left adapter and starts a
 * RightLoadTask for row 0. Each RightLoadTask runs loadRightItems for one left row and caches a
 * non-empty result under that row's position. It shows the result only if that row is still
 * selected. Clicks and selectItem read the cache first and load only on a miss. The cache is
 * emptied on stop and on reload.
 */
package com.talvetor.talriro.intelligent;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.StatisticsableFragment;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 一个左右联动的列表页
 * 
 * @param <T>左边列表对象
 * @param <E>右边列表对象
 */
public abstract class DoubleListFragment<T, E> extends StatisticsableFragment {

    /**
     * Null until the first non-empty left load finishes. selectItem, left clicks and RightLoadTask
     * all read its selected position.
     */
    protected LeftSelectedAdapter leftAdapter;
    protected RightCacheAdapter rightAdapter;
    protected LayoutInflater inflater;
    protected Resources resources;
    
    @Inject
    protected ITalriroServerStub mStub;

    private final String TAG = "DoubleListFragment";

    ListView leftList;

    private ListView rightList;

    /**
     * 设置是否开启缓存
     */
    boolean cacheEnabled = true;
    /**
     * 用于缓存右边列表的数据
     */
    Map<Integer, ArrayList<E>> cache = new HashMap<Integer, ArrayList<E>>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.double_list_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        leftList = (ListView) view.findViewById(R.id.left_list);
        rightList = (ListView) view.findViewById(R.id.right_list);

        leftList.setOnItemClickListener(new LeftItemClicked(this));
        rightList.setOnItemClickListener(new RightItemClicked(this));
        inflater = LayoutInflater.from(getActivity());
        resources = getActivity().getResources();
        // Runs after the lists are found and the listeners attached, since its success path sets
        // the adapter on leftList. No dialog is shown for this first load.
        new LeftLoadTask(this, getActivity(), false, false).execute();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cached right lists are dropped when the fragment stops, so later clicks load them again.
        cache.clear();
    }

    /**
     * The cache is cleared first so no list keyed by an old left position survives. A non-empty
     * new left result then replaces the left adapter and loads row 0.
     */
    public void reload() {
        cache.clear();
        new LeftLoadTask(this, getActivity(), false, false).execute();
    }

    /**
     * Selects and scrolls to the first left row for which isSameItem returns true, then shows its
     * right list from the cache or loads it with a dialog. If no row matches, nothing changes.
     * Before the left list has loaded, only a log line is written.
     */
    public void selectItem(T item) {
        if (leftAdapter != null) {
            for (int i = 0; i < leftAdapter.getCount(); i++) {
                T objItem =(T) leftAdapter.getItem(i);
                if (isSameItem(objItem, item)) {
                    leftAdapter.setSelectedPosition(i);
                    leftList.setSelection(i);
                    if (cache.containsKey(i) && cacheEnabled) {
                        showRightList(cache.get(i));
                    } else {
                        new RightLoadTask(this, objItem, i, getActivity(),
                                true, false).execute();
                    }
                    return;
                }
            }
        } else {
            Log.i(TAG, " please wait for this init!!!");
        }
    }

    /**
     * The first call creates and attaches the adapter. Later calls copy the new items into it,
     * leaving the passed list untouched.
     */
    private void showRightList(ArrayList<E> items) {
        if (rightAdapter == null) {
            rightAdapter = new RightCacheAdapter(this, items);
            rightList.setAdapter(rightAdapter);
        } else {
            rightAdapter.replaceItems(items);
        }
    }

    /**
     * Runs on LeftLoadTask's background thread. Anything it throws goes to that task's
     * onException.
     */
    abstract public ArrayList<T> loadLeftItems() throws OperationFailedException, IOException, JSONException;

    /**
     * Also called off the UI thread, once per RightLoadTask. A null or empty result is neither
     * cached nor shown.
     */
    abstract public ArrayList<E> loadRightItems(T item);

    abstract public View getLeftView(int position, View convertview,
            ViewGroup parent, boolean seleted, ArrayList<T> items);

    abstract public View getRightView(int position, View convertview,
            ViewGroup parent, ArrayList<E> items);

    abstract public void onRightItemSelected(E item);

    /**
     * Decides which left row selectItem picks. The first row for which this returns true wins.
     */
    abstract public boolean isSameItem(T d, T item);
    class LeftItemClicked implements AdapterView.OnItemClickListener {
    	
    	final DoubleListFragment fragment;
    	
    	LeftItemClicked(DoubleListFragment fragment){
    		this.fragment = fragment;
    	}
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                long arg3) {
            // The row is marked selected before any load, so a RightLoadTask still running for
            // another row will cache its result but not show it.
            fragment.leftAdapter.setSelectedPosition(position);
            System.out.println("----------------> step1");
            // Example: a first click on row 2 starts a load. If it returns items, the cache holds
            // key 2, so a second click on row 2 shows the stored list without a task.
            if (fragment.cache.containsKey(position) && fragment.cacheEnabled) {
                ArrayList<E> list = (ArrayList<E>) fragment.cache.get(position);
                fragment.showRightList(list);
            } else {
                T item = (T) fragment.leftAdapter.getItem(position);
                new RightLoadTask(fragment, item, position, fragment.getActivity(), true, false)
                        .execute();
            }
        }

    }

    class RightItemClicked implements AdapterView.OnItemClickListener {
    	final DoubleListFragment fragment;
    	RightItemClicked(DoubleListFragment fragment){
    		this.fragment = fragment;
    	}
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                long arg3) {
            fragment.onRightItemSelected((E)fragment.rightAdapter.getItem(position));
        }
    }

    class RightCacheAdapter extends BaseAdapter {

        private ArrayList<E> items ;

        private int selectedPosition = 0;
        final DoubleListFragment fragment;
        public RightCacheAdapter(DoubleListFragment fragment, ArrayList<E> items) {
            this.fragment = fragment;
            // own copy, so replacing items never clears a list held in the cache
        	this.items = new ArrayList<E>(items);
            
        }

       public void replaceItems(ArrayList<E> items){
       	// Clears and refills the same list in place so the ListView keeps this adapter.
       	// notifyDataSetChanged then redraws it.
       	this.items.clear();
       	this.items.addAll(items);
       	notifyDataSetChanged();
       }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return fragment.getRightView(position, convertView, parent, items);
        }
    }

    class LeftSelectedAdapter extends BaseAdapter {
        private ArrayList<T> items = null;
        final DoubleListFragment fragment;
 
        private int selectedPosition = 0;

        public LeftSelectedAdapter(DoubleListFragment fragment, ArrayList<T> items) {
            super();
            this.fragment =fragment;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Selection is not stored in the items; it reaches getLeftView as a flag computed from
            // selectedPosition.
            return fragment.getLeftView(position, convertView, parent,
                    selectedPosition == position, items);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    class LeftLoadTask extends DialogSafeTask<ArrayList<T>> {

    	final DoubleListFragment fragment;
        public LeftLoadTask(DoubleListFragment fragment, Activity activity,
                boolean showDialog, boolean hasSelector) {
            super(activity, showDialog, hasSelector);
            this.fragment = fragment;
        }

        @Override
        public ArrayList<T> call() throws OperationFailedException, IOException, JSONException {
            return loadLeft();
        }

        public ArrayList<T> loadLeft() throws OperationFailedException, IOException, JSONException{
            return fragment.loadLeftItems();
        }

        /**
         * Overrides the base onSuccess, but the dialog is still dismissed because showItems calls
         * super.onSuccess first.
         */
        protected void onSuccess(ArrayList<T> items) throws Exception {
            showItems(items);
        }

        protected void showItems(ArrayList<T> items) throws Exception {
            super.onSuccess(items);
            // A null or empty left result sets no adapter and starts no right load.
            if (items != null && items.size() > 0) {
            	fragment.leftAdapter = new LeftSelectedAdapter(fragment,items);
                fragment.leftList.setAdapter(fragment.leftAdapter);
                // A new adapter starts with row 0 selected, so row 0's right list is loaded at
                // once, without a dialog.
                new RightLoadTask(fragment, items.get(0), 0, fragment.getActivity(), false, false)
                        .execute();
            }
        }
    }

    class RightLoadTask extends DialogSafeTask<ArrayList<E>> {

    	final DoubleListFragment fragment;
        private int position;

        /**
         * Held as Object and cast back to T in loadRight, because the fragment reference is
         * raw-typed.
         */
        private Object t;

        public RightLoadTask(DoubleListFragment fragment, Object t, int position, Activity activity,
                boolean showDialog, boolean hasSelector) {
            super(activity, showDialog, hasSelector);
            this.fragment = fragment;
            this.t = t;
            this.position = position;
        }

        @Override
        public ArrayList<E> call() {
            return loadRight();
        }

        @SuppressWarnings("unchecked")
        public ArrayList<E> loadRight(){
            return fragment.loadRightItems((T)t);
        }

        @Override
        protected void onSuccess(ArrayList<E> items) throws Exception {
            showItems(items);
        }

        protected void showItems(ArrayList<E> items) throws Exception {
            super.onSuccess(items);
            if (items != null && items.size() > 0) {
                // Stored under the position it was loaded for, even if that row is no longer
                // selected.
                fragment.cache.put(position, items);
                // Keeps a slow load from overwriting the list of a row picked later.
                if (fragment.leftAdapter.selectedPosition == position) {
                    fragment.showRightList(items);
                }
            }
        }
    }
}
