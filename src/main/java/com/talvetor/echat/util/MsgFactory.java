package com.talvetor.echat.util;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Requests waiting for a reply, by message id; bufQueue holds the ids the timeout thread checks next. */
public class MsgFactory {
	public static final Map<Integer, MsgRequest> msg = new ConcurrentHashMap<Integer, MsgRequest>();
	public static final Queue<Integer> bufQueue = new ConcurrentLinkedQueue<Integer>();

	public static void removeMap(Integer msgId) {
		if (msgId != null)
			msg.remove(msgId);
	}
}
