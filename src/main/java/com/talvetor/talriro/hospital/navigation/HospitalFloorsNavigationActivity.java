/*
 * Shows one floor map image full-screen through an ImagePreviewFragment under a titled action bar.
 * The image path arrives in the optional "gragh_url" extra and is kept across recreation through
 * saved state; the home button closes the screen.
 */
package com.talvetor.talriro.hospital.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.full_image_show_view)
public class HospitalFloorsNavigationActivity extends BaseFragmentActivity implements View.OnClickListener {

    @InjectExtra(value = "gragh_url", optional = true)
    private String graghUrl;

    public ScreenInfo screenInfo = new ScreenInfo();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        showPreview(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the path survives recreation; showPreview reads it back.
        outState.putString("hospital_floors_navigation_url", graghUrl);
    }

    private void setupActionBar() {
        String title = getString(R.string.navigation_title);
        ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null, R.drawable.actionbar_back_icon, title);
    }

    private void showPreview(Bundle savedInstanceState) {
        // After recreation the path is read from saved state, which onSaveInstanceState writes.
        if (savedInstanceState != null) {
            graghUrl = savedInstanceState.getString("hospital_floors_navigation_url");
        }
        ArrayList<String> images = new ArrayList<String>();
        // The preview gets a list of exactly this one path, starting at index 0.
        images.add(graghUrl);
        Fragment fragment = ImagePreviewFragment.newInstance(this, images, 0, true);
        // replace, not add, so a recreated activity puts a fresh preview in place of the one the
        // fragment manager restored instead of stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.image_preview, fragment).commit();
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
