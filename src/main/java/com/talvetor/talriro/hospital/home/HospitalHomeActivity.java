/*
 * Has two ways into a hospital's home page. The static start method runs a background task that
 * asks the server stub for a signed hospital-home URL built from a brief. When the task succeeds,
 * it opens that URL in a web share screen. The activity itself reads a brief from its launch
 * intent, hides the action bar, and shows a HospitalHomeFragment built from that brief.
 */
package com.talvetor.talriro.hospital.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONException;

import roboguice.inject.ContentView;

/**
 * 医院详情入口
 *
 */
@ContentView(R.layout.activity_hospital_home)
public class HospitalHomeActivity extends BaseFragmentActivity {

    /**
     * Intent extra key read in onCreate; if the extra is missing, brief stays null and is passed
     * to the fragment as null.
     */
    private static final String BRIEF  = "com.talvetor.talriro.hospital.HospitalHomeActivity.key_brief";

    private String              brief;

    /**
     * Format pattern that takes one string argument in place of %s.
     */
    public static String        urlPattern = "/hospital/%s";

    // Fetches the hospital home page URL and opens it in a web view
    public static void start(final Activity activity, String brief) {
        // Runs the task with the given activity as its context; the URL reaches onSuccess only if
        // call returns without throwing.
        new HospitalUrlGetTask(activity, brief).execute();
    }

    public static class HospitalUrlGetTask extends
            ProgressRoboAsyncTask<String> {
        private final String brief;
        /**
         * Set by field injection, not by the constructor, so requestUrl needs injection to have
         * happened first.
         */
        @Inject
        private ITalriroServerStub    serverStub;

        protected HospitalUrlGetTask(Activity activity, String brief) {
            super(activity);
            this.brief = brief;
        }

        @Override
        public String call() throws OperationFailedException, IOException,
                JSONException {
            return requestUrl();
        }

        public String requestUrl() throws OperationFailedException,
                IOException, JSONException {
            // The signature returned for the fixed "hospital-home" key and this brief is used
            // directly as the URL to open; any exception here goes out through call.
            return serverStub.buildSignature("hospital-home", brief);
        }

        protected void openUrl(String url) throws NameNotFoundException,
                OperationFailedException {
            // Runs the base success handling before starting the web screen.
            super.onSuccess(url);
            context.startActivity(WebShareAcvtiity.createIntent(context, url,
                    false, 0));
        }

        @Override
        protected void onSuccess(String url) throws NameNotFoundException,
                OperationFailedException {
            // Delegates to openUrl, so a subclass can change what happens with the URL by
            // overriding openUrl alone.
            openUrl(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // Must be read before initFragment, since the fragment is built from this value.
        brief = intent.getStringExtra(BRIEF);
        initActionBar();
        initFragment();
    }

    private void initActionBar() {
        ActionBarUtils.hideActionBar(getActionBar());
    }

    private void initFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment fragment = HospitalHomeFragment.newInstance(brief);
        // replace removes any fragment already in the container. commitAllowingStateLoss lets the
        // commit go through even after state is saved, at the cost that the change may be lost if
        // the activity is restored.
        fragmentManager.beginTransaction().replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }


}
