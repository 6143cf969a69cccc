/*
 * Runs the launch splash: it goes full screen, may show a cached ad image with a skip countdown,
 * and then routes to the video guide or the home screen. The ad image URL and its click-through
 * link come from the "welcome_bg_url" preferences. When no ad image is cached, one delayed message
 * 2 fires after 1.5 s. Otherwise message 1 drives a countdown that ticks once per second. Every
 * path ends in judgeWhereToGo, which records the first-open flag and finishes this activity, and
 * onDestroy empties the handler queue so no pending message can navigate afterwards.
 */
package com.talvetor.talriro.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.h;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.hospital.HospitalListActivity;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.utils.ImageDownLoader;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.message.StringUtils;

import java.io.File;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    private ImageDownLoader imageDownLoader;
    private ImageView adImage;
    private String h5Url;
    private int splashDuration = 900;
    /**
     * Ticks of the ad countdown. Because the value drops before it is shown, the label reads 3, 2,
     * 1, and navigation happens on the fourth tick, about three seconds after the first.
     */
    int countdown = 4;

    TextView skipText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setContentView(R.layout.activity_welcome);

        ImageView logo = (ImageView) findViewById(R.id.flower);
        adImage = (ImageView) findViewById(R.id.ad_img);
        skipText = (TextView) findViewById(R.id.skip);

        // The channel name is null-checked before startsWith. A channel starting with "tengxun"
        // gets a different logo drawable.
        if (getChannelName() != null && getChannelName().startsWith("tengxun")) {
            logo.setImageResource(R.drawable.nangjing);
            splashDuration = 1400;
        }

        imageDownLoader = new ImageDownLoader(this);

        SharedPreferences sp = getSharedPreferences("welcome_bg_url", MODE_PRIVATE);
        String url = sp.getString("url", "");
        h5Url = sp.getString("h5url", "");
        // The ad path runs only if a URL was saved and its image is already cached. Otherwise the
        // skip label is hidden, because there is no countdown for it to show.
        if (StringUtils.isEmpty(url) || !imageDownLoader.isCached(url)) {
            skipText.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(2, 1500L);
        } else {
            File file = imageDownLoader.getCachedFile(url);
            Bitmap bitmap = new h().a(file);
            adImage.setImageBitmap(bitmap);
            // The first tick is sent at once, so the label switches to 3 straight away.
            handler.sendEmptyMessage(1);
        }

        // Cleared on every launch, so the hospital list's location prompt can appear again.
        HospitalListActivity.locationPromptDismissed = false;

        adImage.setOnClickListener(this);
        skipText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip:
                // The skip label is only visible on the ad path, so only the countdown message has
                // to be cancelled.
                handler.removeMessages(1);
                judgeWhereToGo();
                break;
            case R.id.ad_img:
                // Without a link, tapping the ad does nothing and the countdown keeps running.
                if (StringUtils.isEmpty(h5Url)) return;
                handler.removeMessages(1);
                handler.removeMessages(2);
                judgeWhereToGo();
                // Started after judgeWhereToGo has launched the next screen, so the web page opens
                // on top of it.
                startActivity(WebShareAcvtiity.createIntent(this, h5Url, false, 0));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops both the countdown and the delayed message 2, so nothing calls judgeWhereToGo
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    countdown--;
                    if (countdown <= 0) {
                        handler.removeMessages(1);
                        judgeWhereToGo();
                        return;
                    }
                    if (countdown > 0 && countdown < 4) {
                        skipText.setText(getResources().getString(R.string.skip_times, countdown));
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 2:
                    judgeWhereToGo();
                    break;
            }
        }
    };

    /**
     * Returns true only while the stored value is below 2. On a fresh install it reads 0, writes 2
     * and returns true. Later calls read 2 and return false. commit saves the value synchronously,
     * before the activity navigates away.
     */
    private boolean checkFirstOpen() {
        boolean used = false;
        final int FILE_VERSION = 2;
        final String IS_FIRST_OPEN = "is_first_open_int";
        String fileName = "setting_infos";
        SharedPreferences sp = this.getSharedPreferences(fileName, MODE_PRIVATE);
        int version = sp.getInt(IS_FIRST_OPEN, 0);
        if (FILE_VERSION > version) {
            used = true;
            sp.edit().putInt(IS_FIRST_OPEN, FILE_VERSION).commit();
        }
        return used;
    }

    final void judgeWhereToGo() {
        System.out.println("###judgeWhereToGo---->");
        // checkFirstOpen is evaluated first, so the flag is recorded even when the API check
        // fails. The guide shows only on first open at API levels above 15.
        if (checkFirstOpen() && getSdkVersion() > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            Intent intent = VideoGuideActivity.createIntent(this, true);
            startActivity(intent);
            finish();
        } else {
            goToHome();
        }
    }

    private void goToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("isShow", true);
        startActivity(intent);
        finish();
    }

    /**
     * Parses the string Build.VERSION.SDK. If parsing fails the result stays 0, which fails the
     * level check in judgeWhereToGo and sends the user home.
     */
    private int getSdkVersion() {
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (Exception e) {
        }
        return sdkVersion;
    }
}
