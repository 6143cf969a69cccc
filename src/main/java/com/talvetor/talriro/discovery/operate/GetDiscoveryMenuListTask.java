/*
 * Loads the discovery menu list through the injected server stub, keeps only the entries marked
 * open, and hands them to an optional listener. call returns the filtered list from fetchMenuList.
 * onSuccess casts that list back and passes it to deliverResult, which runs the base success
 * handling before it notifies the listener. Failures go through onException, which also lets the
 * base class act first and then reports to the listener.
 */
package com.talvetor.talriro.discovery.operate;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GetDiscoveryMenuListTask extends
        ProgressRoboAsyncTask {

    @Inject
    private ITalriroServerStub mStub;

    /**
     * May be null; each callback checks it before use.
     */
    private GetDiscoveryMenuListTask$GetDiscoverMenuListTaskListener listener;

    @Override
    public Object call() throws OperationFailedException, IOException, IllegalAccessException, InstantiationException, JSONException {
        return fetchMenuList();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The cast holds because call only returns fetchMenuList's result, which is either a List
        // of menu entities or null.
        deliverResult((List<DiscoveryMenuEntity>) result);
    }

    public GetDiscoveryMenuListTask(Activity context,
                                    boolean showFailureDialog,
                                    boolean showProgressDialog,
                                    GetDiscoveryMenuListTask$GetDiscoverMenuListTaskListener listener) {
        super(context, showFailureDialog, showProgressDialog);
        this.listener = listener;
    }

    public List<DiscoveryMenuEntity> fetchMenuList() throws OperationFailedException,
            IOException, IllegalAccessException, InstantiationException, JSONException {
        List<DiscoveryMenuEntity> entities = mStub.getDiscoveryMenus();
        return filterVisibleMenus(entities);
    }


    protected void deliverResult(List<DiscoveryMenuEntity> entities) throws
            PackageManager.NameNotFoundException,
            OperationFailedException {
        super.onSuccess(entities);
        if (listener != null)
            listener.onMenusLoaded(entities);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if(listener != null)
            listener.onFailure(e);
    }

    /**
     * Returns null for a null input and otherwise a new list, leaving the input unchanged.
     * Example: entries with open 1, 0 and 3, followed by a null entry, give a two-element list
     * holding the first and the third.
     */
    private List<DiscoveryMenuEntity> filterVisibleMenus(List<DiscoveryMenuEntity> menuEntities) {

        if (null == menuEntities)
            return null;

        List<DiscoveryMenuEntity> visibleMenus = new ArrayList<>();
        int size = menuEntities.size();
        DiscoveryMenuEntity menuEntity;

        if (size > 0) {
            for (int i = 0; i < size; i++) {
                menuEntity = menuEntities.get(i);

                if (null == menuEntity || menuEntity.getOpen() == 0)   // 非公开的
                    continue;

                visibleMenus.add(menuEntity);
            }
        }

        return visibleMenus;
    }
}
