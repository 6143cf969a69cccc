/*
 * Screen for editing one dossier, which arrives as a DossierEntity in the launch intent. onCreate
 * sets up the action bar and starts the task that loads the dossier's element details into
 * dossierInfoList and dossierView. The action bar's next-step button starts the save task, which
 * sends dossierInfoList back and closes the screen on success. The two tasks share the injected
 * stub, the dossier and the list held here.
 */
package com.talvetor.talriro.personal.familycase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.personal.familycase.entity.DossierEntity;
import com.talvetor.talriro.personal.familycase.entity.DossierInfo;
import com.talvetor.talriro.personal.familycase.entity.DossierInfoEntity;
import com.talvetor.talriro.personal.familycase.view.DossierView;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(2130903400)
public class DossierUpdateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The entity is stored under the same key that dossier is injected from, so the two strings
     * must stay identical.
     */
    public static Intent createIntent(Activity activity, DossierEntity entity) {
        Intent in = new Intent(activity, DossierUpdateActivity.class);
        in.putExtra("com.talvetor.talriro.dossierUpdate.title", entity);
        return in;
    }

    @InjectExtra("com.talvetor.talriro.dossierUpdate.title")
    DossierEntity dossier;

    /**
     * Set by the load task when it succeeds; the save task sends whatever list is held here.
     */
    ArrayList<DossierInfo<DossierInfoEntity>> dossierInfoList;

    @InjectView(R.id.dossier_view)
    DossierView dossierView;

    @Inject
    ITalriroServerStub mStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        loadDossierDetail();
    }

    public void setupActionBar() {
        // Shows the dossier's title, so the injected dossier must be present by the time onCreate
        // runs this.
        ActionBarUtils.setupActionBarWithButtons(this, getActionBar(),
                null, getResources().getDrawable(2130838790), dossier.getTitle(), "保存", null);
    }

    public void loadDossierDetail() {
        new DossierUpdateActivity$GetDossierElementDetailTask(this, this).execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Home button leaves without saving.
            case R.id.actionbar_home_btn:
                finish();
                break;
            // The next-step button saves the list; the screen closes only when the server replies
            // "0".
            case R.id.actionbar_next_step:
                new DossierUpdateActivity$SaveDossierElementDetailTask(this, this).execute();
        }
    }

}
