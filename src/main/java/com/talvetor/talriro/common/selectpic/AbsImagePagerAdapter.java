/*
 * Pages a list of image paths in a ViewPager and asks the given AbsImgPreView to build each page's
 * view. The returned view is itself the page key, so it is added to the container when a page is
 * instantiated and removed when it is destroyed.
 */
package com.talvetor.talriro.common.selectpic;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AbsImagePagerAdapter extends PagerAdapter {

    private List<String> imagePaths;
    private AbsImgPreView preView;

    public AbsImagePagerAdapter(AbsImgPreView preView, List<String> imagePaths) {
        this.imagePaths = imagePaths;
        this.preView = preView;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so later changes
     * to the path list show up.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Page views come from AbsImgPreView.createItemView, so the page layout is defined there
        // and not in this adapter.
        View imageLayout = createPageView(imagePaths.get(position));
        ((ViewPager) container).addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    private View createPageView(String path) {
        return preView.createItemView(path);
    }
}
