/*
 * Builds the dialog's views in code: a vertical layout holds a centred header, a hint line and a
 * ListView on the caller's adapter. The window is pinned to the bottom at full width. The dialog
 * shows from the constructor, callers reach its views through the getters, and each of the close
 * variants ends in dismiss().
 */
package com.talvetor.talriro.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list of options in a dialog at the bottom of the screen, shown as soon as it is made; the
 * header (hidden until asked for) carries a title, the hint line a note.
 */
public class PopWindowDialog {
    private final Dialog dialog;
    private final TextView headerView;
    private final TextView hintView;
    private final ListView listView;

    public PopWindowDialog(Activity activity, ListAdapter adapter) {
        // Both text views start GONE, so a dialog without a title or hint shows only the list.
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        headerView = new TextView(activity);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(View.GONE);
        root.addView(headerView);
        hintView = new TextView(activity);
        hintView.setVisibility(View.GONE);
        root.addView(hintView);
        listView = new ListView(activity);
        listView.setAdapter(adapter);
        root.addView(listView);
        dialog = new Dialog(activity);
        // requestWindowFeature must come before setContentView, or Dialog throws. Dropping the
        // platform title leaves the header view as the only title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A finishing activity may have lost its window, so the dialog is then built but not
        // shown. dismiss() still works because it checks isShowing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setTitleText(String title) {
        headerView.setText(title);
        headerView.setVisibility(View.VISIBLE);
    }

    /**
     * The hint stays GONE until the caller makes it visible; only the header is revealed for you,
     * by setTitleText.
     */
    public TextView getHintView() {
        return hintView;
    }

    public ListView getListView() {
        return listView;
    }

    public ListView getItemListView() {
        return listView;
    }

    public ListView getOptionListView() {
        return listView;
    }

    /**
     * The isShowing check makes repeated calls harmless. close, closeDialog, dismissDialog,
     * dismissPopup and dismissWindow all end here.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void close() {
        dismiss();
    }

    public void closeDialog() {
        dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }

    public void dismissPopup() {
        dismiss();
    }

    public void dismissWindow() {
        dismiss();
    }
}
