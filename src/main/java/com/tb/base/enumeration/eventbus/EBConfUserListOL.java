/*
 * Holds one int count, set by the constructor and publicly writable afterwards.
 */
package com.tb.base.enumeration.eventbus;

public class EBConfUserListOL {

	public int roomCount = 0;

	/**
	 * @param roomCount
	 *            在线人
	 */
	public EBConfUserListOL(int roomCount) {
		this.roomCount = roomCount;
	}
}
