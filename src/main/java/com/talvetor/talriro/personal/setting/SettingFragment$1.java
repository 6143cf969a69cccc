/*
 * Positive-button handler of the update dialog: it shows a DownloadAPKFragment for the server's
 * download URL through the owning fragment's fragment manager.
 */
package com.talvetor.talriro.personal.setting;

import android.content.DialogInterface;

import com.talvetor.talriro.setting.update.VersionInfo;
import com.talvetor.talriro.updateVersion.DownloadAPKFragment;

class SettingFragment$1 implements DialogInterface.OnClickListener {
    final SettingFragment fragment;
    /**
     * Captured when showUpdateDialog builds the dialog and read only on click.
     */
    final VersionInfo versionInfo;

    SettingFragment$1(SettingFragment fragment, VersionInfo versionInfo) {
        super();
        this.fragment = fragment;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadAPKFragment.newInstance(this.versionInfo.getDownloadUrl()).show(this.fragment.getFragmentManager(), null);
    }
}
