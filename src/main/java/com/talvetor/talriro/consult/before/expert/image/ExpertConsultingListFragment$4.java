/*
 * Listener for SendManager submit events. Start switches the reply bar to its sending view.
 * Success refetches the order status and reloads server history from the first page. Failure shows
 * a toast for OperationFailedException only, then refetches the status and refreshes from storage.
 */
package com.talvetor.talriro.consult.before.expert.image;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.consult.after.followupvisit.SubmitMessageTask.SubmitSuccessEvent;

class ExpertConsultingListFragment$4
        implements SubmitSuccessEvent
{
    final ExpertConsultingListFragment fragment;

    ExpertConsultingListFragment$4(ExpertConsultingListFragment fragment)
    {
        this.fragment = fragment;

    }

    @Override
    public void onSubmitSuccess() {

        new ExpertConsultingListFragment$GetOrderStatusTask(fragment, fragment.getActivity(), fragment.consultId).execute();

        // Paging is reset here as well, since the history task only refreshes the list when it
        // brings back new messages.
        fragment.historyResult.setCurrentPage(0);
        fragment.historyResult.setPageSize(20);
        new ExpertConsultingListFragment$GetConsultHistroyMessageTask(fragment, fragment.getActivity(), fragment.consultId).execute();
    }

    @Override
    public void onSubmitStart() {
        fragment.replyLayout.showSending();
    }

    @Override
    public void onSubmitFailed(Exception e) {
        // Other exception types fail without any toast.
        if (e instanceof OperationFailedException) {
            ToastUtils.showIconToast(fragment.getActivity(),
                    R.drawable.icon_toast_failed,
                    ExceptionUtils.getErrorMessage(e));
        }
        new ExpertConsultingListFragment$GetOrderStatusTask(fragment, fragment.getActivity(), fragment.consultId).execute();
        // Refresh shows the stored state again, replacing the optimistic row added before sending.
        fragment.refresh();
    }
}
