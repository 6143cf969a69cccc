/*
 * Loads the department list, or the alternate group list, off the UI thread and shows it in
 * TopSortFragment. call() chooses the stub query from sortMode. onSuccess stores the list, builds
 * a DepartSortAdapter, and then either selects the department passed to the fragment or reports
 * the adapter's current selection through the fragment's callback. The fragment's callback and
 * deptId must already be set, which its onViewCreated does, before a result arrives.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.discovery.diseaselibrary.entity.DeptEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class TopSortFragment$GetDeptListTask extends ProgressRoboAsyncTask<List<DeptEntity>> {
    final TopSortFragment fragment;
    private int sortMode;

    public TopSortFragment$GetDeptListTask(TopSortFragment fragment, Activity activity, int sortMode) {
        super(activity);
        this.fragment = fragment;
        this.sortMode = sortMode;
    }

    @Override
    public List<DeptEntity> call() throws OperationFailedException, IOException, JSONException {
        return fetchDepts();
    }

    @Override
    protected void onSuccess(List<DeptEntity> result) throws PackageManager.NameNotFoundException, OperationFailedException {
        showDepts(result);
    }

    public List<DeptEntity> fetchDepts() throws OperationFailedException, IOException, JSONException {
        List<DeptEntity> depts;
        // Mode 0 means departments; any other value selects the second list.
        if (this.sortMode == 0) {
            depts = fragment.mStub.getDeptList();
        } else {
            depts = fragment.mStub.getTypicalPeopleList();
        }

        return depts;
    }

    protected void showDepts(List<DeptEntity> result) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        // The cast must hold at runtime. depts is replaced even when the result is empty.
        fragment.depts = (ArrayList) result;

        // With an empty result, no adapter is built and no department is reported, so the list
        // keeps its previous adapter.
        if (fragment.depts.size() == 0) {
            return;
        }

        fragment.deptAdapter = new DepartSortAdapter(fragment.getActivity(), fragment.depts);
        fragment.deptListView.setAdapter(fragment.deptAdapter);

        // The passed-in deptId is honoured only in mode 0. Otherwise, or when no id was passed,
        // the adapter's default selection is reported immediately.
        if (!TextUtils.isEmpty(fragment.deptId) && sortMode == 0) {
            fragment.selectInitialDept();
        } else {
            fragment.callback.onDeptSelected(fragment.deptAdapter.getSelectedDept()
                    .getDeptId(), sortMode);
        }
    }
}
