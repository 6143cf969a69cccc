/*
 * Turns text or a recorded audio path from the reply bar into a new outgoing message for this
 * consult, shows it in the list at once, then sends it. Both kinds use user type 0 and state 3,
 * with message type 1 for text and 3 for audio.
 */
package com.talvetor.talriro.consult.before.expert.image;

import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;

import java.util.UUID;

class ExpertConsultingListFragment$ReplyListener
        implements ExpertChatReplyLayout.IChatReply

{
    final ExpertConsultingListFragment fragment;

    ExpertConsultingListFragment$ReplyListener(ExpertConsultingListFragment fragment)
    {
        this.fragment = fragment;

    }

    @Override
    public void onSendText(String text) {
        BeforeConsultHistoryMessage message = new BeforeConsultHistoryMessage();
        message.set_sessionId(fragment.consultId);
        message.set_userType(0);
        message.set_state(3);
        message.set_messageType(1);
        message.set_text(text);
        message.set_unique(fragment.consultId + "_0_"
                + UUID.randomUUID()); // 本地唯一字段

        // Appending first gives the row its date, one second after the last row, before it is
        // sent; the key built from consultId plus a random UUID gives each local row its own
        // value.
        fragment.appendMessage(message);
        fragment.sendMessage(message);
    }

    @Override
    public void onSendAudio(String path) {
        BeforeConsultHistoryMessage message = new BeforeConsultHistoryMessage();
        message.set_sessionId(fragment.consultId);
        message.set_userType(0);
        message.set_state(3);
        message.set_messageType(3);
        message.set_audio(path);

        message.set_unique(fragment.consultId + "_0_"
                + UUID.randomUUID()); // 本地唯一字段

        fragment.appendMessage(message);
        fragment.sendMessage(message);
    }
}
