/*
 * Full-screen guide built from a horizontal pager of three GuideFragment pages and three indicator
 * dots. onCreate reads the isShow extra and hands it to the adapter before the adapter is
 * attached. On each page change, the dot for the selected page is highlighted. Leaving with the
 * back key, like the last page's enter button, opens HomeActivity only when isShow is true, then
 * finishes.
 */
package com.talvetor.talriro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.DirectionalViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public	class	GuideActivity extends BaseFragmentActivity implements OnPageChangeListener
{
	private DirectionalViewPager		viewPager;
	private ImageView					guideBackground;
	private ImageView					dotFirst;
	private ImageView					dotSecond;
	private ImageView					dotThird;
	private boolean						isShow					= true;
	private	List<ImageView>				dots					= new ArrayList<ImageView>(); 
	private	int[]						guideImages				= new int[] { R.drawable.guide_background,
																R.drawable.guide_background, R.drawable.guide_background,
																R.drawable.guide_background };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initDots();
		// A missing extra counts as true, so callers must pass false explicitly to leave without
		// opening HomeActivity.
		isShow = getIntent().getBooleanExtra("isShow", true);
		viewPager.setOrientation(DirectionalViewPager.HORIZONTAL);
		FragmentPagerAdapter adapter = new GuideViewPagerAdapter(getSupportFragmentManager());
		((GuideViewPagerAdapter) adapter).setIsShow(isShow);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// The pager keeps no saved view state of its own; the dots are reset to page 0 on the next
		// line.
		viewPager.setSaveEnabled(false);
		updateDots(0);
	}

	private void initViews() {
		setContentView(R.layout.activity_guide);
		viewPager = (DirectionalViewPager) this.findViewById(R.id.vgp_guide);
		dotFirst = (ImageView) findViewById(R.id.iv_dot_first);
		dotSecond = (ImageView) findViewById(R.id.iv_dot_second);
		dotThird = (ImageView) findViewById(R.id.iv_dot_third);
		guideBackground = (ImageView) findViewById(R.id.guide_background);
	}

	private void initDots() {
		dots.add(dotFirst);
		dots.add(dotSecond);
		dots.add(dotThird);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		updateDots(position);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isShow) {
				startActivity(new Intent(this, HomeActivity.class));
			}
			finish();
		}
		// Returns true for every key, so all key-up events stop here, not only back.
		return true;
	}
	
	@Override
	protected void onDestroy() {
		dots.clear();
		dots = null;
		dotFirst = null;
		dotSecond = null;
		dotThird = null;
		guideBackground = null;
		super.onDestroy();
	}

	/**
	 * Resets every dot, then highlights one. The position must be below dots.size(), which matches
	 * the adapter's three pages; for example, position 2 lights dotThird.
	 */
	private void updateDots(int position) {
		for (ImageView dot : dots) {
			dot.setImageResource(R.drawable.guide_dot_default);
		}
		dots.get(position).setImageResource(R.drawable.guide_dot_current);
	}
}
