/*
 * Shows two switches backed by NotificationConfigure. The settings are loaded once in onCreate and
 * set the initial switch states. Each later toggle writes one flag on that shared object and saves
 * at once. pushSwitch is bound to audioEnabled and soundSwitch to vibrateEnabled.
 */
package com.talvetor.talriro.personal.setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.utils.Util.NotificationConfigure;
import com.talvetor.talriro.common.view.Switch;
import com.talvetor.talriro.common.view.Switch.OnCheckedChangeListener;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.personal_notifcation_setting)
public class NotifactionSettingActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener {
    @InjectView(R.id.notifcation_push_switch)
    private Switch pushSwitch;
    @InjectView(R.id.notifcation_sound_switch)
    private Switch soundSwitch;
    private NotificationConfigure notificationConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        notificationConfig = new NotificationConfigure(this).loadSettings();
        // Initial states are set before the listeners are attached, so loading them triggers no
        // callback and no save.
        pushSwitch.setChecked(notificationConfig.audioEnabled);
        soundSwitch.setChecked(notificationConfig.vibrateEnabled);
        pushSwitch.setOnCheckedChangeListener(this);
        soundSwitch.setOnCheckedChangeListener(this);
    }

    private void setupActionBar() {
        ActionBarUtils.setupActionBarWithIconId(this, getActionBar(),
                null, R.drawable.ic_back, getString(R.string.notifcation_setting_title));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(View v, boolean checked) {
        // Identity comparison against the injected switch fields picks which flag to change; a
        // change from any other view is ignored.
        if (v == pushSwitch) {
            setPushEnabled(checked);
        } else if (v == soundSwitch) {
            setSoundEnabled(checked);
        }
    }

    /**
     * Saving right after each write keeps the stored value in step with every toggle, while the
     * other flag keeps the value it was loaded with.
     */
    private void setSoundEnabled(boolean enabled) {
        notificationConfig.vibrateEnabled = enabled;
        notificationConfig.saveSettings();
    }

    private void setPushEnabled(boolean enabled) {
        notificationConfig.audioEnabled = enabled;
        notificationConfig.saveSettings();
    }
}
