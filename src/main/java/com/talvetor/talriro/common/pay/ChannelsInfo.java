/*
 * Holds a payment channel's code and name, filled in by the cashiers' getChannels loops.
 */
package com.talvetor.talriro.common.pay;

public class ChannelsInfo {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
