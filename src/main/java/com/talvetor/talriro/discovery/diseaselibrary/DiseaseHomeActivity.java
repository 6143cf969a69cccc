/*
 * Disease home screen that fills one content frame with up to five section fragments as their data
 * arrives. onCreate reads the disease id and name from the intent and starts a DiseaseCycleTask
 * with itself as listener. Each onLoadResult adds the fragment for one module index in its own
 * transaction. Sections with too little data are skipped: fewer than three online doctors, or no
 * articles or consults. onLoadStart and onLoadComplete toggle the progress view.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.search.RelativeConsultList;

import java.util.ArrayList;

import javax.inject.Inject;

public class DiseaseHomeActivity extends BaseActivity implements View.OnClickListener,
        DiseaseCycleTask$IDiseaseLoadListener {
    @Inject
    ITalriroServerStub serverStub;

    private String diseaseId;
    private String diseaseName;
    private View progressView;
    /**
     * Set in onDestroy so load results arriving later don't touch the fragment manager.
     */
    private boolean destroyed;

    public static Intent newIntent(Context context, String diseaseId, String diseaseName) {
        Intent intent = new Intent(context, DiseaseHomeActivity.class);
        intent.putExtra("DiseaseHome_diseaseId", diseaseId);
        intent.putExtra("DiseaseHome_diseaseName", diseaseName);
        return intent;
    }

    private void setupActionBar() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_hospital_searth);
        ActionBarUtils.setupActionBar(DiseaseHomeActivity.this, getActionBar(), null, drawable, "疾病主页");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_home);
        progressView = findViewById(R.id.dislibhome_progressbar);

        diseaseId = getIntent().getStringExtra("DiseaseHome_diseaseId");
        diseaseName = getIntent().getStringExtra("DiseaseHome_diseaseName");

        setupActionBar();

        DiseaseCycleTask cycleTask = new DiseaseCycleTask(this, diseaseId, diseaseName, serverStub);

        // The listener is set before startLoading, so onLoadStart reaches this activity and the
        // progress view shows.
        cycleTask.setLoadListener(DiseaseHomeActivity.this);
        cycleTask.startLoading();

    }

    @Override
    public void onLoadResult(Object result, int moduleIndex) {
        if (destroyed) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!ft.isEmpty()) {
            fm.popBackStackImmediate();
        }
        switch (moduleIndex) {
            case 0:
                DiseaseHomeInfoEntity entity = (DiseaseHomeInfoEntity) result;
                DiseaseHomeInfoFragment infoFragment = DiseaseHomeInfoFragment.newInstance(entity);
                // Step 0 may correct the id and name, and the sections built later use these
                // updated values.
                diseaseId = entity.diseaseId;
                diseaseName = entity.diseaseName;
                if (infoFragment != null) {
                    // Every section uses the same tag and frame, so sections stack in arrival
                    // order: info, relatives, doctors, articles, consults.
                    ft.add(R.id.dislibhome_contentframe, infoFragment, "0");
                    ft.show(infoFragment);
                }
                break;
            case 1:
                DiseaseHomeRelativeEntity relaEntity = (DiseaseHomeRelativeEntity) result;
                DiseaseHomeRelativeFragment relaFragment = DiseaseHomeRelativeFragment.newInstance(
                        relaEntity.departmentId, relaEntity.departmentName, relaEntity.result, relaEntity.parentId,
                        diseaseName);
                if (relaFragment != null) {
                    ft.add(R.id.dislibhome_contentframe, relaFragment, "0");
                    ft.show(relaFragment);
                }
                break;
            case 2:
                ArrayList<DiseaseSuitDoctorEntity> doctorList = filterDoctors(
                        (ArrayList<DiseaseSuitDoctorEntity>) result);
                DiseaseSuitDoctorFragment doctorFragment = DiseaseSuitDoctorFragment.newInstance(
                        doctorList, diseaseId, diseaseName);
                // The doctor section appears only if at least three online doctors remain after
                // filtering; two online and six offline means it is skipped.
                if (doctorFragment != null && doctorList.size() >= 3) {
                    ft.add(R.id.dislibhome_contentframe, doctorFragment, "0");
                    ft.show(doctorFragment);
                }
                break;
            case 3:
                ResultListEntity articles = (ResultListEntity) result;
                DiseaseArticleFragment articleFragment = DiseaseArticleFragment.newInstance(
                        (ArrayList) articles.getList(), diseaseName,
                        articles.getTotal() > 2);
                if (articleFragment != null && articles.getList() != null && articles.getList().size() > 0) {
                    ft.add(R.id.dislibhome_contentframe, articleFragment, "0");
                    ft.show(articleFragment);
                }
                break;
            case 4:
                RelativeConsultList consults = (RelativeConsultList) result;

                DiseaseConsultFragment consultFragment = DiseaseConsultFragment.newInstance(
                        (ArrayList) consults.getList(), consults.getTotal() > 2,
                        diseaseName);
                if (consultFragment != null && consults.getList().size() > 0) {
                    ft.add(R.id.dislibhome_contentframe, consultFragment, "0");
                    ft.show(consultFragment);
                }
                break;
            default:
                break;
        }
        // Results arrive asynchronously after network calls, so commitAllowingStateLoss lets the
        // commit proceed even after the activity's state has been saved.
        ft.commitAllowingStateLoss();

    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Keeps doctors whose online field parses to an int above zero: "3" is kept, while "0" and
     * "abc" are dropped, the parse failure being logged. A null online field also throws and is
     * skipped.
     */
    private ArrayList<DiseaseSuitDoctorEntity> filterDoctors(
            ArrayList<DiseaseSuitDoctorEntity> doctorList) {
        ArrayList<DiseaseSuitDoctorEntity> onLineDoctors = new ArrayList<DiseaseSuitDoctorEntity>();
        for (DiseaseSuitDoctorEntity doctor : doctorList) {
            try {
                int onLine = Integer.parseInt(doctor.online);
                if (onLine > 0) {
                    onLineDoctors.add(doctor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return onLineDoctors;
    }

    @Override
    public void onLoadStart() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadComplete() {
        // Reached only after step 4 returns a non-null result, so the progress view stays visible
        // if any step yields null.
        progressView.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
