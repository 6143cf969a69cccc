/*
 * Reacts to the order check on the purchase screen: any successful result moves on to submitting,
 * with the extra flag true only when the slot's activity id is above zero, and an error closes the
 * screen.
 */
package com.talvetor.talriro.doctor.apply.phone;

class DoctorPhoneBuyActivity$1 implements CheckPhoneConsultOrderTask$CheckPhoneConsultOrderListener {
    final DoctorPhoneBuyActivity activity;

    DoctorPhoneBuyActivity$1(DoctorPhoneBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean exists) {
        activity.submitConsult(activity.scheduleEntity.getActivityId() > 0L);
    }

    @Override
    public void onError(Exception e) {
        activity.finish();
    }
}
