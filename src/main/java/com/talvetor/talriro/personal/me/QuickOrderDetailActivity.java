/*
 * Shows a screen that only inflates its layout resource in onCreate.
 */
package com.talvetor.talriro.personal.me;

import android.os.Bundle;

import com.talvetor.talriro.common.base.BaseFragmentActivity;

public class QuickOrderDetailActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903736);
	}
}
