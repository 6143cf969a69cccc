/*
 * Carries whether a background-picture info was added or removed, together with that info, in
 * public fields set by the constructor.
 */
package com.tb.base.enumeration.eventbus;

import com.tb.conf.api.struct.ant.CAntBgPicInfo;

public class EBBgPicAmountsChanged {
	public enum enumUpdateType {
		update_add, update_del
	}

	public enumUpdateType bUpdateType;
	public CAntBgPicInfo mantBgPicinfo;

	public EBBgPicAmountsChanged(enumUpdateType type, CAntBgPicInfo info) {
		this.bUpdateType = type;
		this.mantBgPicinfo = info;
	}
}
