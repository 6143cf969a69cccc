/*
 * Fragment showing only the static fragment_empty_guide layout, with no behaviour beyond the
 * default view lifecycle.
 */
package com.talvetor.talriro.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvetor.talriro.R;

public	class	EmptyGuideFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater	inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters on the layout's root element are not
		// applied from the container.
		final View	view = inflater.inflate(R.layout.fragment_empty_guide, null);
		return	view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);	
	}
}
