/*
 * Carries one int state, set by the constructor and read from the public field.
 */
package com.tb.base.enumeration.eventbus;

public class EBConnectChangeState {
	public int state;

	public EBConnectChangeState(int state) {
		this.state = state;
	}
}
