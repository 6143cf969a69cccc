/*
 * Asks the fragment's slide-menu callback to close the menu on a tap; with no callback set, the
 * tap does nothing.
 */
package com.dorraria.conf.ui.fragments.video;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	private final SubscribleVideoFragment fragment;

	BackClickListener(SubscribleVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.mcallbackSlideMenu != null) {
			fragment.mcallbackSlideMenu.closeSlideMenu();
		}
	}
}
