/*
 * Supplies three guide pages, each a new GuideFragment built from the matching entries of the two
 * resource arrays and the current isShow flag.
 */
package com.talvetor.talriro.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvetor.talriro.R;

public	class	GuideViewPagerAdapter extends FragmentPagerAdapter
{
	private int[]	images			= new int[] { R.drawable.guide_background,
			R.drawable.guide_background, R.drawable.guide_background };
	private int[]	imageContents	= new int[] { R.drawable.lml_guide01,
			R.drawable.lml_guide02, R.drawable.lml_guide03 };
	private boolean isShow = true;

	public GuideViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Only affects pages created after the call, so it must come before the adapter is attached to
	 * the pager.
	 */
	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
	}

	@Override
	public Fragment getItem(int i) {
		return GuideFragment.newInstance(images[i], imageContents[i], isShow);
	}

	@Override
	public int getCount() {
		return images.length;
	}
}
