/*
 * Lets the user edit the examination and test report part of a case record: a short text
 * description plus photos of the reports. The structure matches the recipe screen. createIntent
 * carries the encoded photo string, initViews parses it into a PhotoSelectFragment, and
 * onImagesChanged switches between the add button and the photo area. submit sends the text and
 * the fragment's selection through DiseaseCaseModifySubmitTask in the report slots. On success the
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
 * 诊疗信息修改 - 检查检验修改界面
 *
 */
@ContentView(R.layout.activity_disease_case_modify_report)
public class DiseaseCaseModifyReportActivity extends BaseFragmentActivity
        implements View.OnClickListener, PhotoSelectFragment.IImageChangeListener {

    private static final String EXTRA_PREFIX = "DiseaseCaseModifyReportActivity";
    private static final String EXTRA_DOSSIER_ID = EXTRA_PREFIX + ".dossierId";
    private static final String EXTRA_PATIENT_ID = EXTRA_PREFIX + ".patientId";
    private static final String EXTRA_REPORT_DESC = EXTRA_PREFIX + ".reportDesc";
    private static final String EXTRA_REPORT_PIC = EXTRA_PREFIX + ".reportPic";

    @InjectView(R.id.edit_disease_case_modify_report_main)
    private EditText reportInput;

    @InjectView(R.id.button_disease_case_modify_report_add_photo)
    private View addPhotoButton;

    @InjectView(R.id.fragment_disease_case_modify_report_photo_list)
    private View photoContainer;

    /**
     * The record id is marked required for injection. The other extras are optional and stay null
     * when createIntent left them out.
     */
    @InjectExtra(value = EXTRA_DOSSIER_ID, optional = false)
    private String dossierId;

    @InjectExtra(value = EXTRA_PATIENT_ID, optional = true)
    private String patientId;

    @InjectExtra(value = EXTRA_REPORT_DESC, optional = true)
    private String reportDesc;

    @InjectExtra(value = EXTRA_REPORT_PIC, optional = true)
    private String reportPic;

    /**
     * Starts as the list parsed from reportPic. submit then replaces it with the fragment's
     * current selection, which mixes network URLs of existing photos with local paths of new ones.
     */
    private ArrayList<String> reportPicPaths;

    private PhotoSelectFragment photoFragment;

    /**
     * reportPic is the photo list as one encoded string, which initViews parses with
     * UploadImageFormat. Extras whose value is null are not put.
     */
    public static Intent createIntent(Context context, String dossierId, String patientId,
                                      String reportDesc, String reportPic) {
        Intent intent = new Intent(context, DiseaseCaseModifyReportActivity.class);
        intent.putExtra(EXTRA_DOSSIER_ID, dossierId);
        if (patientId != null) {
            intent.putExtra(EXTRA_PATIENT_ID, patientId);
        }
        if (reportDesc != null) {
            intent.putExtra(EXTRA_REPORT_DESC, reportDesc);
        }
        if (reportPic != null) {
            intent.putExtra(EXTRA_REPORT_PIC, reportPic);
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
                "检查检验",
                "保存",
                null);
    }

    /**
     * Reads the injected views and extras, so it runs after super.onCreate in onCreate.
     */
    private void initViews() {
        if (!StringUtils.isEmpty(reportDesc)) {
            reportInput.setText(reportDesc);
            reportInput.setSelection(reportDesc.length());
        }

        // The first visibility state comes from the parsed list. For example, a reportPic that
        // parses to two URLs hides the add button and shows the photo area.
        reportPicPaths = (ArrayList<String>) UploadImageFormat.parseImageUrls(reportPic);
        if (reportPicPaths != null && reportPicPaths.size() > 0) {
            updateImageVisibility(true);
        } else {
            updateImageVisibility(false);
        }
        // The fragment starts from the same parsed list. The listener is set before the commit, so
        // selection changes reach onImagesChanged.
        photoFragment = new PhotoSelectFragment(reportPicPaths,
                false);
        photoFragment.setImageChangeListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.fragment_disease_case_modify_report_photo_list,
                photoFragment);
        fragmentTransaction.commit();

        addPhotoButton.setOnClickListener(this);
    }

    /**
     * Keeps the layout in step with the fragment's selection. An empty or null list brings the add
     * button back.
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
            case R.id.button_disease_case_modify_report_add_photo:
                if (photoFragment != null) {
                    photoFragment.openPhotoPopup();
                }
                break;
        }
    }

    /**
     * Saving needs either non-blank text or at least one photo. For example, a text of only spaces
     * is trimmed to empty, and with no photos it only shows a toast.
     */
    private void submit() {
        String reportText = reportInput.getText().toString().trim();
        reportPicPaths = photoFragment.getSelectedImages();

        if (StringUtils.isEmpty(reportText)
                && reportPicPaths.size() <= 0) {
            ToastUtils.showTopToast(this, "请简单描述检查检验结果，或上传检查报告图片");
        } else {
            submitReport(reportText, reportPicPaths);
        }
    }

    /**
     * Only the report description and report photo slots, the sixth and seventh task arguments
     * after the ids, are filled. On failure the screen stays open.
     */
    private void submitReport(String reportText, List<String> reportPicPaths) {
        new DiseaseCaseModifySubmitTask(this, dossierId, patientId,
                null, null, null, reportText, reportPicPaths, null, null,
                new DiseaseCaseModifySubmitTask.DiseaseCaseModifySubmitListener() {
                    @Override
                    public void onSubmitSucceeded(String response) {
                        ToastUtils.showTopToast(DiseaseCaseModifyReportActivity.this, "提交成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onSubmitFailed(Exception e) {

                    }
                }).execute();
    }
}
