/*
 * Feeds a ViewPager with two fixed pages for one hospital: a picture page at position 0 and a
 * double-list page at position 1. Pages are recorded by position in fragmentMap as they are
 * instantiated. The setter methods forward a picture type, a sex or a body part to the recorded
 * page, each acting only on the position it expects.
 */
package com.talvetor.talriro.intelligent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrganViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private Map<Integer, Fragment> fragmentMap = new HashMap<Integer, Fragment>();

    public OrganViewPagerAdapter(FragmentManager supportFragmentManager, String hospitalId) {
       super(supportFragmentManager);
       SelfDiagnosePicFragment organPicFragment = SelfDiagnosePicFragment.newInstance(hospitalId);
       SelfDiagnoseDoubleListFragment organDoubleListFragment = SelfDiagnoseDoubleListFragment.newInstance(hospitalId,1);
       fragments.add(organPicFragment);
       fragments.add(organDoubleListFragment); 
       
    }


    /**
     * 根据position返回相应的fragment
     */
    @Override
    public Fragment getItem(int position) {
        // A page is recorded in fragmentMap once it has been instantiated (created or restored),
        // so the setters below find it only after that.
        fragmentMap.put(position, fragments.get(position));
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter returns a fragment the FragmentManager already holds if there is
        // one and calls getItem only otherwise. The map therefore keeps the fragment actually
        // attached to the pager.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentMap.put(position, fragment);
        return fragment;
    }

    /**
     * 一共显示几个页面
     */
    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Pages have no titles, since the base PagerAdapter returns null.
        return super.getPageTitle(position);
    }
    /**
     * Only position 0 is acted on, and it must already have been instantiated.
     */
    public void setPicPosition(int position,int picType){
        Fragment fragment = fragmentMap.get(position);
        if(position == 0){
            ((SelfDiagnosePicFragment)fragment).setSelectedIndex(picType);
        }
    }
    /**
     * Only position 1 is acted on, after it has been instantiated.
     */
    public void setDoubleListPosition(int position,int sex){
        Fragment fragment = fragmentMap.get(position);
        if(position == 1){
            ((SelfDiagnoseDoubleListFragment)fragment).setSex(sex);
        }
    }
    /**
     * Same rule as setDoubleListPosition: only position 1, once instantiated, is acted on. The
     * part goes to that page's selectItem.
     */
    public void setDoubleListBodyPart(int position,BodyPart part){
        Fragment fragment = fragmentMap.get(position);
        if(position == 1){
            ((SelfDiagnoseDoubleListFragment)fragment).selectItem(part);
        }
    }
}
