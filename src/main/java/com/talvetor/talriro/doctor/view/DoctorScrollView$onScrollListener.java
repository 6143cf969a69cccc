/*
 * Receives the current vertical scroll offset after every scroll change.
 */
package com.talvetor.talriro.doctor.view;

public interface DoctorScrollView$onScrollListener {
	void onScrolled(int y);
}
