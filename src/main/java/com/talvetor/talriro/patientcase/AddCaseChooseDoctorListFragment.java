/*
 * Lists the doctors of one department of one hospital as plain name rows inside a host activity
 * used as a picker. The ids come in through newInstance as fragment arguments. Once the view
 * exists, a task fetches the doctor list from the server stub and fills the doctors list and the
 * adapter in the same order, so a row's position indexes its doctor. Tapping a row sets the host's
 * result and finishes it. The other button starts the free-text input screen from the host.
 */
package com.talvetor.talriro.patientcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.ArrayList;
import java.util.List;

import roboguice.util.SafeAsyncTask;

/**
 * The doctors of a case's department to choose from; a pick, or a name typed in for one not
 * listed, goes back to the case form through the host activity.
 */
public class AddCaseChooseDoctorListFragment extends BaseFragment {
    /**
     * Request code for the input screen. Because the host activity starts that screen, the answer
     * arrives in the host's onActivityResult, not in this fragment's.
     */
    static final int REQUEST_OTHER = 304;

    @Inject
    ITalriroServerStub mStub;

    final List<DoctorBriefEntity> doctors = new ArrayList<DoctorBriefEntity>();
    ArrayAdapter<String> adapter;

    /**
     * The ids go into the arguments Bundle so they survive the system recreating the fragment.
     */
    public static AddCaseChooseDoctorListFragment newInstance(String departmentId, String hospitalId) {
        AddCaseChooseDoctorListFragment fragment = new AddCaseChooseDoctorListFragment();
        Bundle args = new Bundle();
        args.putString("departmentId", departmentId);
        args.putString("hospitalId", hospitalId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        Button other = new Button(getActivity());
        other.setText("其他医生");
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivityForResult(AddCaseInputOtherActivity.createIntent(getActivity(), 103),
                        REQUEST_OTHER);
            }
        });
        content.addView(other);
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on doctors and the adapter sharing one order. Before the load finishes
                // both are empty, so no row can be tapped.
                DoctorBriefEntity doctor = doctors.get(position);
                // Returns the id and name with isFromOther false, under the same keys style as the
                // other pickers in this package.
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("doctorId", doctor.getDoctorId())
                        .putExtra("doctorName", doctor.getName()).putExtra("isFromOther", false));
                getActivity().finish();
            }
        });
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String departmentId = getArguments().getString("departmentId");
        final String hospitalId = getArguments().getString("hospitalId");
        new SafeAsyncTask<ResultListEntity<DoctorBriefEntity>>() {
            @Override
            public ResultListEntity<DoctorBriefEntity> call() throws Exception {
                return mStub.getDoctorBriefList(1, 50, departmentId, hospitalId, null);
            }

            @Override
            protected void onSuccess(ResultListEntity<DoctorBriefEntity> result) {
                // Clearing both lists first keeps positions aligned if the load runs again when
                // the view is recreated.
                doctors.clear();
                doctors.addAll(result.getItems());
                adapter.clear();
                for (DoctorBriefEntity doctor : doctors) {
                    adapter.add(doctor.getName());
                }
            }
        }.execute();
    }
}
