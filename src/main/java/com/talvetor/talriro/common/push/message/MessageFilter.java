/*
 * Runs each BaseMessage through a filter list until one matches. handleMessage returns true on the
 * first match, meaning by the Filter contract that the message is skipped, and false otherwise.
 * The only registered filter is CaseFilter, which filters by transfer type.
 */
package com.talvetor.talriro.common.push.message;

import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.dao.BaseMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息过滤
 */
public class MessageFilter implements PushMessageListenerInterface {

    /**
     * 过滤器列表
     */
    private final List<Filter> filters = new ArrayList<Filter>();

    /**
     * 初始化时将所有过滤器添加到过滤器列表中
     */
    public MessageFilter() {
        filters.add(new CaseFilter(this));
    }

    @Override
    public boolean handleMessage(BaseMessage message) {
        for (Filter filter : filters) {
            if (filter.matches(message)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 过滤器接口
     */
    public interface Filter {
        /**
         * 如果返回true，表示不处理该消息。否则交给列表中的下一个过滤器处理
         */
        boolean matches(BaseMessage message);
    }

    /**
     * 按消息传输类型过滤。
     */
    static class CaseFilter implements Filter {
        final MessageFilter owner;

        CaseFilter(MessageFilter owner) {
            this.owner = owner;
        }

        @Override
        public boolean matches(BaseMessage message) {
            switch (message.getTransferType()) {
            // Transfer types 15, 10001, 29 and 31 come from push_video_consult_app,
            // cloud_diagnosis_imagetext_msg and cloud_diagnosis_action_msg with messageType 2, and
            // are always filtered out.
            case 15:
            case 29:
            case 31:
            case 10001:
                return true;
            case 4:
                // Type 4 is push_dossier_notify, and its second extension column holds the Base64
                // context. It is filtered only when that context's type is 1; a decode failure
                // (null) or a missing type (0) lets it through.
                MessageUtils.DossierNotify ntfy = MessageUtils.parseDossierNotify(message.get_expColumn2());
                return ntfy != null && ntfy.type == 1;
            default:
                return false;
            }
        }
    }
}
