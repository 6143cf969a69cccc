/*
 * Shows a paged list of one department's doctors, with the request kind chosen by one of four list
 * type constants. newInstance fills both the fields and the arguments. onCreate restores them and,
 * because a recreated fragment loses the listener field, falls back to the host activity as
 * listener. Each load runs through InnerLoader, which calls buildRequest and mStub. InnerAdapter
 * draws the rows and asks isStandardMode to choose badges or tag. Row taps and counts go to
 * clickListener.
 */
package com.talvetor.talriro.appointment.department;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.entity.request.DoctorListCanOrderRequest;
import com.talvetor.talriro.common.entity.request.DoctorListForTalriroRequest;
import com.talvetor.talriro.common.entity.request.DoctorListInDepartmentRequest;
import com.talvetor.talriro.common.entity.request.DoctorListRequest;
import com.talvetor.talriro.common.entity.request.DoctorListStandardDepartmentRequest;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.List;

public class DepartmentDoctorFragment extends PagedItemListFragment{
    /***
     * 医生列表类型，决定使用的请求
     */
    static final int DOCTOR_TYPE_CANORDER = 0;  //可预约医生
    static final int DOCTOR_TYPE_TALRIRO = 1;    //可挂号医生
    static final int DOCTOR_TYPE_IN_DEPARTMENT = 2;      //科室下的医生
    static final int DOCTOR_TYPE_STANDARD_CANORDER = 3;     //标准科室的医生
    /**
     * Set by newInstance and restored in onCreate; both InnerAdapter and buildRequest read it.
     */
    private int doctorListType;
    /**
     * Package-visible so InnerLoader can pass these to buildRequest for each page.
     */
    String hospitalId;
    String departmentId;
    /**
     * Filled by Guice injection; InnerLoader calls getDoctorList on it.
     */
    @Inject  ITalriroServerStub mStub;
    @Override
    public void onLoadFinished(Loader loader, Object result) {
        onLoadResult(loader, (List) result);
    }

    /**
     * May be null, and every use checks for that first.
     */
    DepartmentDoctorFragment$DoctorClickListener clickListener;

    private static final String ARG_HOSPITAL_ID = "hospitalId";
    private static final String ARG_DEPARTMENT_ID = "departmentId";
    private static final String ARG_DOCTOR_LIST_TYPE = "doctorListType";

    /**
     * Arguments are stored in fields and also in a Bundle, so they are kept when the
     * fragment is recreated by the system.
     */
    public static  DepartmentDoctorFragment newInstance(String hospitalId, String departmentId,int doctorListType,
            DepartmentDoctorFragment$DoctorClickListener listener) {
        DepartmentDoctorFragment fragment = new DepartmentDoctorFragment();
        fragment.hospitalId = hospitalId;
        fragment.departmentId = departmentId;
        fragment.clickListener = listener;
        fragment.doctorListType = doctorListType;
        Bundle args = new Bundle();
        args.putString(ARG_HOSPITAL_ID, hospitalId);
        args.putString(ARG_DEPARTMENT_ID, departmentId);
        args.putInt(ARG_DOCTOR_LIST_TYPE, doctorListType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            hospitalId = args.getString(ARG_HOSPITAL_ID);
            departmentId = args.getString(ARG_DEPARTMENT_ID);
            // The current field value is the fallback for a missing type; hospitalId and
            // departmentId become null if their keys are absent.
            doctorListType = args.getInt(ARG_DOCTOR_LIST_TYPE, doctorListType);
        }
        // Only fills in a missing listener, so one given to newInstance wins; the activity is used
        // only if it implements the interface.
        if (clickListener == null && getActivity() instanceof DepartmentDoctorFragment$DoctorClickListener) {
            clickListener = (DepartmentDoctorFragment$DoctorClickListener) getActivity();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        getPagedListView().setDividerHeight(0);
        // The custom empty layout supplies the empty text, while getEmptyText returns null.
        setEmptyView( new DepartmentEmptyLayout(getActivity(), R.string.appointment_doctor_list_empty_text));
    }

    @Override
    protected BaseItemListAdapter createAdapter(List items) {
        return new DepartmentDoctorFragment$InnerAdapter(this, getActivity(), items);
    }

    @Override
    public ThrowableLoader<List<DoctorBriefEntity>> createLoader(int id, Bundle args) {
        return new DepartmentDoctorFragment$InnerLoader(this);
    }

    @Override
    public void onLoadResult(Loader loader, List data) {
        super.onLoadResult(loader, data);
    }

    @Override
    protected String getEmptyText() {
        return null;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (clickListener != null) {
            // The position indexes items directly, so the tap maps to the same DoctorBriefEntity
            // the adapter drew at that row.
            clickListener.onDoctorClicked((DoctorBriefEntity) items.get(position));
        }
    }

    /**
     * True for IN_DEPARTMENT (2) and STANDARD_CANORDER (3), false for CANORDER (0) and TALRIRO
     * (1).
     */
    final boolean isStandardMode(){
        return doctorListType == DOCTOR_TYPE_IN_DEPARTMENT || doctorListType == DOCTOR_TYPE_STANDARD_CANORDER;
    }

    /**
     * Maps the list type to a request with page size 10. TALRIRO, CANORDER and STANDARD_CANORDER
     * each have their own request class. Any other value, including IN_DEPARTMENT, gets the
     * in-department request. For example, type 3 with page 2 builds a standard-department request.
     */
    DoctorListRequest buildRequest( int pageIndex,String deptId, String hospId){
        final int pageSize = 10;
        DoctorListRequest request = null;
        int type = this.doctorListType;
        if(type == DOCTOR_TYPE_TALRIRO){
            request = new DoctorListForTalriroRequest(pageIndex, pageSize, deptId, hospId);
        }else if(type == DOCTOR_TYPE_CANORDER){
            request = new DoctorListCanOrderRequest(pageIndex, pageSize, deptId, hospId);
        } else if(type == DOCTOR_TYPE_STANDARD_CANORDER){
              request = new DoctorListStandardDepartmentRequest(pageIndex, pageSize, deptId, hospId);
          }else{
            request = new DoctorListInDepartmentRequest(pageIndex, pageSize, deptId, hospId);
        }
        return request;
    }

    /**
     * Unchecked cast to the type the caller assigns; a mismatched view type fails with
     * ClassCastException at that assignment.
     */
    public <V extends View> V findView(ViewGroup parent, int id) {
        return (V) parent.findViewById(id);
    }

}
