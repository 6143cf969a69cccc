/*
 * Negative-button handler of the update dialog; it only dismisses the dialog and leaves the update
 * dot and any download untouched.
 */
package com.talvetor.talriro.personal.setting;

import android.content.DialogInterface;

class SettingFragment$2 implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    SettingFragment$2(SettingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
