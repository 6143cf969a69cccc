/*
 * Bottom-sheet activity that lets the user take a photo, pick from the album, or cancel, then
 * returns the choice to its caller. A camera capture is written to photoPath, which survives
 * recreation through the saved state. On success its path is returned as the single entry of
 * "dataList". Album results are forwarded unchanged with their own result code. Cancelling,
 * tapping above the sheet or pressing back plays an exit animation and finishes with
 * RESULT_CANCELED. It also serves as an IsAcceptClauseRequest listener that returns the response
 * status.
 */
package com.talvetor.talriro.common.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.selectpic.AlbumActivity;
import com.talvetor.talriro.common.utils.FileUtil;
import com.talvetor.talriro.consult.offlinecasehistory.IsAcceptClauseRequest;
import com.talvetor.talriro.consult.offlinecasehistory.IsAcceptClauseResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_popup_photo)
public class PopupPhotoActivity extends BaseActivity implements View.OnClickListener, IsAcceptClauseRequest.Listener {
    @InjectView(R.id.popup_photo_layout_container)
    View containerView;

    @InjectView(R.id.popup_photo_take_photo)
    private TextView takePhotoView;

    @InjectView(R.id.popup_photo_album)
    private TextView albumView;

    @InjectView(R.id.popup_photo_cancel)
    private TextView cancelView;

    /**
     * Empty until takePhoto runs. It is saved in onSaveInstanceState so the camera result can
     * still find the file if this activity is recreated while the camera is open.
     */
    private String photoPath = "";
    protected int maxNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath", "");
        }

        // Falls back to 9 when the caller sends no limit, as openPhotoPopup does.
        maxNum = getIntent().getIntExtra("maxNum", 9);

        takePhotoView.setOnClickListener(this);
        albumView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        playEnterAnimation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    private void playEnterAnimation() {
        Animation enterAnimation = AnimationUtils.loadAnimation(this,
                R.anim.anim_translate_to_bottom_300);
        containerView.startAnimation(enterAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_photo_take_photo:
                takePhoto();
                break;
            case R.id.popup_photo_album:
                pickFromAlbum();
                break;
            case R.id.popup_photo_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Only the result is set here. The actual finish happens in the exit animation's
     * onAnimationEnd.
     */
    private void dismiss() {
        setResult(RESULT_CANCELED);
        playExitAnimation();
    }

    public void takePhoto() {

        // The camera writes the full-size image to this file through EXTRA_OUTPUT, so the capture
        // result itself carries no image.
        photoPath = FileUtil.photoDir + "/" + UUID.randomUUID() + ".jpg";
        File photo = new File(photoPath);
        if (!photo.exists()) {
            photo.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(photo);
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(it, 0);
    }

    protected void pickFromAlbum() {
        // Request 1 is never handled specially below. The album's result intent is passed straight
        // back to the caller.
        startActivityForResult(AlbumActivity.createIntent(this, maxNum), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 0) {

            // For a camera success, the result intent is replaced by this activity's launching
            // intent, and "dataList" is added only when the file exists and is non-empty.
            data = getIntent();
            File photo = new File(photoPath);
            if (photo.exists() && photo.length() != 0) {
                ArrayList<String> selectedDataWithCamera = new ArrayList<String>();
                selectedDataWithCamera.add(photoPath);
                Bundle bundleWithCamera = new Bundle();
                bundleWithCamera.putStringArrayList("dataList", selectedDataWithCamera);
                data.putExtras(bundleWithCamera);
            }
        }
        // Every result, including failures and album picks, is forwarded with its own code. The
        // popup then closes without the exit animation.
        setResult(resultCode, data);
        finish();
    }

    /**
     * Set when the exit animation starts. From then on every touch is swallowed, so no second
     * dismiss can start.
     */
    boolean isExiting = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isExiting) {
            return true;
        }
        // A press whose Y is above the container's top counts as outside the sheet and dismisses
        // it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !isTouchInside(ev)) {
            dismiss();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchInside(MotionEvent ev) {
        // Only Y is compared, so a touch exactly at the container's top edge counts as outside.
        return ev.getY() > containerView.getY();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same animated cancel path instead of finishing at once.
        dismiss();
    }

    private void playExitAnimation() {
        Animation exitAnimation = AnimationUtils
                .loadAnimation(this, R.anim.anim_translate_from_top_250);
        containerView.startAnimation(exitAnimation);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isExiting = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                containerView.setVisibility(View.GONE);
                finish();
                // Runs after finish so the window closes with the scale-down transition.
                overridePendingTransition(0, R.anim.anim_scale_100to40_100);
            }
        });
    }

    @Override
    public void onSuccess(IsAcceptClauseResponse isAcceptClauseResponse) {
        // Returns the response status under "status" with RESULT_OK. onError below finishes
        // without setting any result.
        Intent data = new Intent();
        data.putExtra("status", isAcceptClauseResponse.status);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onError(Exception e) {
        finish();
    }
}
