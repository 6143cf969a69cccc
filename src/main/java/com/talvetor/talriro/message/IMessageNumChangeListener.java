package com.talvetor.talriro.message;

/**
 * Told when the message list's unread count may have changed (a message was deleted).
 */
public interface IMessageNumChangeListener {
	void onMessageNumChanged();
}
