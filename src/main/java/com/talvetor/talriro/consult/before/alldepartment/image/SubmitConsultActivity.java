/*
 * Screen that hosts the consult form fragment and submits it. onCreate sets up the action bar,
 * attaches a SubmitConsultFragment (reusing one that was restored after recreation) and starts
 * city location. The action bar's next-step button validates the params the fragment builds and
 * launches the submit task; on success the task opens the consulting list and this screen
 * finishes. The home button and the back key ask for confirmation only when the fragment holds
 * text or photos. The city name arrives through the location callback and is copied into the
 * params at submit time; until then it is null.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.location.LocationManager;
import com.talvetor.talriro.common.location.LocationManager.ILocation;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.message.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.consult_input)
public class SubmitConsultActivity extends BaseFragmentActivity implements View.OnClickListener, LocationManager.ILocation {
    private SubmitConsultFragment fragment;
    public static final String KEY_CONSULTID = "SubmitConsultActivity.KEY_CONSULTID";
    /**
     * Optional, so a launch without this extra leaves consultId null and the fragment starts a
     * blank form.
     */
    @InjectExtra(value = KEY_CONSULTID, optional = true)
    private String consultId;

    @Inject
    ITalriroServerStub mStub;

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, SubmitConsultActivity.class);
    }

    /**
     * A null or empty id is not put into the intent, so the result is the same as the one-argument
     * overload.
     */
    public static Intent createIntent(Context ctx, String consultId) {
        Intent intent = new Intent(ctx, SubmitConsultActivity.class);
        if (!TextUtils.isEmpty(consultId)) {
            intent.putExtra(KEY_CONSULTID, consultId);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initFragment();

        locateCity();
    }

    private void initActionBar() {
        Drawable leftDrawable = getResources().getDrawable(R.drawable.actionbar_back);
        ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null, leftDrawable,  "免费咨询", "提问", null);
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment with its state;
        // reusing it avoids adding a second form over the first.
        fragment = (SubmitConsultFragment) fm.findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        fragment = SubmitConsultFragment.newInstance(consultId);
        ft.replace(R.id.fragment_container, fragment);
        ft.commit();
    }

    private void locateCity() {
        LocationManager locManager = new LocationManager();
        // This activity is both the context and the ILocation callback, so the outcome arrives in
        // getCity, locationFail or noHaoyuan.
        locManager.startLocating(this, this, mStub, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_next_step:
                submitConsult();
                break;
            case R.id.actionbar_home_btn:
                if(fragment.hasContent()){
                    confirmExit();
                }else{
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: buildParams returns null and shows its own toast when no patient
     * is chosen; the title, which the fragment fills with the patient id, must be non-blank; the
     * content, once trimmed, must have at least 10 characters and contain Chinese. For example, "
     * hello   " trims to 5 characters and is rejected. Empty content shows the tip, and because
     * the task is only started in the else branch, nothing is submitted.
     */
    private void submitConsult() {
        // 提交咨询
        ConsultParams params = fragment.buildParams();
        if (params == null) {
            return;
        }
        // Copies the located city name into the photoUrl field; it is still null if location has
        // not reported yet.
        params.setPhotoUrl(cityName);
        String content = params.getContent();
        if (params.getTitle() == null || params.getTitle().trim().length() == 0) {
            ToastUtils.showTopToast(this, R.string.consult_content_tip2);
            return;
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showTopToast(this, R.string.consult_content_tip1);
        } else {
            if (content.trim().length() < 10) {
                ToastUtils.showTopToast(this, R.string.consult_content_tip1);
                return;
            }
            if (!RegexUtil.containsChinese(content.trim())) {
                ToastUtils.showTopToast(this, R.string.consult_content_tip1);
                return;
            }
            new SubmitConsultActivity$SubmitConsultTask(this, params).execute();
        }
    }
    /**
     * 发起咨询成功跳转到咨询列表
     */
    void openConsultingList(String consultId, BeforeConsultHistoryEntity entity) {
        startActivity(BeforeConsultingListActivity.createIntent(this, consultId));
        finish();
    }

    /**
     * Written only by getCity and read by submitConsult.
     */
    private String cityName;

    @Override
    public void getCity(CityEntity city) {
        cityName = city.getAreaName();
    }

    @Override
    public void locationFail() {
    }

    @Override
    public void noHaoyuan() {
    }

    public void onPhotosChanged() {
        fragment.showEmptyPhotos();
    }

    public void onPhotosEmptied() {
        fragment.showPhotoList();
    }

    /**
     * For the back key, super is not called, so the default back handling never runs; the only
     * exits are the confirmation dialog or finish().
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment.hasContent()) {
            confirmExit();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The positive button finishes the screen; the negative button has a null listener, so it only
     * dismisses the dialog.
     */
    private void confirmExit() {
        new AlertDialog.Builder(this).setMessage(
                getString(R.string.consult_exit_tip)).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the fragment first, and the fragment routes it by request code
        // before the base class sees it.
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
