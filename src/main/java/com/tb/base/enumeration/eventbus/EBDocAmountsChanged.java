/*
 * Carries an add-or-delete flag together with the module and document ids, all set by the
 * constructor.
 */
package com.tb.base.enumeration.eventbus;

public class EBDocAmountsChanged {
	public enum enumUpdateType {
		update_add, update_del
	}

	public enumUpdateType bUpdateType;
	public int module;
	public int docId;

	public EBDocAmountsChanged(enumUpdateType type, int module, int docId) {
		this.bUpdateType = type;
		this.module = module;
		this.docId = docId;
	}
}
