/*
 * Carries one loaded result to the main thread and passes its total count to the fragment's
 * listener, if one is set. InnerLoader posts one of these through runOnUiThread for every page it
 * loads.
 */
package com.talvetor.talriro.appointment.department;

import com.talvetor.talriro.common.entity.result.DoctorListResult;

class DepartmentDoctorFragment$InnerLoader$1 implements Runnable {
    final DepartmentDoctorFragment$InnerLoader loader;

    private final DoctorListResult doctorListResult;

    DepartmentDoctorFragment$InnerLoader$1(DepartmentDoctorFragment$InnerLoader loader,
                                           DoctorListResult doctorListResult) {
        this.loader = loader;
        this.doctorListResult = doctorListResult;
    }

    @Override
    public void run() {
        if (this.loader.fragment.clickListener != null) {
            this.loader.fragment.clickListener.onCountChanged(this.doctorListResult
                    .getTotalCount());
        }
    }
}
