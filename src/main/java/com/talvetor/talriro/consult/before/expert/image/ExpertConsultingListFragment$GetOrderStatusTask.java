/*
 * Background task that fetches the consult's order info from the server and applies it to the
 * fragment on the UI thread. It stores the doctor id, sets up the reply bar with the order,
 * business type and status-specific view, and passes patient, status, refund and close data to the
 * list adapter. It runs on start, on matching push messages and after each send attempt, so the
 * reply bar follows the order's state.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeOrderInfo;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultState;

import java.io.IOException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

/**
 * 取订单状态任务
 */
class ExpertConsultingListFragment$GetOrderStatusTask extends RoboAsyncTask
{
    final ExpertConsultingListFragment fragment;
    private String consultId;

    protected ExpertConsultingListFragment$GetOrderStatusTask(ExpertConsultingListFragment fragment, Context context, String consultId)
    {
        super(context);
        this.fragment = fragment;
        this.consultId = consultId;
    }

    @Override
    public Object call()
            throws OperationFailedException, IOException, JSONException {
        return fetchOrderInfo();
    }

    @Override
    protected void onSuccess(Object result)
            throws Exception {
        BeforeOrderInfo beforeOrderInfo = (BeforeOrderInfo)result;
        applyOrderInfo(beforeOrderInfo);
    }

    public BeforeOrderInfo fetchOrderInfo()
            throws OperationFailedException, IOException, JSONException {
        return fragment.mStub
                .getBeforeOrderInfo(consultId);
    }

    protected void applyOrderInfo(BeforeOrderInfo beforeOrderInfo)
            throws Exception {
        super.onSuccess(beforeOrderInfo);

        // The doctor id saved here is what the avatar click later uses to open the doctor's page,
        // and it stays empty until this runs.
        int status = beforeOrderInfo.getStatus();
        fragment.doctorId = beforeOrderInfo
                .getDoctorId();

        // 输入框样式
        fragment.replyLayout.setOrderStatusInfo(beforeOrderInfo);

        fragment.replyLayout
                .setExpertId(fragment.doctorId);
        // 业务类型
        int businessType = 5;
        if(beforeOrderInfo.getBusinessType() == 0){
            businessType = 5;
        }else if(beforeOrderInfo.getBusinessType() == 1){
            businessType = 7;
        }else if(beforeOrderInfo.getBusinessType() == 2){
            businessType = 6;
        }
        fragment.replyLayout.setConsultInfo(consultId,
                businessType, beforeOrderInfo.getDiseaseName());
        // Only the first matching status branch runs, and a status matching none calls no show
        // method on the reply bar.
        if (status == ConsultState.needAppraise.getValue()) {
            fragment.replyLayout.showNeedAppraise();

        } else if (status == ConsultState.consultOverNeedAppraise.getValue()) {
            fragment.replyLayout.showConsultOverNeedAppraise();
        } else if (status == ConsultState.appraised.getValue()) {
            fragment.replyLayout.showAppraised();
        } else if (status == ConsultState.defaultAppraise.getValue()) {
            fragment.replyLayout.showDefaultAppraise();
        }
        else if (status == ConsultState.closed.getValue()) {

            // Pay state 3 or 4 closes with the completion text, and any other pay state closes
            // with an empty label.
            if (beforeOrderInfo.getIsPay() == 3
                    || beforeOrderInfo.getIsPay() == 4)
                fragment.replyLayout
                        .showClosed(fragment.getString(R.string.str_consult_complete));
            else
                fragment.replyLayout.showClosed("");

        }
        // 待回复
        else if (status == ConsultState.replayWatiReply.getValue()) {
            // The used-up view needs both a zero remaining count and the limit flag set, so zero
            // remaining with the flag at 0 still shows the normal view.
            if (beforeOrderInfo.getSurplusAskNum() == 0 && beforeOrderInfo.getIsLimitAskNum() == 1) {
                // 可咨询次数已用完
                fragment.replyLayout.showRepliedAskUsedUp();
            } else
                fragment.replyLayout.showReplied();
        } else if (status == ConsultState.watiReply.getValue()) {
            if (beforeOrderInfo.getSurplusAskNum() == 0 && beforeOrderInfo.getIsLimitAskNum() == 1) {
                // 可咨询次数已用完
                fragment.replyLayout.showWaitReplyAskUsedUp();
            } else
                fragment.replyLayout.showWaitReply();
        } else if (status == ConsultState.needAppraise.getValue()) {
            fragment.replyLayout.showNeedAppraise();
        }
        // 已回复
        else if (status == ConsultState.replyed.getValue()) {
            if (beforeOrderInfo.getSurplusAskNum() == 0 && beforeOrderInfo.getIsLimitAskNum() == 1) {
                // 可咨询次数已用完
                fragment.replyLayout.showRepliedAskUsedUp();
            } else
                fragment.replyLayout.showReplied();
        }

        // Updated after every status branch, passing whether asks are limited and how many remain.
        fragment.replyLayout.setAskLimit(beforeOrderInfo.getIsLimitAskNum() == 1, beforeOrderInfo.getSurplusAskNum());

        // The adapter is created with the list, so it can still be null if this result arrives
        // first; the adapter data is then skipped until the next run.
        if (fragment.adapter != null) {
            fragment.adapter.updateConsultInfo(
                    beforeOrderInfo.getPatientName(), status,
                    beforeOrderInfo.getRefundType(),
                    beforeOrderInfo.getCloseType());
            fragment.adapter.setDoctorInfo(fragment.doctorId,
                    beforeOrderInfo.getDoctorPhoto());

        }

    }

}
