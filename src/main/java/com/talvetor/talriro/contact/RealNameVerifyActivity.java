/*
 * Lets the user attach one photo of a contact's identity document and submit it for real-name
 * verification. The screen shows the contact's masked card number, and chooses which hint and
 * sample views to show from the card type and the age. Tapping the photo opens a one-photo picker
 * (request 1) or a preview (request 0), and the result is kept in photoPath. Tapping the photo
 * container passes photoPath and the contact's card data to RealNameVerifyTask, which calls back
 * onSuccess or onFailure on this activity. Leaving the screen asks for confirmation unless the
 * skipConfirm extra is true.
 */
package com.talvetor.talriro.contact;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.doctor.ListUtils;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.preview.ImagePreviewActivity;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.utils.DisplayUtil;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.common.widget.PopupPhotoActivity;
import com.talvetor.talriro.contact.entity.request.RealNameVerifyRequest;
import com.talvetor.talriro.contact.entity.request.RealNameVerifyRequest$Listener;
import com.talvetor.talriro.contact.entity.response.RealNameVerifyResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_real_name_verify)
public class RealNameVerifyActivity extends BaseActivity implements View.OnClickListener, RealNameVerifyRequest$Listener {

    @InjectView(R.id.name)
    private TextView nameView;

    @InjectView(R.id.id_number)
    private TextView idNumberView;

    @InjectView(R.id.type)
    private TextView typeView;


    @InjectView(R.id.img)
    private ImageView photoView;

    /**
     * Required extra: bindContactInfo and submitVerify read it without a null check, so an intent
     * built without it cannot open this screen.
     */
    @InjectExtra("contact")
    private ContactEntity contact;

    @InjectView(R.id.photo_container)
    private View photoContainer;

    /**
     * Empty or null until a photo is chosen. While it is empty, tapping the photo opens the picker
     * and submitting only shows a toast. It is set from either activity result, and reset to null
     * when the preview returns an empty list.
     */
    private String photoPath;

    /**
     * When true, the back key, the bar's close button and the bottom view leave at once; when
     * false, they show the exit confirmation first.
     */
    @InjectExtra(value = "skipConfirm")
    boolean skipConfirm = false;

    @InjectView(R.id.sample_image)
    private ImageView sampleImageView;

    @InjectView(R.id.sample_text)
    private TextView sampleTextView;

    @InjectView(R.id.way)
    private View sampleLayout;


    @InjectView(R.id.hint_image)
    private ImageView hintImageView;

    @InjectView(R.id.hint_text)
    private TextView hintTextView;


    /**
     * Puts both extras under the exact keys the injected fields read; a caller that builds its own
     * intent must use the same keys.
     */
    public static Intent newIntent(Context context,ContactEntity contact,boolean skipConfirm){
       return new Intent(context,RealNameVerifyActivity.class).putExtra("contact",contact).putExtra("skipConfirm",skipConfirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();

        bindContactInfo();

        // Tapping the container submits the request, while tapping the image inside it picks or
        // previews the photo (see onClick).
        photoContainer.setOnClickListener(this);

        photoView.setOnClickListener(this);

    }

    private void setupActionBar() {
        ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null, R.drawable.btn_close, "实名认证申请");
    }


    /**
     * The card number is masked with maskIdNumber only for the identity-card type name; every
     * other type goes through maskName.
     */
    private void bindContactInfo() {
        nameView.setText(contact.getName());
        if ("身份证".equals(contact.getCardTypeName())) {
            idNumberView.setText(FormatUtils.maskIdNumber(contact.getCardNo()));
        } else {
            idNumberView.setText(FormatUtils.maskName(contact.getCardNo()));
        }

        typeView.setText(contact.getCardTypeName());

        //护照
        if ("护照".equals(contact.getCardTypeName())) {
            // Passport: no sample, and a passport-specific hint icon and text.
            sampleImageView.setVisibility(View.GONE);
            sampleTextView.setVisibility(View.GONE);
            sampleLayout.setVisibility(View.GONE);
            hintImageView.setVisibility(View.VISIBLE);
            hintTextView.setVisibility(View.VISIBLE);
            hintImageView.setImageResource(R.drawable.icon_verify_passport);
            hintTextView.setText(R.string.real_name_verify_get_passport_photo_hint);

        //身份证件 + 未成年人
        } else if ("身份证".equals(contact.getCardTypeName()) && contact.computeAgeFromCardNo() < 16) {
            // Identity card with a computed age under 16, e.g. 15, is the only case that shows the
            // sample views; at age 16 the card falls to the last branch. Each branch sets every
            // visibility itself, so no branch depends on the layout's defaults.
            sampleImageView.setVisibility(View.VISIBLE);
            sampleTextView.setVisibility(View.VISIBLE);
            sampleLayout.setVisibility(View.VISIBLE);
            hintImageView.setVisibility(View.VISIBLE);
            hintTextView.setVisibility(View.VISIBLE);
            sampleImageView.setImageResource(R.drawable.icon_verify_way);
            sampleTextView.setText(R.string.real_name_verify_sample_text);
            hintImageView.setImageResource(R.drawable.icon_verify_idcard);
            hintTextView.setText(R.string.real_name_verify_get_idcard_photo_hint);

            //成年人身份证及其他证件
        } else {
            // Adult identity cards and every other card type: sample hidden, default icon, with
            // the same hint text as the identity-card case.
            sampleImageView.setVisibility(View.GONE);
            sampleTextView.setVisibility(View.GONE);
            sampleLayout.setVisibility(View.GONE);
            hintImageView.setVisibility(View.VISIBLE);
            hintTextView.setVisibility(View.VISIBLE);
            hintImageView.setImageResource(R.drawable.icon_verify_default);
            hintTextView.setText(R.string.real_name_verify_get_idcard_photo_hint);

        }
    }

    @Override
    public void onBackPressed() {
        if (skipConfirm) {
            super.onBackPressed();
        } else {
            confirmExit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The bar's close and the bottom view follow the same exit rule as the back key.
            case R.id.actionbar_home_btn:
            case R.id.bottom:
                if (skipConfirm)
                    super.onBackPressed();
                else
                    confirmExit();
                break;
            case R.id.photo_container:
                submitVerify();
                break;
            case R.id.img:
                // With no photo yet, a tap opens the picker; the break keeps previewPhoto from
                // running with an empty path.
                if (TextUtils.isEmpty(photoPath)) {
                    choosePhoto();
                    break;
                }
                previewPhoto();
                break;
        }
    }

    /**
     * Only the listener given here finishes the screen; the user stays on it until that option is
     * chosen.
     */
    private void confirmExit() {

        DialogUtils.showFullDialog(this, getString(R.string.common_tip_dialog_tip),
                R.string.real_name_verify_confirm_exit_title,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RealNameVerifyActivity.this.finish();
                    }
                }, R.string.common_tip_dialog_operation_edit,
                null, true, null);
    }


    private void choosePhoto() {
        // maxNum 1 limits the picker to a single photo; request code 1 tells onActivityResult to
        // read the "dataList" extra.
        startActivityForResult(new Intent(this, PopupPhotoActivity.class).putExtra("maxNum", 1), 1);
    }

    private void previewPhoto() {
        ArrayList<String> list = new ArrayList<String>();
        list.add(photoPath);
        // A one-item list opened at index 0; request code 0 tells onActivityResult to read the
        // "previewImage" extra.
        startActivityForResult(ImagePreviewActivity.createIntent(this, list, 0, true), 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data leave photoPath and the image as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == 1) {
                    List<String> list = (List<String>) data.getExtras().getSerializable("dataList");
                    if (!ListUtils.isEmpty(list)) {
                        photoPath = list.get(0);
                        ImageLoader.getInstance(this).displayImage(new File(photoPath), photoView, null, DisplayUtil.dpToPx(this, 50.0F));
                    }
                } else if (requestCode == 0) {
                    List<String> list = data.getExtras().getStringArrayList("previewImage");
                    if (!ListUtils.isEmpty(list)) {
                        photoPath = list.get(0);
                        ImageLoader.getInstance(this).displayImage(new File(photoPath), photoView, null, DisplayUtil.dpToPx(this, 50.0F));
                    }else{
                        // An empty preview list means no photo is left, so the placeholder comes
                        // back and the next tap on the image opens the picker again.
                        photoPath = null;
                        photoView.setImageResource(R.drawable.icon_realname_takephoto);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }




    private void submitVerify() {
        if (TextUtils.isEmpty(photoPath)) {
            showToast("请拍照或上传证件照片");
            return;
        }
        // The contact id is what the request sends as the patient id.
        String patientId = contact.getContactId();
        String idNumber = contact.getCardNo();
        String cardType = contact.getCardType();
        // The activity is both the task's context and its listener; the task keeps the listener
        // only weakly.
        new RealNameVerifyTask(this, patientId, idNumber, cardType, photoPath, this).execute();
        showLoading();
    }

    @Override
    public void onSuccess(RealNameVerifyResponse response) {
        // Opens the status screen, then finishes this one, so going back from the status screen
        // skips this form.
        dismissLoading();
        startActivity(RealNameActivity.createIntent(this, contact));
        showToast("提交成功");
        finish();
    }

    @Override
    public void onFailure(Exception e) {
        // The screen stays open with photoPath kept, so the user can submit again.
        dismissLoading();
        showToast(ExceptionUtils.getErrorMessage(e));
    }

}
