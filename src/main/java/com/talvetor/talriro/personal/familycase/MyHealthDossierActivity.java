/*
 * Screen listing a patient's health dossiers, opened with the patient id in its intent. Every
 * onStart runs two background tasks. One checks whether the patient's health dossier exists and
 * may set the activity result. The other loads the dossier list, using the two-flag constructor
 * once firstLoad has been cleared. Tapping a row or the footer panel opens DossierUpdateActivity
 * for that dossier or for DossierEntity.DEFAULT_DOSSIER. Coming back starts both tasks again.
 */
package com.talvetor.talriro.personal.familycase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.personal.familycase.adapter.MyHealthDossierAdapter;
import com.talvetor.talriro.personal.familycase.entity.DossierEntity;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(2130903405)
public class MyHealthDossierActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The extra key here must match the one patientId is injected from.
     */
    public static Intent createIntent(Context context, String patientId) {
        Intent intent = new Intent(context, MyHealthDossierActivity.class);
        intent.putExtra("com..talvetor.talriro.familycase.myHealthDossier", patientId);
        return intent;
    }

    @InjectExtra("com..talvetor.talriro.familycase.myHealthDossier")
    String patientId;

    @InjectView(R.id.myHealthDossierList)
    ListView dossierList;
    @InjectView(R.id.dossier_item_title)
    TextView titleText;
    @InjectView(R.id.dossier_item_icon)
    ImageView typeIcon;
    @InjectView(R.id.dossier_item_subtitle)
    TextView subtitleText;
    @InjectView(R.id.top_panel)
    View headerView;
    @InjectView(R.id.footer_panel)
    View addButton;
    @InjectView(R.id.historySummary)
    TextView summaryText;

    /**
     * Replaced by GetHealthDossierTask on each successful load; onItemClick reads rows from it by
     * position.
     */
    ArrayList<DossierEntity> dossiers;
    /**
     * Created on the first successful load and reused by later loads.
     */
    MyHealthDossierAdapter adapter;
    @Inject
    ITalriroServerStub mStub;


    /**
     * Stays true until a load succeeds. If the first load fails, the next onStart takes the
     * first-load path again.
     */
    boolean firstLoad = true;


    @Override
    protected void onStart() {
        super.onStart();
        // Both tasks start on every onStart, so returning from DossierUpdateActivity reloads the
        // list and repeats the check.
        new MyHealthDossierActivity$CheckHealthDossierExistTask(this, this).execute();
        if (!firstLoad) {
            new MyHealthDossierActivity$GetHealthDossierTask(this, this, false, false).execute();
        } else {
            new MyHealthDossierActivity$GetHealthDossierTask(this, this).execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setListeners();
    }

    public void setListeners() {
        dossierList.setOnItemClickListener(this);
        addButton.setOnClickListener(this);
    }

    public void setupActionBar() {
        ActionBarUtils.setupActionBar(this, getActionBar(), null, getResources().getDrawable(2130838790), "健康档案");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // The row position indexes dossiers directly, which matches because the adapter was given
        // that same list.
        startActivity(DossierUpdateActivity.createIntent(this, dossiers.get(position)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.footer_panel:
                // The footer panel opens the editor on the shared DEFAULT_DOSSIER entity rather
                // than on a dossier from the list.
                startActivity(DossierUpdateActivity.createIntent(this, DossierEntity.DEFAULT_DOSSIER));
                break;
        }
    }

}
