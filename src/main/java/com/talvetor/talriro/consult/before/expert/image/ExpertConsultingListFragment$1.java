/*
 * Handles actions raised by chat rows. Action 2 asks the fragment to confirm a resend. Action 1
 * marks an unread row of type 3 with audio state 1, redraws the list and writes the row back to
 * local storage so the change survives a reload. Any other action code is ignored.
 */
package com.talvetor.talriro.consult.before.expert.image;

import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.consult.base.ChatItemEntity;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;

class ExpertConsultingListFragment$1
        implements ChatItemEntity.IChatItemListener

{
    final ExpertConsultingListFragment fragment;

    ExpertConsultingListFragment$1(ExpertConsultingListFragment fragment)
    {
        this.fragment = fragment;

    }

    @Override
    public void onItemAction(int action, ChatItemEntity item) {
        try {
            // A row that is not a BeforeConsultHistoryMessage throws on this cast, and the
            // exception is only logged.
            BeforeConsultHistoryMessage msg = (BeforeConsultHistoryMessage) item;
            switch (action) {
                case 2:
                    fragment.resendMessage(msg);
                    break;
                case 1:
                    if (!msg.isRead()&&msg.getType()==3) {
                            msg.set_audioState(1);
                            fragment.adapter.notifyDataSetChanged();
                            StorageManager storageManager = StorageManager
                                    .getInstance(fragment.getActivity());
                            storageManager.replaceBeforeConsultHistory(msg);


                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
