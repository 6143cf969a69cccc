/*
 * A participant record. Its clone makes a shallow copy and is protected, so only this package or
 * subclasses can call it.
 */
package com.tb.conf.api.struct;

public class TBUserEx implements Cloneable {
	public short uid;
	public short wClientType;
	public String name;
	public int status;
	public int permission;
	public int weight;

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
