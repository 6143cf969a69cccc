/*
 * Handles the cancel button of the same confirmation dialog: it only dismisses the dialog, so
 * nothing is submitted and the form stays open with its input.
 */
package com.talvetor.talriro.doctor.consult;

import android.content.DialogInterface;

class ConsultCommentAddActivity$2 implements
        DialogInterface.OnClickListener {

    ConsultCommentAddActivity$2(ConsultCommentAddActivity consultActivity) {
        this.consultActivity = consultActivity;
    }

    final ConsultCommentAddActivity consultActivity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
