/*
 * Carries a presenter id from before and after a change, both stored as short values.
 */
package com.tb.base.enumeration.eventbus;

public class EBPresenterModified {
	public short presenterIdOld;
	public short presenterIdNew;

	public EBPresenterModified(short presenterIdOld, short presenterIdNew) {
		this.presenterIdOld = presenterIdOld;
		this.presenterIdNew = presenterIdNew;
	}
}
