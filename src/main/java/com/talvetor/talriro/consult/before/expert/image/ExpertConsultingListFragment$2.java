/*
 * Popup callback for a resend: confirming puts the message back into state 3, the state new
 * outgoing messages start in, redraws the list and hands the message to the fragment's send path,
 * while cancelling does nothing.
 */
package com.talvetor.talriro.consult.before.expert.image;

import com.talvetor.talriro.common.view.CenterPopupView$PopupListener;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;

class ExpertConsultingListFragment$2
        implements CenterPopupView$PopupListener

{
    final ExpertConsultingListFragment fragment;
    final BeforeConsultHistoryMessage message;

    ExpertConsultingListFragment$2(ExpertConsultingListFragment fragment, BeforeConsultHistoryMessage message)
    {
        this.fragment = fragment;
        this.message = message;

    }

    @Override
    public void onConfirm() {
        message.set_state(3);
        fragment.getItemListAdapter().notifyDataSetInvalidated();
        fragment.sendMessage(message);
    }

    @Override
    public void onCancel() {
    }
}
