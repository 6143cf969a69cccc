/*
 * Fetches the next page of doctors for DepartmentDoctorFragment through the fragment's server
 * stub. It records the page count on the paged list view and returns that page's doctors, sharing
 * the fragment's items list with the base loader.
 */
package com.talvetor.talriro.appointment.department;

import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.entity.request.DoctorListRequest;
import com.talvetor.talriro.common.entity.result.DoctorListResult;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class DepartmentDoctorFragment$InnerLoader extends ThrowableLoader {
    final DepartmentDoctorFragment fragment;

    public DepartmentDoctorFragment$InnerLoader(DepartmentDoctorFragment fragmentIn) {
        super(fragmentIn.getActivity(), fragmentIn.items);
        fragment = fragmentIn;
    }

    @Override
    public List<DoctorBriefEntity> loadData() throws OperationFailedException,
            IOException, JSONException {
        // Asks for one page past the list view's current page; for example, a current page of 0
        // requests page 1. The fragment's list type picks the request class.
        int pageIndex = fragment.getPagedListView().getCurrentPage() + 1;
        DoctorListRequest request = fragment.buildRequest(pageIndex,
                fragment.departmentId, fragment.hospitalId );

        DoctorListResult doctorListResult = fragment.mStub.getDoctorList(request);
        // The page count is taken again from every response, not only from the first one.
        fragment.getPagedListView().setTotalPageNumber(doctorListResult.getPageCount());
        // 在主线程通知医生总数
        fragment.getActivity().runOnUiThread(new DepartmentDoctorFragment$InnerLoader$1(this, doctorListResult));
        return doctorListResult.getDoctors();
    }
}
