/*
 * Carries a host id before and after a change, both as shorts.
 */
package com.tb.base.enumeration.eventbus;

public class EBHostModified {
	public short hostIdOld;
	public short hostIdNew;

	public EBHostModified(short hostIdOld, short hostIdNew) {
		this.hostIdOld = hostIdOld;
		this.hostIdNew = hostIdNew;
	}
}
