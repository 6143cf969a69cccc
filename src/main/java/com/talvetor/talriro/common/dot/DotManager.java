package com.talvetor.talriro.common.dot;

import android.content.Context;

import com.talvetor.talriro.common.statistics.StatUtils;
import com.talvetor.tipstatistic.EventManager;
import com.talvetor.tipstatistic.entity.OperateEventEntity;

/**
 * Statistics dots: remembers the page the user came from and sends click events, with the page
 * they happen on and the page they lead to, through tipstatistic's EventManager.
 */
public class DotManager {
    private static DotManager instance;
    private String dotSource = "";

    public static synchronized DotManager getInstance() {
        if (instance == null) {
            instance = new DotManager();
        }
        return instance;
    }

    public String getDotSource() {
        return dotSource;
    }

    public void setDotSource(String dotSource) {
        this.dotSource = dotSource == null ? "" : dotSource;
    }

    /**
     * Sends one click: where is the activity or fragment it happens on, target the screen it
     * opens (or null), then the event's label, count and value.
     */
    public void trackStatEvent(Object where, Context context, Class<?> target, String label, String count,
                               String value) {
        if (context == null) {
            return;
        }
        StatUtils statUtils = StatUtils.getInstance(context);
        OperateEventEntity event = new OperateEventEntity();
        event.setPageName(statUtils.getEventName(where));
        event.setSource(dotSource);
        event.setAction(target == null ? "" : target.getName());
        event.setLabel(label == null ? "" : label);
        event.setCount(count == null ? "1" : count);
        event.setValue(value == null ? "" : value);
        EventManager.sendEvent(event, context);
    }

    public void recordClickEvent(Object where, Context context, Class<?> target, String label, String count,
                                 String value) {
        trackStatEvent(where, context, target, label, count, value);
    }

    public void trackClick(Object where, Context context, Class<?> target, String label, String count,
                           String value) {
        trackStatEvent(where, context, target, label, count, value);
    }
}
