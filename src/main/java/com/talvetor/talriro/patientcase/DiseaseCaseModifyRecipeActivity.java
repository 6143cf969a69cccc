/*
 * Lets the user edit the medication and prescription part of a case record: a free-text
 * description plus a set of photos. createIntent passes the record id, the optional patient id,
 * the description and the current photos as one encoded string. initViews parses that string,
 * hosts a PhotoSelectFragment for picking and showing photos, and keeps the add button and the
 * photo list from both being shown. On save, submit reads the text and the fragment's current
 * selection and runs DiseaseCaseModifySubmitTask with only the recipe slots filled. On success the
 * screen returns RESULT_OK and closes.
 */
package com.talvetor.talriro.patientcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.UploadImageFormat;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.widget.PhotoSelectFragment;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 诊疗信息修改 - 用药及处方修改界面
 *
 */
@ContentView(R.layout.activity_disease_case_modify_recipe)
public class DiseaseCaseModifyRecipeActivity extends BaseFragmentActivity
        implements View.OnClickListener, PhotoSelectFragment.IImageChangeListener {

    private static final String EXTRA_PREFIX = "DiseaseCaseModifyRecipeActivity";
    private static final String EXTRA_DOSSIER_ID = EXTRA_PREFIX + ".dossierId";
    private static final String EXTRA_PATIENT_ID = EXTRA_PREFIX + ".patientId";
    private static final String EXTRA_RECIPE_DESC = EXTRA_PREFIX + ".recipeDesc";
    private static final String EXTRA_RECIPE_PIC = EXTRA_PREFIX + ".recipePic";

    @InjectView(R.id.edit_disease_case_modify_recipe_main)
    private EditText recipeInput;

    @InjectView(R.id.button_disease_case_modify_recipe_add_photo)
    private View addPhotoButton;

    @InjectView(R.id.fragment_disease_case_modify_recipe_photo_list)
    private View photoContainer;

    /**
     * The record id is marked required for injection. The other extras are optional and stay null
     * when createIntent left them out.
     */
    @InjectExtra(value = EXTRA_DOSSIER_ID, optional = false)
    private String dossierId;

    @InjectExtra(value = EXTRA_PATIENT_ID, optional = true)
    private String patientId;

    @InjectExtra(value = EXTRA_RECIPE_DESC, optional = true)
    private String recipeDesc;

    @InjectExtra(value = EXTRA_RECIPE_PIC, optional = true)
    private String recipePic;

    /**
     * Starts as the list parsed from recipePic. submit then replaces it with the fragment's
     * current selection, which can hold network URLs of existing photos and local paths of new
     * ones.
     */
    private ArrayList<String> recipePicPaths;

    private PhotoSelectFragment photoFragment;

    /**
     * recipePic is the photo list as one encoded string, which initViews turns back into a list
     * with UploadImageFormat. Extras whose value is null are not put.
     */
    public static Intent createIntent(Context context, String dossierId, String patientId,
                                      String recipeDesc, String recipePic) {
        Intent intent = new Intent(context, DiseaseCaseModifyRecipeActivity.class);
        intent.putExtra(EXTRA_DOSSIER_ID, dossierId);
        if (patientId != null) {
            intent.putExtra(EXTRA_PATIENT_ID, patientId);
        }
        if (recipeDesc != null) {
            intent.putExtra(EXTRA_RECIPE_DESC, recipeDesc);
        }
        if (recipePic != null) {
            intent.putExtra(EXTRA_RECIPE_PIC, recipePic);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();
        initViews();
    }

    private void initActionBar() {
        ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null,
                getResources().getDrawable(R.drawable.icon_action_back),
                "用药及处方",
                "保存",
                null);
    }

    /**
     * Must run after the layout and extras are injected, since it reads both. That is why onCreate
     * calls it after super.onCreate.
     */
    private void initViews() {
        if (!StringUtils.isEmpty(recipeDesc)) {
            recipeInput.setText(recipeDesc);
            recipeInput.setSelection(recipeDesc.length());
        }

        // The first visibility state comes from the parsed list. For example, a null or empty
        // recipePic gives an empty or null list, so the add button is shown and the photo area is
        // hidden.
        recipePicPaths = (ArrayList<String>) UploadImageFormat.parseImageUrls(recipePic);
        if (recipePicPaths != null && recipePicPaths.size() > 0) {
            updateImageVisibility(true);
        } else {
            updateImageVisibility(false);
        }
        // The fragment starts from the same parsed list. The listener is set before the commit, so
        // later changes to the selection reach onImagesChanged.
        photoFragment = new PhotoSelectFragment(recipePicPaths,
                false);
        photoFragment.setImageChangeListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.fragment_disease_case_modify_recipe_photo_list,
                photoFragment);
        fragmentTransaction.commit();

        addPhotoButton.setOnClickListener(this);
    }

    /**
     * Keeps the layout in step with the fragment. Removing the last photo shows the add button
     * again, and adding the first photo hides it.
     */
    @Override
    public void onImagesChanged(ArrayList<String> items) {
        if (items != null && items.size() > 0) {
            updateImageVisibility(true);
        } else {
            updateImageVisibility(false);
        }
    }

    /**
     * Exactly one of the add button and the photo area is visible at a time. The flag picks the
     * photo area.
     */
    private void updateImageVisibility(boolean isShowContiner) {
        if (isShowContiner) {
            addPhotoButton.setVisibility(View.GONE);
            photoContainer.setVisibility(View.VISIBLE);
        } else {
            addPhotoButton.setVisibility(View.VISIBLE);
            photoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                submit();
                break;
            // Opening the photo source is handed to the fragment's own popup.
            case R.id.button_disease_case_modify_recipe_add_photo:
                if (photoFragment != null) {
                    photoFragment.openPhotoPopup();
                }
                break;
        }
    }

    /**
     * Saving needs either non-blank text or at least one photo. For example, blank text with two
     * photos is sent, while blank text with no photos only shows a toast.
     */
    private void submit() {
        String recipeText = recipeInput.getText().toString().trim();
        recipePicPaths = photoFragment.getSelectedImages();

        if (StringUtils.isEmpty(recipeText)
                && recipePicPaths.size() <= 0) {
            ToastUtils.showTopToast(this, "请填写用药说明，或上传处方单或用药图片");
        } else {
            submitRecipe(recipeText, recipePicPaths);
        }
    }

    /**
     * Only the recipe description and recipe photo slots of the task are filled. The task uploads
     * local paths and keeps network URLs as they are, and on failure the screen stays open.
     */
    private void submitRecipe(String recipeDesc, List<String> recipePicPaths) {
        new DiseaseCaseModifySubmitTask(this, dossierId, patientId,
                null, null, null, null, null,
                recipeDesc, recipePicPaths,
                new DiseaseCaseModifySubmitTask.DiseaseCaseModifySubmitListener() {
                    @Override
                    public void onSubmitSucceeded(String response) {
                        ToastUtils.showTopToast(DiseaseCaseModifyRecipeActivity.this, "提交成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onSubmitFailed(Exception e) {

                    }
                }).execute();
    }
}
