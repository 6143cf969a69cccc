/*
 * Hosts the search edit screen. It hides the action bar and places a SearchEditFragment, built
 * from the keyword carried in the launch intent, into the content frame. The layout is applied
 * through the ContentView annotation instead of a setContentView call.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_search_edit)
public class SearchEditActivity extends BaseFragmentActivity {

    private static final String KEY_SEARCHSTR = "com.talvetor.talriro.SearchEditActivity.KEY_SEARCHSTR";
    private String keyword;

    public static Intent createIntent(Activity activity, CityEntity city, String searchString) {
        Intent intent = new Intent(activity, SearchEditActivity.class);
        // Only the search string is put into the intent; loadSearchFragment reads it back under
        // the same key.
        intent.putExtra(KEY_SEARCHSTR, searchString);
        return intent;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupActionBar();
		loadSearchFragment();
	}

	private void setupActionBar() {
		ActionBarUtils.hideActionBar(getActionBar());
	}

	private void loadSearchFragment() {
        // A missing extra gives a null keyword, which is passed on to the fragment as is.
        keyword = getIntent().getStringExtra(KEY_SEARCHSTR);
		Fragment fragment = SearchEditFragment.newInstance(keyword);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.search_edit_content_frame, fragment).commit();
	}

}
