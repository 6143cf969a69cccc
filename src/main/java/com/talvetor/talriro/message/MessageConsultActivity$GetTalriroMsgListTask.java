/*
 * Loads one page of consult alerts from the activity's StorageManager, using its page and pageSize
 * with a null third argument, and appends it to the shared alerts list. On success onResult
 * updates paging state from the result and merges the rows; on failure onException rolls paging
 * back.
 */
package com.talvetor.talriro.message;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.dao.ConsultAlert;

class MessageConsultActivity$GetTalriroMsgListTask extends ProgressRoboAsyncTask<ResultListEntity<ConsultAlert>> {
    final MessageConsultActivity consultActivity;

    protected MessageConsultActivity$GetTalriroMsgListTask(MessageConsultActivity messageConsultActivity, Activity activity) {
        super(activity);
        consultActivity = messageConsultActivity;
    }

    @Override
    public ResultListEntity<ConsultAlert> call() {
        return fetchList();
    }

    @Override
    protected void onSuccess(ResultListEntity<ConsultAlert> result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        onResult(result);
    }

    public ResultListEntity<ConsultAlert> fetchList() {
        return consultActivity.storage.pageConsultAlerts(consultActivity.page, consultActivity.pageSize, null);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // Step back the page that loadNextPage advanced, so the next scroll retries it.
        consultActivity.page--;
        consultActivity.loading = false;
    }

    protected void onResult(ResultListEntity<ConsultAlert> result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        // Paging state comes from the result itself: page becomes its current page and totalPages
        // its page count.
        consultActivity.page = result.getCurrentPage();
        consultActivity.totalPages = result.getPageCount();
        // An empty page shows the empty-state text only if nothing has been loaded yet; otherwise
        // rows are appended and the adapter refreshed.
        if ((result.getList() == null) || (result.getList().size() <= 0)) {
            if ((result != null) && (consultActivity.alerts.size() == 0))
                consultActivity.emptyView.setText(consultActivity.getString(2131165941));
        } else {
            consultActivity.alerts.addAll(result.getList());
            consultActivity.adapter.notifyDataSetChanged();
        }
        consultActivity.loading = false;
    }
}
