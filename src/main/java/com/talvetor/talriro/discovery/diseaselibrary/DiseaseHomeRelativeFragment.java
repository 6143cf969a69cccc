/*
 * Shows four result summaries for a disease query: recommended doctors, related hospitals, expert
 * teams and related medicines. Each summary has an icon, a title and a description. newInstance
 * stores the four counts and the query as string arguments. onViewCreated reads them back and
 * turns each count into an entity in buildEntities. It then binds those entities in a fixed order
 * to four child views found by id. The entities list is positional (0 doctor, 1 hospital, 2 group,
 * 3 medicine), and onClick reads the same indexes. A tap opens the matching search activity only
 * when that category has results. The query and the currently saved city go with it.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.search.RelativeDoctorActivity;
import com.talvetor.talriro.search.RelativeExpertGroupActivity;
import com.talvetor.talriro.search.RelativeHospitalActivity;
import com.talvetor.talriro.search.RelativeMedicineActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listener itself so one onClick can route all four child views by id.
 */
public class DiseaseHomeRelativeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Display model for one summary row; hasResults also decides whether tapping the row does
     * anything.
     */
    public class DiseaseRealtiveEntity implements Serializable {

        public int iconRes;
        public String title;
        public String description;
        public boolean hasResults;
    }

    @Inject
    private ITalriroServerStub mStub;

    /**
     * Counts are passed as strings, not ints, and are only checked textually later. The argument
     * keys here must match the keys read in onViewCreated.
     */
    public static DiseaseHomeRelativeFragment newInstance(String doctorCount, String hospitalCount,
            String expertCount, String medicineCount, String query) {
        DiseaseHomeRelativeFragment fragment = new DiseaseHomeRelativeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DiseaseHomeRelativeFragment.doctorCount", doctorCount);
        bundle.putString("DiseaseHomeRelativeFragment.hospitalCount", hospitalCount);
        bundle.putString("DiseaseHomeRelativeFragment.groupCount", expertCount);
        bundle.putString("DiseaseHomeRelativeFragment.medicineCount", medicineCount);
        bundle.putString("DiseaseHomeRelativeFragment.query", query);
        fragment.setArguments(bundle);
        return fragment;
    }

    private List<DiseaseRealtiveEntity> entities = new ArrayList<DiseaseRealtiveEntity>();
    private String query = "";

    private DiseaseRelativeChildView doctorView;
    private DiseaseRelativeChildView hospitalView;
    private DiseaseRelativeChildView groupView;
    private DiseaseRelativeChildView medicineView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated without a parent, so its final layout params come from the
        // container it is added to.
        return inflater.inflate(R.layout.fragment_disease_relative, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast assumes the fragment sits in a LinearLayout container; any other parent type
        // makes this throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_ten);
        Bundle bundle = getArguments();
        String doctorCount = bundle.getString("DiseaseHomeRelativeFragment.doctorCount");
        String hospitalCount = bundle.getString("DiseaseHomeRelativeFragment.hospitalCount");
        String groupCount = bundle.getString("DiseaseHomeRelativeFragment.groupCount");
        String medicineCount = bundle.getString("DiseaseHomeRelativeFragment.medicineCount");
        // Entities must be built before the child views below are bound, because bind reads
        // entities by index.
        buildEntities(doctorCount, hospitalCount, groupCount, medicineCount);
        // The query is kept in a field so onClick can pass it to whichever activity the user
        // opens.
        query = bundle.getString("DiseaseHomeRelativeFragment.query");

        doctorView = (DiseaseRelativeChildView) view.findViewById(R.id.doctor_view);
        doctorView.setOnClickListener(this);
        // Index 0 here must stay in step with the order of the add calls in buildEntities and the
        // index checked in onClick.
        doctorView.bind(entities.get(0));
        hospitalView = (DiseaseRelativeChildView) view.findViewById(R.id.hospital_view);
        hospitalView.setOnClickListener(this);
        hospitalView.bind(entities.get(1));
        groupView = (DiseaseRelativeChildView) view.findViewById(R.id.expert_group_view);
        groupView.setOnClickListener(this);
        groupView.bind(entities.get(2));
        medicineView = (DiseaseRelativeChildView) view.findViewById(R.id.medicine_view);
        medicineView.setOnClickListener(this);
        medicineView.bind(entities.get(3));
    }

    /**
     * Appends exactly four entities, in the order doctor, hospital, group, medicine. The index
     * lookups elsewhere depend on that order.
     */
    private void buildEntities(String doctorCount, String hospitalCount, String groupCount,
            String medicineCount) {
        DiseaseRealtiveEntity doctorEntity = new DiseaseRealtiveEntity();
        doctorEntity.title = "推荐医生";
        // A count counts as present unless it is null, empty or exactly the string "0". For
        // example "12" gives the colored icon, a description starting with "12" and hasResults
        // true, while null, "" or "0" give the gray icon and fixed text. The comparison is
        // textual, so a value like "00" is treated as present.
        if (doctorCount != null && doctorCount.length() > 0 && !"0".equals(doctorCount)) {
            doctorEntity.iconRes = R.drawable.search_doctor;
            doctorEntity.description = doctorCount + "位对症医生";
            doctorEntity.hasResults = true;
        } else {
            doctorEntity.iconRes = R.drawable.search_doctor_gray;
            doctorEntity.description = "本地暂无推荐医生";
            doctorEntity.hasResults = false;
        }
        entities.add(doctorEntity);

        DiseaseRealtiveEntity hospitalEntity = new DiseaseRealtiveEntity();
        hospitalEntity.title = "相关医院";
        // Same present/absent rule as for doctors, applied to the hospital count.
        if (hospitalCount != null && hospitalCount.length() > 0 && !"0".equals(hospitalCount)) {
            hospitalEntity.iconRes = R.drawable.search_hospital;
            hospitalEntity.description = hospitalCount + "个相关医院";
            hospitalEntity.hasResults = true;
        } else {
            hospitalEntity.iconRes = R.drawable.search_hospital_gray;
            hospitalEntity.description = "本地暂无相关医院";
            hospitalEntity.hasResults = false;
        }
        entities.add(hospitalEntity);

        DiseaseRealtiveEntity groupEntity = new DiseaseRealtiveEntity();
        groupEntity.iconRes = R.drawable.search_group;
        groupEntity.title = "专家团队";
        // Same rule again; the icon set above is overwritten in both branches.
        if (groupCount != null && groupCount.length() > 0 && !"0".equals(groupCount)) {
            groupEntity.iconRes = R.drawable.search_group;
            groupEntity.description = groupCount + "组专家团队";
            groupEntity.hasResults = true;
        } else {
            groupEntity.iconRes = R.drawable.search_group_gray;
            groupEntity.description = "本地暂无专家团队";
            groupEntity.hasResults = false;
        }
        entities.add(groupEntity);

        DiseaseRealtiveEntity medicineEntity = new DiseaseRealtiveEntity();
        medicineEntity.title = "相关药品";
        // Same rule for medicines; only the wording of the no-results text differs from the other
        // three.
        if (medicineCount != null && medicineCount.length() > 0 && !"0".equals(medicineCount)) {
            medicineEntity.iconRes = R.drawable.search_medicine;
            medicineEntity.description = medicineCount + "个相关药品";
            medicineEntity.hasResults = true;
        } else {
            medicineEntity.iconRes = R.drawable.search_medicine_gray;
            medicineEntity.description = "暂无相关药品";
            medicineEntity.hasResults = false;
        }
        entities.add(medicineEntity);
    }

    @Override
    public void onClick(View v) {
        // The city is read from the application's saved city at tap time, so a city change after
        // the fragment was created is picked up.
        String cityId = TalriroApplication.getInstance().getSavedCity().getAreaId();
        String cityName = TalriroApplication.getInstance().getSavedCity().getAreaName();
        switch (v.getId()) {
            case R.id.doctor_view:
                // Rows without results stay visible but ignore taps.
                if (entities.get(0).hasResults) {
                    Intent intent = RelativeDoctorActivity.createIntent(getActivity(), query,
                            cityId);
                    startActivity(intent);
                }
                break;
            case R.id.hospital_view:
                if (entities.get(1).hasResults) {
                    Intent intent = RelativeHospitalActivity.createIntent(getActivity(), query,
                            cityId);
                    startActivity(intent);
                }
                break;
            case R.id.expert_group_view:
                if (entities.get(2).hasResults) {
                    // Unlike doctors and hospitals, the expert-group search also receives the city
                    // name.
                    Intent intent = RelativeExpertGroupActivity.createIntent(getActivity(), query,
                            cityId, cityName);
                    startActivity(intent);
                }
                break;
            case R.id.medicine_view:
                if (entities.get(3).hasResults) {
                    // The medicine search takes only the query; no city is passed.
                    Intent intent = RelativeMedicineActivity.createIntent(getActivity(), query);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

}
