/*
 * Builds the settings screen: it inflates the layout, finds each row, routes every row click
 * through one onClick switch, and on creation starts a silent version check that toggles the
 * update dot. The inner task classes read the package-private stub, updateDot and
 * latestVersionText2 fields and call back into getVersionCode, getNormalizedVersion and
 * showUpdateDialogFor. Tapping the update row reruns the same check with its dialog enabled,
 * unless a download service is already running. Both logout outcomes send the user back to the
 * home activity.
 */
package com.talvetor.talriro.personal.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.setting.AccountSettingActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.task.LogoutTask;
import com.talvetor.talriro.common.server.task.LogoutTask.LogoutResultListener;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.home.VideoGuideActivity;
import com.talvetor.talriro.search.CitySaveUtil;
import com.talvetor.talriro.setting.update.VersionInfo;
import com.talvetor.talriro.updateVersion.DownloadAPKFragment;

public class SettingFragment extends BaseFragment implements View.OnClickListener, LogoutTask.LogoutResultListener {

    private RelativeLayout latestVersionText;
    private RelativeLayout offlineSourceRow;
    private RelativeLayout feedbackRow;
    private RelativeLayout updateRow;
    private RelativeLayout accountSettingRow;
    private RelativeLayout factoryInfoRow;
    private TextView logoutButton;
    private TextView appInfoText;
    private CitySaveUtil citySaveUtil;
    /**
     * Filled lazily by getNormalizedVersion; it stays null if the package lookup fails, so the
     * next call tries again.
     */
    private String cachedVersionName;
    private View notificationRow;
    /**
     * Package-private so the version check task can toggle it; it is visible only when the server
     * reports a higher version code.
     */
    ImageView updateDot;
    TextView latestVersionText2;
    /**
     * Injected server stub, package-private so the inner tasks call getVersionInfo and getH5Url
     * through it.
     */
    @Inject
    ITalriroServerStub stub;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for onLogoutSuccess, which clears the current city through it.
        citySaveUtil = new CitySaveUtil(getActivity());
        // initViews looks up views through getView(), which returns the layout only after
        // onCreateView has returned, so it must not move before this callback.
        initViews();

        latestVersionText.setOnClickListener(this);
        offlineSourceRow.setOnClickListener(this);
        factoryInfoRow.setOnClickListener(this);
        feedbackRow.setOnClickListener(this);
        updateRow.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        accountSettingRow.setOnClickListener(this);
        notificationRow = view.findViewById(R.id.notification_setting);
        // getVersionName falls back to a default string, so this does not throw when the package
        // lookup fails.
        String versionName = getString(R.string.setting_info, getVersionName());
        appInfoText.setText("康云(HEALTH CLOUD)" + "\n" + versionName);

        notificationRow.setOnClickListener(this);
        // Silent check: false keeps the dialog closed and only sets the dot or the latest-version
        // label.
        new SettingFragment$VersionCheckTask(this, getActivity(), false).execute();

    }

    /**
     * find the views and reference them
     */
    private void initViews() {
        latestVersionText = (RelativeLayout) getView().findViewById(R.id.latest_version_text);
        offlineSourceRow = (RelativeLayout) getView().findViewById(R.id.offline_source);
        factoryInfoRow = (RelativeLayout) getView().findViewById(R.id.factory_info);
        // The factory row is forced visible only in debug mode; otherwise it keeps the visibility
        // set in the layout.
        if (UrlManager.debugMode) factoryInfoRow.setVisibility(View.VISIBLE);
        feedbackRow = (RelativeLayout) getView().findViewById(R.id.feedback);
        updateRow = (RelativeLayout) getView().findViewById(R.id.update_version);
        logoutButton = (TextView) getView().findViewById(R.id.logout);
        latestVersionText2 = (TextView) getView().findViewById(R.id.latest_version_text_2);
        accountSettingRow = (RelativeLayout) getView().findViewById(R.id.account_setting);
        updateDot = (ImageView) getView().findViewById(R.id.update_dot);
        appInfoText = (TextView) getView().findViewById(R.id.setting_info);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings, null);
    }

    /**
     * Get current version name of this app according to the
     * 'AndroidManifest.xml' file.
     */
    private String getVersionName() {
        PackageManager pm = getActivity().getPackageManager();
        String name;
        try {
            name = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            name = getString(R.string.default_setting_version);
        }
        return name;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each of the eight rows registered in onViewCreated has a case,
        // and any other id is ignored.
        switch (v.getId()) {
            case R.id.latest_version_text:
                startActivity(VideoGuideActivity.createIntent(getActivity(), false));
                break;
            case R.id.offline_source:
                openOfflineSourceList();
                break;
            case R.id.factory_info:
                Intent intent = new Intent(getActivity(), FactoryInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.feedback:
                Intent feedbackIntent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.update_version:
                checkForUpdate();
                break;
            case R.id.logout:
                // This fragment is the LogoutResultListener, so the task reports back through
                // onLogoutSuccess or onLogoutFailure.
                new LogoutTask(getActivity(), this).execute();
                break;
            case R.id.account_setting:
                TalriroApplication talriroApplication = (TalriroApplication) getActivity().getApplication();
                // Passes the user's profile, read from the application object, to the account
                // settings screen.
                startActivity(AccountSettingActivity.createIntent(getActivity(), talriroApplication.getUserData().getProfile()));
                break;
            case R.id.notification_setting:
                openNotificationSettings();
                break;
            default:
                break;
        }
    }

    private void openNotificationSettings() {
        Intent intent = new Intent(getActivity(), NotifactionSettingActivity.class);
        startActivity(intent);
    }


    @Override
    public void onLogoutSuccess() {
        // Only the success path clears the current city before returning to the home activity.
        citySaveUtil.clearCity();
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onLogoutFailure(Exception e) {
        // On failure the city is kept, but the user is still sent home and this activity is
        // finished.
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    private void checkForUpdate() {
        // While a download service is running, the download fragment is shown again and no server
        // check starts.
        if (DownloadAPKFragment.isDownloadServiceRunning(getActivity())) {
            DownloadAPKFragment.newInstance("")
                    .show(getFragmentManager(), null);
        } else {
            new SettingFragment$VersionCheckTask(this, getActivity(), true).execute();
        }
    }

    final int getVersionCode() throws PackageManager.NameNotFoundException {

        // Throws NameNotFoundException to its caller rather than falling back, unlike
        // getVersionName.
        return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;

    }

    // Lets the version check task open the private update dialog
    static void showUpdateDialogFor(SettingFragment fragment, VersionInfo versionInfo) throws PackageManager.NameNotFoundException {
        fragment.showUpdateDialog(versionInfo);
    }

    private void showUpdateDialog(final VersionInfo versionInfo) throws PackageManager.NameNotFoundException {
        // The codes are compared again here, so a manual check on an up-to-date install shows a
        // toast instead of a dialog: installed 12 and server 13 open the dialog, while 13 and 13
        // show the toast.
        if (getVersionCode() < versionInfo.getVersionCode()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("发现新版本");
            builder.setMessage("版本号：" + versionInfo.getVersionName() + "\n" + "更新内容：" + versionInfo.getUpdateContent());
            builder.setPositiveButton("下载", new SettingFragment$1(this, versionInfo));
            builder.setNegativeButton("取消", new SettingFragment$2(this));
            // Not cancelable, so the dialog closes only through its download or cancel button.
            builder.setCancelable(false);
            builder.create().show();
        } else {
            ToastUtils.showTopToast(getActivity(), "未发现新版本，无需升级.");
        }
    }

    private void openOfflineSourceList() {
        new SettingFragment$GetOfflineSourseListTask(this, getActivity()).execute();
    }

    public String getNormalizedVersion() {
        // The package lookup runs at most once after a success; the normalized name is then
        // reused.
        if (cachedVersionName == null) {
            try {
                String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                cachedVersionName = normalizeVersion(versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cachedVersionName;
    }

    private String normalizeVersion(String input) {
        // Keeps digits and only the first dot and drops everything else, so "2.3.1-beta" becomes
        // "2.31" and an empty input returns an empty string.
        String output = "";
        boolean hasDot = false;
        for (int i = 0, len = input.length(); i < len; i++) {
            char c = input.charAt(i);
            if (c == '.') {
                // A second or later dot is skipped, which leaves at most one dot in the result.
                if (!hasDot) {
                    output += c;
                    hasDot = true;
                }
            } else if (c >= '0' && c <= '9') {
                output += c;
            }
        }
        return output;
    }
}
