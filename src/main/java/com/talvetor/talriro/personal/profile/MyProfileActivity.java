/*
 * Shows and edits the user's profile. A GetProfile task fetches a PersonalInfo from the server
 * stub, and applyProfile stores it in personalInfo and renders it; only then are the submit and
 * avatar click listeners bound. Sex is changed through a pop-up list, while a new ID card or name
 * arrives through activity results, and confirmExit compares these against the loaded profile
 * before leaving. Submitting runs updateProfileTask, which sends either real-name data or a sex
 * and ID card update, then finishes with RESULT_OK. A new avatar goes through pick or capture, a
 * square crop, a save to a local file and an upload.
 */
package com.talvetor.talriro.personal.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.i;
import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.UploadImageTask;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FileUtil;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ImagePathUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.Util;
import com.talvetor.talriro.common.view.PopWindowDialog;
import com.talvetor.talriro.common.view.RoundImageView;
import com.talvetor.talriro.common.view.adapter.BaseTextListSelectedAdapter;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.personal_info_layout)
public class MyProfileActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.head_image)
    RoundImageView avatarView;

    @InjectView(R.id.name_text)
    TextView nameText;

	@InjectView(R.id.sex_text)
	TextView sexText;

    @InjectView(R.id.submitButton)
    private Button submitButton;

	/**
	 * Set only by applyProfile and null until the first fetch succeeds, which is why confirmExit
	 * checks it before comparing anything.
	 */
	PersonalInfo personalInfo;
	@Inject
	ITalriroServerStub stub;

    @InjectView(R.id.head_image_layout)
    private RelativeLayout avatarLayout;

    @InjectView(R.id.name_layout)
    private RelativeLayout nameLayout;

    @InjectView(R.id.sex_layout)
    private RelativeLayout sexLayout;

    @InjectView(R.id.idcard_layout)
    private RelativeLayout idCardLayout;

    @InjectView(R.id.phone_layout)
    private RelativeLayout phoneLayout;

    @InjectView(R.id.title_name)
    private TextView idCardText;

    @InjectView(R.id.phone)
    private TextView phoneText;


	ProgressDialog progressDialog;



    /**
     * True only when the loaded name is an empty string, not null. It chooses real-name submission
     * over a plain update in updateProfileTask and picks the success toast.
     */
    boolean needRealName = false;
    /**
     * Current ID card, taken from the profile or from request code 2. Empty means none, which
     * blocks submit, and confirmExit compares it with the saved value to detect unsaved edits.
     */
    String idCard = "";
    private String phone = "";


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null, R.drawable.goback_image, "个人信息");
		// Listeners are bound only when this fetch succeeds, so until then the submit button and
		// the avatar row ignore taps.
		new GetProfile(this).execute();
	}

    final void showProfile(){


           // isNameAuthState() is true when the raw flag is 0. So a flag of 0 shows the arrow and
           // makes the name row tappable, and any other flag leaves it read-only.
           if (personalInfo.isNameAuthState() == false) {
               nameText.setText(personalInfo.getName().trim());

           } else {
               ImageView imageView = (ImageView) findViewById(R.id.name_more);
               imageView.setVisibility(View.VISIBLE);
               nameLayout.setOnClickListener(this);
               nameText.setText(trimOrEmpty(personalInfo.getName()));
           }
           //个人信息的手机显示
           if(personalInfo.isPhoneAuthState()==false){
               this.phone = personalInfo.getPhone().trim();
               phoneText.setText(FormatUtils.maskMobile(this.phone));

           }else{
               // Reached when the phone flag is 0: the arrow is shown and the row becomes
               // tappable. Both branches store the trimmed number in phone and show it masked.
               ImageView imageView = (ImageView) findViewById(R.id.phone_more);
               imageView.setVisibility(View.VISIBLE);
               phoneLayout.setOnClickListener(this);
               this.phone = trimOrEmpty(personalInfo.getPhone());
               phoneText.setText(FormatUtils.maskMobile(this.phone));

           }
           String sex = personalInfo.getSex();
           // Maps the sex code to display text. "3" shows blank, which the submit check then
           // rejects; "1" shows 男; any other value, null included, shows 女.
           sexText.setText("3".equals(sex) ? "" : ("1".equals(sex) ? "男" : "女"));
           sexLayout.setOnClickListener(this);

        // A null or empty ID card leaves idCard as "" and makes the row tappable with an arrow. A
        // present one is kept in idCard, shown masked, and the row stays without a listener.
        if (personalInfo.getIdCard() == null || "".equals(personalInfo.getIdCard())) {
            ImageView imageView = (ImageView)findViewById(R.id.idcard_more);
            imageView.setVisibility(View.VISIBLE);
            idCardLayout.setOnClickListener(this);
        } else {
            this.idCard = personalInfo.getIdCard();
            idCardText.setText(FormatUtils.maskIdNumber(idCard));
        }

	    i loader = i.a(this);
	    loader.a(personalInfo.getAvatarUrl(), avatarView);
    }

    /**
     * Called from applyProfile after every successful fetch, including reloads; setting the same
     * listener again only replaces it.
     */
    final void bindClickListeners() {
        submitButton.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back goes through confirmExit, so an edited ID card or name triggers the leave prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();

        }
        return false;
    }

    /**
     * Leaves at once when no profile has been loaded. Otherwise it finishes with RESULT_OK when
     * nothing differs, or asks whether to leave without saving or to save first.
     */
    private void confirmExit() {
       if(personalInfo==null){
           finish();
       }else {
           String savedIdCard = personalInfo.getIdCard() == null ? "" : personalInfo.getIdCard();
           // Only the ID card and name count as unsaved changes; a changed sex is not checked.
           // A null name compares as empty.
           if (savedIdCard.equals(this.idCard.trim()) && trimOrEmpty(personalInfo.getName()).equals(nameText.getText().toString().trim())) {
               setResult(RESULT_OK);
               finish();
           } else {
               AlertDialog.Builder builder = new AlertDialog.Builder(this);

               builder.setTitle("温馨提示");
               builder.setMessage("您有部分操作未保存,是否退出?");

               // Finishes without submitting anything, so the edits are dropped.
               builder.setPositiveButton("直接退出",new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(final DialogInterface dialog, final int which) {
                       finish();
                       dialog.dismiss();
                   }
               });

               builder.setNegativeButton("保存退出", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(final DialogInterface dialog, final int which) {
                       // Runs the submit checks; the save task finishes the activity itself on success.
                       MyProfileActivity.this.onClick(submitButton);
                       dialog.dismiss();
                   }
               });
               builder.show();
           }
       }
   }


	@Override
	public void onClick(View v) {
	    // Rows get listeners only after a successful load, and the name, ID card and phone rows
	    // only in their editable states.
	    switch (v.getId()) {
        case R.id.head_image_layout:
            showAvatarChooser();
            break;
        case R.id.name_layout:
            onNameClick();
            break;
        case R.id.idcard_layout:
            onIdCardClick();
            break;
        case R.id.phone_layout:
            onPhoneClick();
            break;
        case R.id.sex_layout:
            showSexDialog();
            break;

        case R.id.actionbar_home_btn:
            confirmExit();
            break;

        case R.id.submitButton:
            // Checks run in order and stop at the first failure: an empty idCard, then a blank
            // name, then blank sex text, for example a loaded code of "3" never changed. The save
            // task starts only when all three pass.
            if(idCard.length()==0){
                ToastUtils.showTopToast(MyProfileActivity.this, "身份证不可为空");
            }else if(nameText.getText().toString().trim().length()==0){
                ToastUtils.showTopToast(MyProfileActivity.this, "姓名不可为空");
            }else if(sexText.getText().toString().length()==0){
                ToastUtils.showTopToast(MyProfileActivity.this, "请选择性别");
            }else{
                new updateProfileTask(MyProfileActivity.this).execute();
            }
            break;

        default:
            break;
        }
	}

	/**
	 * The pop-up lists 男 and 女. Picking position 0 or 1 writes that text into sexText, which
	 * updateProfileTask maps to "1" or "2"; nothing is saved until submit.
	 */
	private void showSexDialog() {
		final String[] sexes = {"男", "女"};
		final PopWindowDialog dialog = new PopWindowDialog(this, new SexSelectAdapter(this, sexes));

		dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				sexText.setText(sexes[pos]);
				dialog.closeDialog();
			}
		});
	}

	private void onIdCardClick() {
    }

    private void onPhoneClick() {
	}

	private void onNameClick() {
	}

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 0 and 1 reload the profile on success, and 2 and 3 take a new ID card or name from
        // the returned extras. Codes 3001 to 3004 form the avatar chain: pick or capture, then
        // crop, then upload.
        switch (requestCode) {
        case 0:
        case 1:
            if (resultCode == Activity.RESULT_OK) {
                // should refresh profile
                new GetProfile(this).execute();
            }
            break;
        case 2:
            if (resultCode == Activity.RESULT_OK) {
                // The new value lives only in idCard until submitted, so confirmExit now counts it
                // as an unsaved change.
                this.idCard = data.getStringExtra("idcard");
                this.idCardText.setText(FormatUtils.maskIdNumber(idCard));

            }
            break;
        case 3:
            if (resultCode == Activity.RESULT_OK) {
                this.nameText.setText(data.getStringExtra("userName"));

            }
            break;
        // Gallery pick below KitKat: the returned content URI goes straight to the cropper. This
        // proceeds whenever an intent came back, whatever the result code.
        case 3001:
            if (data != null) {
                cropImage(data.getData());
            }
            break;
        // Camera capture: showAvatarChooser pointed EXTRA_OUTPUT at faceImage.jpg on external
        // storage, so the crop reads that same file.
        case 3002:
            if (resultCode != Activity.RESULT_OK) break;
            if (Util.isExternalStorageMounted()) {
                cropImage(Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), "faceImage.jpg")));
            } else {
                ToastUtils.showTopToast(this,
                        "未找到存储卡，无法存储照片！");
            }
            break;

        // Crop result: the cropped bitmap comes back in the extras because cropImage asked for
        // return-data.
        case 3003:
            if (data != null) {
                uploadCroppedImage(data);
            }
            break;

        // Gallery pick on KitKat and above: ImagePathUtil resolves the URI to a file path, and the
        // crop reads from that file.
        case 3004:
            if (data != null) {
                String realPath = ImagePathUtil.getImagePath(this,data.getData());
                cropImage(Uri.fromFile(new File(realPath)));
            }
        }
    }

    /**
     * The progress dialog appears only when extras are present. An IOException from saving
     * closes the dialog and shows a failure toast.
     */
    private void uploadCroppedImage(Intent data) {
        final Bitmap bitmap;
        final String fileurl;
        Bundle extras = data.getExtras();
        if (extras != null) {
            progressDialog = ProgressDialog.show(this, null, "正在上传...");
            // Reads the bitmap the cropper returned under "data"; if it is missing, the dialog
            // closes and a failure toast is shown.
            bitmap = (Bitmap) extras.getParcelable("data");
            if (bitmap == null) {
                progressDialog.cancel();
                ToastUtils.showTopToast(this, "头像上传失败");
            } else {
                try {
                    // The bitmap is first written to a local file because UploadImageTask takes a
                    // file path; the same progress dialog is handed to the task.
                    fileurl = saveHeadImage(bitmap);
                    UploadImageTask imageTask = new UploadImageTask(this, fileurl,
                            "/upload/userheadimage", progressDialog) {

                        @Override
                        public void onUploaded(
                                CaseHistoryUploadImageEntity entity) {

                            progressDialog.cancel();
                            // Only a response code of "0" updates the avatar, and it shows the
                            // local bitmap rather than reloading the uploaded image. Any other
                            // code just closes the dialog.
                            if (entity.code.equals("0")) {

                                avatarView.setImageBitmap(bitmap);
                                ToastUtils.showTopToast(MyProfileActivity.this, "头像上传成功");

                            }
                        }

                    };
                    imageTask.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialog.cancel();
                    ToastUtils.showTopToast(this, "头像上传失败");
                }
            }
        }

    }

    /**
     * Writes the bitmap to FileUtil.publishCashDir under the fixed name userHead.jpg, so each save
     * overwrites the last, and returns that path. The data is compressed as PNG, and the buffered
     * stream is closed in finally even if compress or flush throws.
     */
    public String saveHeadImage(Bitmap bitmap) throws IOException {
        File mFilepath = new File(FileUtil.publishCashDir);
        if (!mFilepath.exists())
            mFilepath.mkdirs();
        String filepath = FileUtil.publishCashDir + "userHead.jpg";
        File mFile = new File(filepath);
        FileOutputStream fOut = new FileOutputStream(mFile);
        BufferedOutputStream bos = new BufferedOutputStream(fOut);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        return filepath;
    }

    /**
     * Returns "" for null or empty input and the trimmed string otherwise, so callers can compare
     * or show names without a null check.
     */
    private String trimOrEmpty(String in) {
        if (in == null || "".equals(in)) return "";
        return in.trim();
    }

    /**
     * Item 0 opens a picker for any image type, with request 3004 on KitKat and above and 3001
     * below. Item 1 opens the camera with request 3002, and each path ends in cropImage.
     */
    public void showAvatarChooser() {
        String[] ways = { "从相册选择", "新拍摄一张" };

        new AlertDialog.Builder(MyProfileActivity.this)
                .setTitle("请选择照片来源?")
                .setItems(ways, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent choosePictureIntent = new Intent();
                            choosePictureIntent.setType("image/*");
                            choosePictureIntent.setAction(Intent.ACTION_GET_CONTENT);
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                                startActivityForResult(choosePictureIntent, 3004);
                            }else{
                                 startActivityForResult(choosePictureIntent, 3001);
                            }
                        }
                        if (which == 1) {
                            Intent intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            // Without mounted storage no output file is set, but 3002 is still
                            // requested, and onActivityResult then shows the no-storage toast
                            // instead of cropping.
                            if (Util.isExternalStorageMounted()) {
                                intent.putExtra(
                                        MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(new File(
                                                Environment.getExternalStorageDirectory(),
                                                "faceImage.jpg")));
                            }
                            startActivityForResult(intent, 3002);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

   /**
    * Asks a crop activity for a square 1:1 crop scaled to 200 by 200 pixels, returned as a bitmap
    * in the result extras under request code 3003, where uploadCroppedImage reads it.
    */
   public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3003);
    }

    /**
     * Feeds the sex options array to the pop-up list; each position's item object and item text
     * are both that array string.
     */
    class SexSelectAdapter extends BaseTextListSelectedAdapter {

        private String[] sexes;

        public SexSelectAdapter(Context context, String[] sexes) {
            super(context, false);
            this.sexes = sexes;
        }

        @Override
        public Object getItem(int position) {
            return sexes[position];
        }

        @Override
        protected int getDataCount() {
            return sexes.length;
        }

        @Override
        protected String getItemText(int position) {
            return sexes[position];
        }

    }


    /**
     * call() returns the stub's PersonalInfo, and onSuccess casts it and hands it to applyProfile.
     * It runs on create and again after request codes 0 and 1.
     */
    class GetProfile extends ProgressRoboAsyncTask {

        protected GetProfile(Activity activity) {
            super(activity);
        }

        public PersonalInfo fetchProfile() throws OperationFailedException, IOException, JSONException {
            return stub.getPersonalInfo(true);
        }
        protected void applyProfile(PersonalInfo loadedInfo) throws NameNotFoundException, OperationFailedException {
            super.onSuccess(loadedInfo);

            personalInfo = loadedInfo;
            // For example, a name of "" makes needRealName true, while a null or non-empty name
            // leaves it false.
            needRealName = personalInfo.getName() != null && personalInfo.getName().length() == 0;
            showProfile();
            bindClickListeners();
        }
        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return fetchProfile();
        }

        @Override
        protected void onSuccess(Object t) throws NameNotFoundException, OperationFailedException {
            applyProfile((PersonalInfo) t);
        }



    }

    /**
     * call() picks the endpoint by needRealName, and onSuccess passes the server's string result
     * to handleSubmitResult.
     */
    class updateProfileTask extends ProgressRoboAsyncTask {

        protected updateProfileTask(Activity activity) {
            super(activity);
        }

        /**
         * Any sex text other than "男", including blank, is sent as "2". Both the submit button and
         * save-and-exit reject blank.
         */
        public String submitProfile() throws OperationFailedException, IOException, JSONException {
            // The real-name call sends the trimmed name with the sex code and idCard. The plain
            // update sends only the sex code and idCard, so an edited name is not sent in that
            // case.
            return needRealName ? stub.submitRealName(
                    MyProfileActivity.this.nameText.getText().toString().trim(),
                    sexText.getText().toString().equals("男") ? "1" : "2", idCard
            ) : stub.updatePersonalInfo(
                    sexText.getText().toString().equals("男") ? "1" : "2", idCard
            );
        }
        /**
         * After the superclass success handling runs, this sets RESULT_OK, finishes the activity
         * and shows a toast chosen by needRealName.
         */
        protected void handleSubmitResult(String result) throws NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            MyProfileActivity.this.setResult(RESULT_OK);
            finish();
            if (needRealName) {
                ToastUtils.showTopToast(MyProfileActivity.this,"实名认证成功");
            } else {
                ToastUtils.showTopToast(MyProfileActivity.this,"保存个人信息成功");
            }
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return submitProfile();
        }

        @Override
        protected void onSuccess(Object t) throws NameNotFoundException, OperationFailedException {
            handleSubmitResult((String) t);
        }

    }
}
