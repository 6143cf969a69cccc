/*
 * Shows a modal dialog from a layout resource that has a check box and a confirm button. When
 * confirm is pressed, it dismisses and reports the check box state to an optional listener.
 */
package com.talvetor.talriro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView messageView;
    private CheckBox checkBox;
    private Button confirmButton;

    private PermissionDialog$ClickListener clickListener;

    public PermissionDialog(Context context) {
        super(context, 2131362102);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2130903699);
        initViews();
        // The back key and taps outside the dialog do not close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.txt_permission_dialog_title);
        messageView = (TextView) findViewById(R.id.txt_permission_dialog_message);
        checkBox = (CheckBox) findViewById(R.id.checkbox_permission_dialog);
        confirmButton = (Button) findViewById(R.id.btn_permission_dialog_confirm);
        confirmButton.setOnClickListener(this);
    }

    public void setClickListener(PermissionDialog$ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed even when no listener is set.
        dismiss();
        boolean checked = checkBox.isChecked();
        if (clickListener != null) {
            clickListener.onConfirm(checked);
        }
    }
}
