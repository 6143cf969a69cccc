/*
 * Carries one boolean, mbEnable, set by the constructor.
 */
package com.tb.base.enumeration.eventbus;

public class EBVideoEnable {
	public boolean mbEnable;

	public EBVideoEnable(boolean enable) {
		mbEnable = enable;
	}
}
