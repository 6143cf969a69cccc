/*
 * Carries an add-or-delete flag together with the module, document and page ids, all set once by
 * the constructor.
 */
package com.tb.base.enumeration.eventbus;

public class EBPageAmountsChanged {
	public enum enumUpdateType {
		update_add, update_del
	}

	public enumUpdateType bUpdateType;
	public int module;
	public int docId;
	public int pageId;

	public EBPageAmountsChanged(enumUpdateType type, int module, int docId, int pageId) {
		this.bUpdateType = type;
		this.module = module;
		this.docId = docId;
		this.pageId = pageId;
	}
}
