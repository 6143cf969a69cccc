/*
 * Carries one int state, set by the constructor and read from the public field.
 */
package com.tb.base.enumeration.eventbus;

public class EBPhoneState {
	public int state;

	public EBPhoneState(int state) {
		this.state = state;
	}
}
