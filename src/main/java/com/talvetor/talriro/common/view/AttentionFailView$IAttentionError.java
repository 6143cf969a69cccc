/*
 * Callback that AttentionFailView invokes when its try_btn view is clicked.
 */
package com.talvetor.talriro.common.view;

public interface AttentionFailView$IAttentionError {
	void onRetry();
}
