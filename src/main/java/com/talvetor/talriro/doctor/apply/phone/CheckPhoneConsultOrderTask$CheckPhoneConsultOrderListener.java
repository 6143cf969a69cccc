/*
 * Callback pair through which CheckPhoneConsultOrderTask reports its Boolean answer or its
 * failure.
 */
package com.talvetor.talriro.doctor.apply.phone;

public interface CheckPhoneConsultOrderTask$CheckPhoneConsultOrderListener {
    void onResult(Boolean result);

    void onError(Exception e);
}
