/*
 * Handles confirmation of the permission dialog that is shown before the action button's action
 * runs.
 */
package com.talvetor.talriro.doctor.apply.video;

import com.talvetor.talriro.common.view.PermissionDialog$ClickListener;

class DoctorOnlineHomeActivity$4 implements PermissionDialog$ClickListener {
    final DoctorOnlineHomeActivity activity;

    DoctorOnlineHomeActivity$4(DoctorOnlineHomeActivity activ) {
        this.activity = activ;
    }

    @Override // com.talvetor.talriro.common.view.PermissionDialog.ClickListener
    public void onConfirm(boolean checked) {
        // permissionAsked stops the dialog for this activity instance, and the checked flag is
        // saved as not_again for later ones; hasPendingData is checked again before acting.
        this.activity.permissionAsked = true;
        this.activity.setNotAgain(checked);
        if (this.activity.mStub.hasPendingData()) {
            this.activity.handleAction();
        }
    }
}
