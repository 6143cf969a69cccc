/*
 * Builds a bottom, full-width dialog whose top is a horizontally scrolling row filled from the
 * caller's dayViews and whose body is a ListView on the caller's timeAdapter. Both are held by
 * reference. The owner edits the list or the adapter's data, then calls notifyDaysChanged or
 * notifyTimesChanged. Nothing appears until show(), and the optional listener hears of each show
 * and dismiss.
 */
package com.talvetor.talriro.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

/**
 * A dialog at the bottom of the screen with a row of day views above the list of times. The
 * owner changes the day views and the times in place and then calls the matching notify method.
 */
public class PopWindowScheduleDialog {
    private final Dialog dialog;
    private final List<View> dayViews;
    private final LinearLayout dayRow;
    private final ListView timeListView;
    private final BaseAdapter timeAdapter;

    public PopWindowScheduleDialog(Activity activity, List<View> dayViews, BaseAdapter timeAdapter,
                                   final PopWindowScheduleDialog$PopWindListener listener) {
        // The list is kept by reference, not copied, so later edits to the caller's list are what
        // notifyDaysChanged picks up.
        this.dayViews = dayViews;
        this.timeAdapter = timeAdapter;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView dayScroll = new HorizontalScrollView(activity);
        dayRow = new LinearLayout(activity);
        dayRow.setOrientation(LinearLayout.HORIZONTAL);
        dayScroll.addView(dayRow);
        root.addView(dayScroll);
        timeListView = new ListView(activity);
        timeListView.setAdapter(timeAdapter);
        root.addView(timeListView);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Both window callbacks forward to the listener, which may be null and is checked every
        // time.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        // Fills the day row once at construction, so the list should already hold the first days.
        notifyDaysChanged();
    }

    public ListView getTimeListView() {
        return timeListView;
    }

    public void notifyDaysChanged() {
        // Rebuilds the row from scratch. A View can have only one parent and addView throws
        // otherwise, so each day is detached first. If one View is in the list twice, the second
        // pass moves it, leaving it once at its later position.
        dayRow.removeAllViews();
        for (View day : dayViews) {
            if (day.getParent() instanceof ViewGroup) {
                ((ViewGroup) day.getParent()).removeView(day);
            }
            dayRow.addView(day);
        }
    }

    /**
     * Only the adapter is told; the ListView redraws its rows from the adapter's new data.
     */
    public void notifyTimesChanged() {
        timeAdapter.notifyDataSetChanged();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
