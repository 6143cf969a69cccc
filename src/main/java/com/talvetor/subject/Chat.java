/*
 * Value object for one conversation, identified by a participant ID and a thread ID, with equality
 * and hashing over both.
 */
package com.talvetor.subject;

public class Chat {

	/** 用户ID**/
	private String participant;

	/** 该聊天对话对应的唯一标识 */
	private String thread;

	public Chat() {
	}

	public String getThread() {
		return thread;
	}

	public String getParticipant() {
		return participant;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Chat [");
		sb.append("(participant=").append(participant).append("), ");
		sb.append("(thread=").append(thread).append(")");
		sb.append("]");
		return sb.toString();
	}

	@Override
	public int hashCode() {
		// Mixes both fields that equals compares, as hash = (31 + thread.hashCode()) * 31 +
		// participant.hashCode(), so equal chats get equal hashes.
		int hash = 31 + thread.hashCode();
		hash = hash * 31 + participant.hashCode();
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Chat
				&& thread.equals(((Chat) obj).getThread())
				&& participant.equals(((Chat) obj).getParticipant());
	}
}
