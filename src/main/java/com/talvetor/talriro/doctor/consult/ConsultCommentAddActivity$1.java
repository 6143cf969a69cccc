/*
 * Handles the confirm button of the close-consult dialog: it dismisses the dialog, then starts
 * AddCommentTask with the evaluation built before the dialog was shown, so that captured entity is
 * exactly what gets submitted.
 */
package com.talvetor.talriro.doctor.consult;

import android.app.Activity;
import android.content.DialogInterface;

import com.talvetor.talriro.consult.before.alldepartment.image.ConsultEvaluateEntity;

class ConsultCommentAddActivity$1 implements
        DialogInterface.OnClickListener {

    final ConsultCommentAddActivity consultActivity;

    final Activity dialogActivity;

    final ConsultEvaluateEntity evaluateEntity;

    ConsultCommentAddActivity$1(ConsultCommentAddActivity consultActivity, final Activity dialogActivity,
            final ConsultEvaluateEntity evaluateEntity) {
        this.consultActivity = consultActivity;
        this.dialogActivity = dialogActivity;
        this.evaluateEntity = evaluateEntity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // dialogActivity goes to the task's superclass constructor, while consultActivity is the
        // one finished on success.
        new ConsultCommentAddActivity$AddCommentTask(consultActivity, dialogActivity, evaluateEntity).execute();
    }
}
