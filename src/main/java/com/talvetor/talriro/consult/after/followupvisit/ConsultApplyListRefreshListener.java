/*
 * Single-method callback that ConsultDoctorApplyUpdateTask invokes after a successful apply
 * update.
 */
package com.talvetor.talriro.consult.after.followupvisit;

public interface ConsultApplyListRefreshListener {
    void onRefresh();
}
