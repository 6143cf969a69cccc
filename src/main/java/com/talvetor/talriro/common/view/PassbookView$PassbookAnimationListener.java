/*
 * Holds a card and its target left and top. When the card's animation ends, it posts a runnable to
 * the card that makes that target position the card's real layout.
 */
package com.talvetor.talriro.common.view;

import android.view.View;
import android.view.animation.Animation;

class PassbookView$PassbookAnimationListener implements Animation.AnimationListener {
	final PassbookView passbookView;
	View view;
	int left;
	int top;

	public PassbookView$PassbookAnimationListener(PassbookView passbookview, View view, int left, int top) {
		passbookView = passbookview;
		this.view = view;
		this.left = left;
		this.top = top;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Posting moves the layout to a later message-queue turn instead of running it inside the
		// animation callback.
		view.post(new PassbookView$PassbookAnimationListener$1(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
