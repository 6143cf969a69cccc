/*
 * Builds and shows modal alert dialogs in two styles: plain platform AlertDialogs wired to
 * DialogInterface listeners, and custom-layout dialogs whose window content is replaced after
 * show() and wired to View.OnClickListeners. No method returns its dialog, so callers react only
 * through the listeners they pass in. The custom-layout methods look up the same title, divider
 * and message view ids and hide the title block when the title is empty. Several helpers finish
 * the given activity on the negative button or on cancel. showDialogOnce keeps a static flag so
 * that only one of its dialogs is up at a time.
 */
package com.talvetor.talriro.common.view.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.message.StringUtils;

public class DialogUtils {

    /**
     * Set by showDialogOnce and cleared only by its button callbacks. It is public and static, so
     * it is shared across every context and any code can read or reset it.
     */
    public static boolean dialogShowing = false;

    /**
     * Shows a single-button platform dialog. The listener goes straight to the builder, and the
     * platform dismisses the dialog after the button runs it.
     */
    public static void showConfirmDialog(Context context,
            String title, String message,
            String positiveButton, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or zero-length title leaves the title unset, so no empty title bar is drawn.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveButton, listener);
        // With cancelable false the back key cannot close the dialog, so the button is the only
        // way out.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Same as showConfirmDialog plus a negative button; neither the back key nor anything else but
     * the two buttons closes it.
     */
    public static void showTwoButtonDialog(Context context, String title,
            String message, String positiveButton,
            DialogInterface.OnClickListener positiveListener, String negativeButton,
            DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveButton, positiveListener);
        builder.setNegativeButton(negativeButton, negativeListener);
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Picks the message from checkType. Values 0 and anything outside 0–2 share one text, which
     * includes an English-name example; 2 gives the same text without that example, and 1 gives a
     * separate message.
     */
    public static void showNameErrorDialog(Activity activity, int checkType) {
        String message;
        switch (checkType) {
        case 0:
            message = "姓名长度或格式错误\n例如：李雷、买买提·丽娜、James Wang（英）";
            break;
        case 1:
            message = "当前只支持中文姓名";
            break;
        case 2:
            message = "姓名长度或格式错误\n例如：李雷、买买提·丽娜 ";
            break;
        default:
            message = "姓名长度或格式错误\n例如：李雷、买买提·丽娜、James Wang（英）";
            break;
        }
        // Only a positive label is passed, with no listener, so a tap just cancels the dialog. The
        // null negative label goes through StringUtils.isEmpty in showOptionalButtonDialog, which
        // decides whether that button is hidden.
        showOptionalButtonDialog(activity, null, message, "我知道了", null, null, null);
    }

    /**
     * Custom two-button dialog using the alert_dialog style; each button runs its listener and
     * then cancels the dialog.
     */
    public static void showCustomTwoButtonDialog(Context context,
            String title, String message, String positiveButton,
            final View.OnClickListener positiveListener, String negativeButton,
            final View.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.alert_dialog);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes the dialog, but the cancel() calls
        // below still do, because cancelable only governs user gestures.
        dialog.setCancelable(false);
        // show() must come first: the window content is replaced afterwards, and every
        // findViewById lookup depends on that layout being set.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_two_button_msg_dialog);
        TextView titleTv = (TextView) window
                .findViewById(R.id.tv_msgbox_title_desc);
        View titleLayout = window.findViewById(R.id.rl_msgbox_title_ph);
        View titleDivider = window.findViewById(R.id.v_msgbox_title_divider);
        // When StringUtils.isEmpty reports the title empty, the title block and its divider are
        // both set to GONE, leaving no blank header.
        if (!StringUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleDivider.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        } else {
            titleLayout.setVisibility(View.GONE);
            titleDivider.setVisibility(View.GONE);
        }
        TextView messageTv = (TextView) window
                .findViewById(R.id.tv_msgbox_content_desc);
        messageTv.setText(message);
        Button posiButton = (Button) window.findViewById(R.id.btn_positive);
        posiButton.setText(positiveButton);
        posiButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The caller's listener runs while the dialog is still showing; a null listener
                // makes the tap simply close the dialog.
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dialog.cancel();
            }
        });
        Button negButton = (Button) window.findViewById(R.id.btn_negative);
        negButton.setText(negativeButton);
        negButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dialog.cancel();
            }
        });
    }

    /**
     * Single-button custom dialog in the simple_dialog style. setCancelable is never called, so
     * the back key can still cancel it while outside touches cannot.
     */
    public static void showSingleButtonDialog(Context context, String title,
            String message, String buttonName,
            final View.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.simple_dialog);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_single_button_msg_dialog);
        TextView titleTv = (TextView) window
                .findViewById(R.id.tv_msgbox_title_desc);
        View titleLayout = window.findViewById(R.id.rl_msgbox_title_ph);
        // This layout has no title divider, so only the title block is toggled.
        if (!StringUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        TextView messageTv = (TextView) window
                .findViewById(R.id.tv_msgbox_content_desc);
        messageTv.setText(message);
        // Kept final so the cancel listener below can hand the same Button to the caller, making a
        // back press look like a tap.
        final Button button = (Button) window.findViewById(R.id.btn_single);
        button.setText(buttonName);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // dismiss() skips the OnCancelListener below, so a button tap and back each
                // call the listener once.
                dialog.dismiss();
            }
        });
        // Cancelling the dialog (e.g. back key) acts like a click on the button
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    // The inner dialog parameter shadows the outer one, and the caller receives
                    // the button view, not the dialog.
                    listener.onClick(button);
                }

            }
        });
    }

    /**
     * Any mix of positive and negative buttons, each dropped when StringUtils.isEmpty reports its
     * label empty. Pressing a shown button runs its listener and then cancels the dialog.
     */
    public static void showOptionalButtonDialog(Context context, String title,
            String msg, String positBtn, final View.OnClickListener positiveListener,
            String negaBtn, final View.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.alert_dialog);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_optional_button_msg_dialog);
        TextView titleTv = (TextView) window
                .findViewById(R.id.tv_msgbox_title_desc);
        View titleLayout = window.findViewById(R.id.rl_msgbox_title_ph);
        View titleDivider = window.findViewById(R.id.v_msgbox_title_divider);
        if (!StringUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleDivider.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        } else {
            titleLayout.setVisibility(View.GONE);
            titleDivider.setVisibility(View.GONE);
        }
        TextView messageTv = (TextView) window
                .findViewById(R.id.tv_msgbox_content_desc);
        messageTv.setText(msg);
        // This vertical divider sits between the two buttons, so it is hidden whenever either
        // button is hidden.
        View buttonDivider = window.findViewById(R.id.vVerticalDivider);
        Button posiButton = (Button) window.findViewById(R.id.btn_positive);
        if (!StringUtils.isEmpty(positBtn)) {
            posiButton.setText(positBtn);
            posiButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                    dialog.cancel();
                }
            });
            // When the positive button stands alone, it switches to the single-button background
            // drawable.
            if (StringUtils.isEmpty(negaBtn)) {
                posiButton.setBackgroundResource(R.drawable.alert_single_button_selector);
            }
        } else {
            posiButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        }
        Button negButton = (Button) window.findViewById(R.id.btn_negative);
        if (!StringUtils.isEmpty(negaBtn)) {
            negButton.setText(negaBtn);
            negButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                    dialog.cancel();
                }
            });
            // Mirrors the positive case: a lone negative button gets the single-button background.
            if (StringUtils.isEmpty(positBtn)) {
                negButton.setBackgroundResource(R.drawable.alert_single_button_selector);
            }
        } else {
            negButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Platform dialog with a fixed tip title; button labels are string resource ids.
     * cancelListener fires only when the dialog is cancelled, for example by the back key when
     * cancelable is true. It does not fire after a button press, because button clicks dismiss
     * rather than cancel.
     */
    public static void showFullDialog(final Activity activity,
            String message, int positiveButton, DialogInterface.OnClickListener posiListener,
            int negativeButton, DialogInterface.OnClickListener negaListener,
            boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tip)
                .setMessage(message)
                .setPositiveButton(positiveButton, posiListener)
                .setNegativeButton(negativeButton, negaListener)
                .setCancelable(cancelable)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // The wrapper lets callers pass null without the platform ever calling
                        // into a null listener.
                        if (cancelListener != null) {
                            cancelListener.onCancel(dialog);
                        }
                    }
                }).create().show();
    }

    /**
     * Positive button runs the caller's listener. Both the cancel-labelled negative button and a
     * cancellation (cancelable is true) finish the activity, so the user cannot stay on it without
     * choosing the positive action.
     */
    public static void showActivityDialog(final Activity activity,
            String message, int posiButtonName,
            DialogInterface.OnClickListener posiButtonListener) {
        showFullDialog(activity, message, posiButtonName, posiButtonListener,
                R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }, true,
                new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        activity.finish();
                    }
                });
    }

    /**
     * Only a negative button. The builder's default leaves the dialog cancelable, and a
     * cancellation calls negaListener with which 0. A real tap passes
     * DialogInterface.BUTTON_NEGATIVE (-2), so the listener can tell the two apart.
     */
    public static void showNegativeDialog(final Activity activity,
            String message, int negativeButton, final DialogInterface.OnClickListener negaListener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tip)
                .setMessage(message)
                .setNegativeButton(negativeButton, negaListener)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (negaListener != null) {
                            negaListener.onClick(dialog, 0);
                        }
                    }
                }).create().show();
    }

    /**
     * Both the finish button and a back-key cancel route through this listener, so either one
     * finishes the activity.
     */
    public static void showFinishDialog(final Activity activity, String message) {
        showNegativeDialog(activity, message, R.string.finish, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                activity.finish();
            }
        });
    }

    public static void showDialogOnce(Context context, String title,
            String message, String positiveText,
            final View.OnClickListener positiveListener, String negativeText,
            final View.OnClickListener negativeListener) {
        // If a dialog from this method is already up, the call is dropped; nothing is queued or
        // shown later.
        if (!dialogShowing) {
            // Set before showing, so a second call made while the first dialog is being built is
            // also rejected.
            dialogShowing = true;
            showCustomTwoButtonDialog(context, title, message, positiveText,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The flag is cleared before the caller's listener runs, so that
                            // listener may open another dialog through this method.
                            dialogShowing = false;
                            if (positiveListener != null) {
                                positiveListener.onClick(v);
                            }
                        }
                    }, negativeText, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialogShowing = false;
                            if (negativeListener != null) {
                                negativeListener.onClick(v);
                            }
                        }
                    });
        }
    }

}
