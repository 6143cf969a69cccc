/*
 * Callbacks that the accept-terms request delivers to its target once it completes.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

public interface OpenMedicalRecordRequest$Listener {

    void onSuccess(OpenMedicalRecordResponse response);

    void onFailure(Exception e);
}
