/*
 * Static helpers for the platform ActionBar. setupActionBarWithButtons, which the other setup
 * variants call with defaults, inflates layout_actionbar as the bar's custom view with a title, a
 * left button and a right menu, each image and text shown only when given. setActionBarTitle and
 * setRightMenuTextColor later look up views inside that installed custom view.
 */
package com.talvetor.talriro.common.view.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.message.StringUtils;

public class ActionBarUtils {

    public static void hideActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /** For screens whose layout holds its own title bar: the action bar shows no home icon or title. */
    public static void setupActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public static ActionBar setActionBarTitle(ActionBar actionBar, String title) {
        TextView tv = null;
        try {
            // A bar with no custom view (getCustomView gives null) or a null bar throws here; the
            // exception is printed and the title is left as it was.
            View customView = actionBar.getCustomView();
            tv = (TextView) customView.findViewById(R.id.txt_title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tv != null) {
            tv.setText(title);
        }
        return actionBar;
    }

    public static ActionBar setupCustomActionBar(final Activity activity, ActionBar actionBar, CharSequence title,
                                                 String imgActionTxtStr, Drawable imgActionTxtDrawable) {
        // Empty text and a null drawable hide both parts of the left button, so only the title and
        // the right menu show.
        return setupActionBarWithButtons(activity, actionBar, "", null, title, imgActionTxtStr, imgActionTxtDrawable);
    }

    public static ActionBar setupActionBarWithIconId(final Activity activity, ActionBar actionBar, String btnTxtString, int btnDrawId, CharSequence title) {
        Drawable btnDrawable = null;
        try {
            // An id that names no drawable leaves btnDrawable null, which hides the left image
            // instead of failing.
            btnDrawable = activity.getResources().getDrawable(btnDrawId);
        } catch (Resources.NotFoundException e) {
        }
        return ActionBarUtils.setupActionBar(activity, actionBar, btnTxtString, btnDrawable, title);
    }

    public static ActionBar setupActionBar(final Activity activity, ActionBar actionBar, String btnTxtStr, Drawable btnTxtDrawable, CharSequence title) {
        // Gives the right menu empty text and no image, so it is hidden.
        return setupActionBarWithButtons(activity, actionBar, btnTxtStr, btnTxtDrawable, title, "", null);
    }

    public static ActionBar setupActionBarWithButtons(final Activity activity, ActionBar actionBar, String btnTxtStr, Drawable btnTxtDrawable, CharSequence title, String imgActionTxtStr, Drawable imgActionTxtDrawable) {
        // Each call inflates a new layout that replaces the previous custom view, so listeners set
        // on the old views are lost; attach them after this returns, through
        // actionBar.getCustomView(). Neither activity nor actionBar may be null.
        View rootView = activity.getLayoutInflater().inflate(R.layout.layout_actionbar, null);
        RelativeLayout leftBtnLayout = (RelativeLayout) rootView.findViewById(R.id.layout_title_left);
        ImageView leftBtmImg = (ImageView) rootView.findViewById(R.id.imgBtn_back);
        TextView leftBtnTxt = (TextView) rootView.findViewById(R.id.imgBtn_backTxt);

        TextView tv = (TextView) rootView.findViewById(R.id.txt_title);
        RelativeLayout rightMenuLayout = (RelativeLayout) rootView.findViewById(R.id.layout_right_menu);
        ImageView rightMenuImg = (ImageView) rootView.findViewById(R.id.img_right_menu);
        TextView rightMenuTxt = (TextView) rootView.findViewById(R.id.txt_right_menu);

        boolean realyShowBtnTxt = false;
        if (btnTxtDrawable != null) {
            realyShowBtnTxt = true;
            leftBtmImg.setVisibility(View.VISIBLE);
            leftBtmImg.setImageDrawable(btnTxtDrawable);
        } else {
            // INVISIBLE keeps the hidden image's space in the layout.
            leftBtmImg.setVisibility(View.INVISIBLE);
        }
        if (!StringUtils.isEmpty(btnTxtStr)) {
            realyShowBtnTxt = true;
            leftBtnTxt.setVisibility(View.VISIBLE);
            leftBtnTxt.setText(btnTxtStr);
        } else {
            leftBtnTxt.setVisibility(View.INVISIBLE);
        }
        // With neither image nor text, any click listener on the left area is cleared.
        if (!realyShowBtnTxt) {
            leftBtnLayout.setOnClickListener(null);
        }
        boolean showRightMenu = false;
        if (imgActionTxtDrawable != null) {
            showRightMenu = true;
            rightMenuImg.setVisibility(View.VISIBLE);
            rightMenuImg.setImageDrawable(imgActionTxtDrawable);
        } else {
            rightMenuImg.setVisibility(View.INVISIBLE);
        }
        if (!StringUtils.isEmpty(imgActionTxtStr)) {
            showRightMenu = true;
            rightMenuTxt.setVisibility(View.VISIBLE);
            rightMenuTxt.setText(imgActionTxtStr);
        } else {
            rightMenuTxt.setVisibility(View.INVISIBLE);
        }
        if (!showRightMenu) {
            rightMenuLayout.setOnClickListener(null);
        }

        // The bar's own title is turned off, so the given title shows only in txt_title of the
        // custom view.
        actionBar.setDisplayShowHomeEnabled(false);
        tv.setText(title);
        actionBar.setCustomView(rootView);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        return actionBar;
    }

    public static void setRightMenuTextColor(final Activity activity, ActionBar actionBar, int colorId) {
        View rootView = actionBar.getCustomView();
        // Expects the custom bar to be installed.
        TextView rightMenuTxt = (TextView) rootView.findViewById(R.id.txt_right_menu);
        // colorId is a color resource id, resolved through the activity's resources, not a color
        // value.
        rightMenuTxt.setTextColor(activity.getResources().getColor(colorId));
    }
}
