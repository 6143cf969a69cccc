/*
 * Eagerly created singleton that starts message send tasks. getInstance overwrites the static
 * context and server stub on every call, so each task uses the pair passed most recently. Both
 * send methods give their task the same SubmitEventDispatcher. That dispatcher relays start,
 * success and failure to every listener in submitSuccessListeners until the listener is removed.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.content.Context;

import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.consult.before.alldepartment.image.SendMessageTask;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一管理发送信息的单例模式类
 */
public class SendManager {

    private static Context appContext;

    private static ITalriroServerStub serverStub;

    private static SendManager instance = new SendManager();

    private SendManager() {
    }

    /**
     * SubmitMessageTask casts the context to Activity, so the context last passed here must be an
     * Activity before a consult message is sent.
     */
    public static SendManager getInstance(Context context, ITalriroServerStub serverStub) {
        SendManager.appContext = context;
        SendManager.serverStub = serverStub;
        return instance;
    }

    /**
     * 发送消息
     */
    public void sendConsultMessage(ConsultMessageEntity entity, boolean uiEvent) {
        // uiEvent is passed as the task's skipRecord flag. When it is true, nothing is saved
        // locally before sending or on failure.
        new SubmitMessageTask(appContext, entity, serverStub, submitSuccessListener, uiEvent)
                .execute();
    }

    /**
     * 发送历史消息
     */
    public void sendHistoryMessage(BeforeConsultHistoryMessage historyEntity) {
        new SendMessageTask(appContext, historyEntity, serverStub, submitSuccessListener).execute();
    }

    /**
     * 发送消息回调，转发给所有已注册的监听
     */
    private static SubmitMessageTask.SubmitSuccessEvent submitSuccessListener = new SubmitEventDispatcher();

    /**
     * 注册回调监听
     */
    public void addSubmitSuccessListener(SubmitMessageTask.SubmitSuccessEvent listener) {
        submitSuccessListeners.add(listener);
    }

    /**
     * 移除注册回调监听
     */
    public void removeSubmitSuccessListener(SubmitMessageTask.SubmitSuccessEvent listener) {
        submitSuccessListeners.remove(listener);
    }

    /**
     * Static and package-private so that SubmitEventDispatcher can iterate it. Being an ArrayList,
     * adding the same listener twice makes it receive every event twice.
     */
    static List<SubmitMessageTask.SubmitSuccessEvent> submitSuccessListeners = new ArrayList<SubmitMessageTask.SubmitSuccessEvent>();

}
