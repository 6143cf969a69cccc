/*
 * Each method builds a short-duration Toast and shows it at once. The int overloads look up the
 * string resource and go through the text versions. The placed variants differ only by gravity or,
 * for the icon variant, by a custom vertical view.
 */
package com.talvetor.talriro.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/** Short toasts at the top, centre or bottom of the screen. */
public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * getString throws Resources.NotFoundException for an unknown id, before any toast is made.
     */
    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    /**
     * Same as show; it is kept as a second name.
     */
    public static void showToast(Context context, String message) {
        show(context, message);
    }

    /**
     * Same as show with a resource id.
     */
    public static void showResource(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showTopToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Zero offsets place the toast flush against the top, centred horizontally.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    public static void showTopToast(Context context, int resId) {
        showTopToast(context, context.getString(resId));
    }

    public static void showCenterToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The icon sits above the message, both centred on the screen.
     */
    public static void showIconToast(Context context, int iconResId, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResId);
        layout.addView(icon);
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        // setView replaces the standard toast look, so the message is shown only through the added
        // TextView.
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
