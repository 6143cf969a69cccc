/*
 * Builds and shows the cancel-appointment confirmation dialog as soon as it is constructed. The
 * body text carries a tappable rule link, drawn by CancelOrderDialog$4. The positive button
 * cancels the dialog, which keeps the order. The negative button forwards to the caller's
 * listener. Cancel events go to CancelOrderDialog$3, and the anonymous-style helper classes reach
 * the dialog through the package-visible dialog field.
 */
package com.talvetor.talriro.personal.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class CancelOrderDialog {
    /**
     * Package-visible so the $1 to $4 helper classes can reach the dialog.
     */
    Dialog dialog;

    public CancelOrderDialog(Context context, DialogInterface.OnClickListener listener) {
        dialog = new AlertDialog.Builder(context).create();
        // Tapping outside does not close the dialog, but the back key can still cancel it, which
        // is handled by the cancel listener set at the end.
        dialog.setCanceledOnTouchOutside(false);
        // AlertDialog installs its own content the first time it is shown, so show must come
        // before setContentView or the custom layout would be replaced.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_dialog_cancel_order);
        // The shared layout has checkbox views that this dialog does not use, so they are hidden.
        window.findViewById(R.id.btn_checkbox).setVisibility(View.GONE);
        window.findViewById(R.id.cb_checkbox).setVisibility(View.GONE);
        TextView protocolContent = (TextView) window.findViewById(R.id.tv_content);
        protocolContent.setText(buildAgreementText(context));
        // A fully transparent highlight keeps a tap on the link from painting a colored background
        // behind it.
        protocolContent.setHighlightColor(0x00000000);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        protocolContent.setMovementMethod(LinkMovementMethod.getInstance());

        Button positiveButton = (Button) window.findViewById(R.id.tv_positive);
        positiveButton.setText(R.string.continue_order);
        positiveButton.setOnClickListener(new CancelOrderDialog$1(this));
        Button btnCancel = (Button) window.findViewById(R.id.tv_negative);
        btnCancel.setText("取消预约");
        btnCancel.setOnClickListener(new CancelOrderDialog$2(this, listener));
        dialog.setOnCancelListener(new CancelOrderDialog$3(this));
    }

    /**
     * The constructor already shows the dialog, so this method is for showing it again after it
     * was closed.
     */
    public void showDialog() {
        dialog.show();
    }

    private SpannableString buildAgreementText(Context context) {
        String tips = "过多的取消可能导致您无法预约挂号，请查看【预约规则】。";
        // The span runs from the opening bracket through the closing one. In this string the
        // opening bracket is at index 20 and the closing one at 25, so end is 26 and the span
        // covers six characters. If either bracket were missing, indexOf would give -1 and setSpan
        // would throw.
        int start = tips.indexOf("【");
        int end = tips.indexOf("】") + 1;
        SpannableString spannableString = new SpannableString(tips);
        spannableString.setSpan(new CancelOrderDialog$4(this, context), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
