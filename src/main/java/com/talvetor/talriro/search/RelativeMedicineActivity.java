/*
 * Hosts the related-medicine list. Callers build the launch intent with createIntent. onCreate
 * reads the query back out of that intent and hands it to a RelativeMedicineFragment placed in the
 * wrapper layout. The action bar gets a white back icon and a fixed title, and a click on the
 * action bar's home button closes the screen.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class RelativeMedicineActivity extends BaseActivity implements
		View.OnClickListener {

	private final static String KEY_QUERY = "com.talvetor.talriro.search.RelativeMedicineActivity.KEY_QUERY";

	public static Intent createIntent(Context context, String query) {
		Intent intent = new Intent(context, RelativeMedicineActivity.class);
		intent.putExtra(KEY_QUERY, query);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relative_medicine);

		// replace swaps out any fragment already in the wrapper instead of stacking a second one.
		// A missing extra gives a null query, which is passed on as is.
		RelativeMedicineFragment fragment = RelativeMedicineFragment
				.newInstance(getIntent().getStringExtra(KEY_QUERY));
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.relative_medicine_fragment_wrapper, fragment)
				.commit();

		setupActionBar();
	}

	private void setupActionBar() {
		Drawable backDrawable = getResources().getDrawable(
				R.drawable.ic_back_white);
		// No left view is passed; the back drawable and the title are the only action bar content
		// set here.
		ActionBarUtils.setupActionBar(this, getActionBar(), null,
				backDrawable, "相关药品");
	}

	/**
	 * Only the action bar home button is handled; every other view id falls through to the default
	 * and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		default:
			break;
		}
	}
}
