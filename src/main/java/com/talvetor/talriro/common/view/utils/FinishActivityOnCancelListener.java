/*
 * Finishes the stored activity when its dialog is cancelled, for example by the back key; set the
 * field first.
 */
package com.talvetor.talriro.common.view.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityOnCancelListener implements DialogInterface.OnCancelListener {

    Activity activity;

    @Override
    public void onCancel(final DialogInterface dialog) {
        activity.finish();
    }
}
