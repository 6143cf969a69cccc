/*
 * Find-doctor panel with four tappable views. They open keyword search, the hospital list, the QR
 * scanner and mobile search. The views are filled by @InjectView, and their click listeners are
 * attached only after super.onViewCreated has run. The scanner and the hospital list are started
 * on the host activity, so their results go to the activity rather than to this fragment.
 */
package com.talvetor.talriro.personal.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.hospital.HospitalListActivity;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.libbarcode.CaptureActivity;
import com.talvetor.talriro.search.MobileSearchActivity;
import com.talvetor.talriro.search.SearchEditActivity;

import roboguice.inject.InjectView;

public class FindDoctorFragment extends BaseFragment implements View.OnClickListener {
@InjectView(R.id.find_doctor_ed)
    private EditText searchInput;
@InjectView(R.id.find_doctor_hospital)
    private TextView hospitalText;
@InjectView(R.id.find_doctor_scan)
    private TextView scanText;
@InjectView(R.id.find_doctor_search)
    private TextView searchText;

    @Inject
    private ITalriroServerStub mStub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's own root layout_ attributes are not applied by a parent.
        View view = inflater.inflate(R.layout.fragment_find_doctor, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The injected view fields are read only after this call.
        super.onViewCreated(view, savedInstanceState);
        scanText.setOnClickListener(this);
        hospitalText.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        searchText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.find_doctor_ed:
            openSearch();
            break;
        case R.id.find_doctor_hospital:
            openHospitalList();
            break;
        case R.id.find_doctor_scan:
            openScanner();
            break;
        case R.id.find_doctor_search:
            openMobileSearch();
            break;

        default:
            break;
        }
    }

    private void openScanner() {
        Intent openCameraIntent = new Intent();
        openCameraIntent.setClass(getActivity(), CaptureActivity.class);
        // Starting it on the activity with request code 1 sends the result to
        // FindDoctorActivity.onActivityResult, which expects exactly that code.
        getActivity().startActivityForResult(openCameraIntent, 1);
    }

    private void openHospitalList() {
        Intent hospitalListIntent = HospitalListActivity.createIntent(getActivity());
        // Request code 3 also returns to the host activity, whose onActivityResult handles only
        // code 1.
        getActivity().startActivityForResult(hospitalListIntent, 3);
    }

    private void openSearch() {
        // Opens the search editor with the app's saved city and an empty starting keyword.
        startActivity(SearchEditActivity.createIntent(getActivity(), TalriroApplication.getInstance().getSavedCity(), ""));
    }

    private void openMobileSearch(){
        startActivity(new Intent(getActivity(), MobileSearchActivity.class));
    }
}
