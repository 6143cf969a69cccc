/*
 * Loads one page of case alerts from the activity's StorageManager, using the activity's page and
 * pageSize, and merges it into the shared alerts list. call() fetches the page, the success path
 * hands it to onResult, and a failure goes to onException. Both callbacks first compare themselves
 * with the activity's task field, so a load that a reload has superseded leaves page, loading and
 * the list untouched.
 */
package com.talvetor.talriro.message;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.dao.CaseAlert;

class MessageCaseActivity$GetTalriroMsgListTask extends ProgressRoboAsyncTask<ResultListEntity<CaseAlert>> {
    final MessageCaseActivity caseActivity;

    protected MessageCaseActivity$GetTalriroMsgListTask(MessageCaseActivity messageCaseActivity, Activity activity) {
        super(activity);
        caseActivity = messageCaseActivity;
    }

    @Override
    public ResultListEntity<CaseAlert> call() {
        return fetchList();
    }

    @Override
    protected void onSuccess(ResultListEntity<CaseAlert> result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        onResult(result);
    }

    public ResultListEntity<CaseAlert> fetchList() {
        return caseActivity.storage.pageCaseAlerts(caseActivity.page, caseActivity.pageSize);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (caseActivity.task != this)
            return;
        // Undo the increment made by loadNextPage so the next scroll retries the same page;
        // clearing loading lets that retry through.
        caseActivity.page--;
        caseActivity.loading = false;
    }

    protected void onResult(ResultListEntity<CaseAlert> result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        if (caseActivity.task != this)
            return;
        if ((result.getList() == null) || (result.getList().size() <= 0)) {
            if ((result != null) && (caseActivity.alerts.size() == 0))
                caseActivity.emptyView.setText(caseActivity.getString(R.string.no_case_alert));
        } else {
            caseActivity.alerts.addAll(result.getList());
            caseActivity.adapter.notifyDataSetChanged();
        }
        // Stored on every result, empty or not; loadNextPage compares it with alerts.size() to
        // decide when paging stops.
        caseActivity.totalPages = result.getTotalCount();
        caseActivity.loading = false;
    }
}
