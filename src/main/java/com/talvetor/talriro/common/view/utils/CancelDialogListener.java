/*
 * Click listener that cancels its dialog on any button, so any cancel listener also runs.
 */
package com.talvetor.talriro.common.view.utils;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
