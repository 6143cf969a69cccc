/*
 * Shows guide pages in a DirectionalViewPager fed by GuideAdapter, with PassGuideClickListener on
 * the pass_guide button; HomeActivity starts this screen only on the first launch.
 */
package com.talvetor.talriro;

import android.os.Bundle;
import android.support.v4.view.DirectionalViewPager;
import android.widget.Button;

import com.talvetor.talriro.GuideAdapter;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_guide)
public class GuideActivity extends HelpBaseActivity{
  
  @InjectView(R.id.pager)
	private DirectionalViewPager viewPager;
	
	@InjectView(R.id.pass_guide)
	private Button passGuideButton;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    viewPager.setAdapter(new GuideAdapter(getSupportFragmentManager()));
    
    passGuideButton.setOnClickListener(new PassGuideClickListener(this));
  }

 
}
