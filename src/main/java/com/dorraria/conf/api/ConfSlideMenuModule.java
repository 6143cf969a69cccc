/*
 * Builds a SlidingMenu on the given activity with a menu on each side. The primary side gets a
 * video subscription fragment and the secondary side gets a conference settings fragment. The
 * instance keeps the menu it created so callers can reach it through getSlideMenu, which returns
 * null until initSlideMenu has run.
 */
package com.dorraria.conf.api;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dorraria.conf.ui.fragments.confset.ConfSetMainFragment;
import com.dorraria.conf.ui.fragments.video.SubscribleVideoFragment;

import app.conf.resource.ViewIds;
import app.conf.resource.LayoutIds;

public class ConfSlideMenuModule {
    /**
     * Stays null until initSlideMenu runs, and each later call replaces it with a new menu
     * attached to the given activity.
     */
    private SlidingMenu mslidingMenu = null;

    public SlidingMenu getSlideMenu() {
        return mslidingMenu;
    }

    /**
     * OffWidth becomes the behind offset, the width of content left showing while a menu is open.
     * The primary menu's fragment is committed before the secondary layout and the mode are set,
     * and each side uses its own transaction.
     */
    public void initSlideMenu(FragmentActivity context, int OffWidth) {
        /**
         * 功能概述:
         * 初始化slidingmenu,左右两侧菜单分别填充视频订阅页面和会议设置页面
         */

        mslidingMenu = new SlidingMenu(context);
        //创建SlidingMenu
        mslidingMenu.setTouchModeAbove(2);

        //TOUCHMODE_FULLSCREEN 全屏模式，在content页面中，滑动，能够打开SlidingMenu菜单
        //TOUCHMODE_MARGIN 边缘模式，在content页面中，如果想能够打开SlidingMenu菜单，那么只能从屏幕边缘滑出才能打开SlidingMenu菜单
        //TOUCHMODE_NONE SlidingMenu不能打开

        mslidingMenu.setFadeDegree(0.35f);
        //SlidingMenu滑动时的渐变程度	1.0f没有渐变，0.0f完全黑色

        mslidingMenu.setBehindOffset(OffWidth);
        mslidingMenu.setBehindScrollScale(0);
        //滑动后，渐变的一侧的偏移程度，1.0f正常滑动，0.0f滑动过程中不动

        //附加SlidingMenu类型到一个页面上
        mslidingMenu.attachToActivity(context, 0);
        //SLIDING_WINDOW 缩小内容页面划出SlidingMenu的选项，能划出一点小边，ActionBar不划出
        //SLIDING_CONTENT 滑动内容页面划出SlidingMenu的选项，划出屏幕，ActionBar滑出

        //把SlidingMenu的视图，填充到SlidingMenu中
        mslidingMenu.setMenu(LayoutIds.control_slidingmenu_fragment);
        //创建子页面
        FragmentManager fm = context.getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        SubscribleVideoFragment subscribleVideoFragment = new SubscribleVideoFragment();
        t.replace(ViewIds.conf_sliding_frame, subscribleVideoFragment);
        // commit only schedules the transaction, so the fragment is attached later on the main
        // thread rather than before this method returns.
        t.commit();
        //1：设置SlidingMenu关联的布局
        mslidingMenu.setSecondaryMenu(LayoutIds.control_slidingmenu_fragment_right);
        //2：设置SlidingMenu模式：LEFT, RIGHT,LEFT_RIGHT
        mslidingMenu.setMode(2);

        FragmentTransaction t2 = fm.beginTransaction();
        ConfSetMainFragment plane = ConfSetMainFragment.newInstance();
        // The right-hand container is filled by a separate transaction, committed the same
        // deferred way as the first.
        t2.replace(ViewIds.conf_sliding_frame_right, plane);
        t2.commit();

    }
}
