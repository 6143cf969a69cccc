/*
 * One participant video channel: user, device type, channel, status bits and name. nOperated
 * carries separate flags, and clone makes a shallow field copy.
 */
package com.tb.conf.api.struct;

public class RosterVideoStatusEx implements Cloneable {
	public short uid;
	public byte devType;
	public int channelId;
	public int status;
	public String name;
	public int nOperated;

	public RosterVideoStatusEx(short uid, byte devType, int channelId, int status, String name) {
		this.uid = uid;
		this.devType = devType;
		this.channelId = channelId;
		this.status = status;
		this.name = name;
	}

	/** a video device is present (0x20, the status ConfUsersEvent gives a newly added camera) */
	public boolean HasVideo() {
		return (status & 0x20) != 0;
	}

	public boolean HasHostSubscribeVideo() {
		return (status & 0x40000) != 0;
	}

	/**
	 * A set bit 0 in nOperated means not accepting; the default of 0 accepts.
	 */
	public boolean IsAcceptVideoData() {
		return (nOperated & 0x1) == 0;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
