/*
 * Receives the pull distance with action 1 while dragging, and -1 with action 2 on release.
 */
package com.talvetor.talriro.doctor.view;

public interface DoctorScrollView$onRefreshListener {
	void onPull(int distance, int action);
}
