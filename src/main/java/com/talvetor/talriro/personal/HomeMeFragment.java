/*
 * Runs the personal "me" page: it shows the user's profile and two counters, opens related screens
 * when rows are tapped, and lets the user pick, crop and upload a new avatar. Background tasks
 * call the injected server stubs and apply their results to the views on success. refreshProfile
 * first redraws from the cached personalInfo and counts, then starts the profile and statistics
 * tasks. Avatar changes chain activity results: the source dialog starts the gallery (code 5 or 6)
 * or the camera (7), cropImage asks for code 8, and that result is saved to userHead.jpg and
 * uploaded.
 */
package com.talvetor.talriro.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g;
import com.a.a.i;
import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.UploadImageTask;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.server.task.GetH5UrlTask$GetH5UrlListener;
import com.talvetor.talriro.common.statistics.StatUtils;
import com.talvetor.talriro.common.utils.FileUtil;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ImagePathUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.Util;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.consult.after.followupvisit.MyFollowUpListActivity;
import com.talvetor.talriro.contact.MyContactActivity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderListActivity;
import com.talvetor.talriro.message.MessageListActivity;
import com.talvetor.talriro.personal.familycase.FamilyCaseMainActivity;
import com.talvetor.talriro.personal.me.AttentionDoctorActivity;
import com.talvetor.talriro.personal.me.MyConsultHistoryActivity;
import com.talvetor.talriro.personal.me.MyOrdersActivity;
import com.talvetor.talriro.personal.me.UserStatisticsEntity;
import com.talvetor.talriro.personal.profile.PersonalInfo;
import com.talvetor.talriro.personal.setting.SettingActivity;
import com.talvetor.tipstatistic.EventManager;
import com.talvetor.tipstatistic.entity.PageEventEntity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;

import roboguice.inject.InjectView;
import roboguice.util.RoboAsyncTask;

public class HomeMeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreate from the host activity's application. It supplies the login name for the
     * page event and stores a verified profile.
     */
    TalriroApplication application;

    /**
     * Shown only when the profile status is 1, and unverifiedView is shown otherwise, so exactly
     * one of the two is visible after each redraw.
     */
    @InjectView(R.id.me_sex_age_icon)
    ImageView verifiedIconView;
    @InjectView(R.id.me_im_avatar)
    ImageView avatarView;
    @InjectView(R.id.me_username)
    TextView nameView;
    @InjectView(R.id.me_id_not_verified)
    TextView unverifiedView;
    /**
     * Shows the contact count from the statistics task, and is also a tap target that opens the
     * contact list.
     */
    @InjectView(R.id.me_followUp_count)
    TextView followCountView;
    /**
     * Shows the sum of attended doctors and other attentions, and is also a tap target that opens
     * the attention list.
     */
    @InjectView(R.id.me_order_count)
    TextView orderCountView;

    /**
     * Only GetProfile uses this stub; the other tasks and the pending-data checks use mStub.
     */
    @Inject
    ITalriroServerStub stub;

    @InjectView(R.id.me_account_line)
    private View accountView;
    @InjectView(R.id.me_order_line)
    private View ordersView;
    @InjectView(R.id.me_contact_line)
    private View contactView;
    @InjectView(R.id.me_reserved_line)
    private View reservedRowView;
    @InjectView(R.id.me_offline_line)
    private View offlineListView;
    @InjectView(R.id.me_my_attention_line)
    private View attentionView;
    @InjectView(R.id.medicine_ordes_line)
    private View medicineOrderView;
    @InjectView(R.id.me_feedback_line)
    private View feedbackView;
    @InjectView(R.id.me_followUp_line)
    private View followUpView;
    @InjectView(R.id.me_family_line)
    private View familyCaseView;
    @InjectView(R.id.me_setting_line)
    private View settingView;
    @InjectView(R.id.me_consult_history_line)
    private View consultHistoryView;

    @InjectView(R.id.me_follow_up_bar_contact_count)
    private TextView contactCountView;
    @InjectView(R.id.me_myattention_bar_contact_count)
    private TextView attentionCountView;

    /**
     * Last counts written by GetUserStatisticsTask, or 0 after a failure. appointmentCount holds
     * the contact count and consultCount the attention total, and refreshProfile writes both back
     * to the views before new statistics arrive.
     */
    int appointmentCount;
    int consultCount;
    /**
     * Obtained once in onCreate through i.a(activity) and reused for every avatar draw on this
     * page.
     */
    i imageLoader;
    /**
     * Last profile applied by GetProfile. It is null until then and set back to null if a fetch
     * returns null, which turns off the contact-list taps.
     */
    PersonalInfo personalInfo;
    private StatUtils statUtils;

    @Inject
    ITalriroServerStub mStub;

    /**
     * A new dialog is created for each upload in uploadAvatar, and the upload callback cancels it
     * through this field.
     */
    ProgressDialog progressDialog;

    private Resources resources;
    /**
     * Becomes true only after an upload answers with code "0". From then on refreshProfile prefers
     * the local userHead.jpg over the profile's avatar URL.
     */
    boolean headUploaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends one page-visit event per fragment creation, carrying the login name as token, the
        // current time, this page's name from StatUtils and the referring page from DotManager.
        PageEventEntity entity = new PageEventEntity();
        application = (TalriroApplication) getActivity().getApplication();
        entity.setToken(application.getUserData().getLoginName());
        entity.setVisitTime(System.currentTimeMillis());
        statUtils = StatUtils.getInstance(getActivity());
        entity.setPageName(statUtils.getEventName(this));
        entity.setReferPageName(DotManager.getInstance().getDotSource());
        EventManager.sendEvent(entity, getActivity());
        imageLoader = i.a(getActivity());
        resources = getActivity().getResources();
    }

    /**
     * Redraws at once from the cached profile and counts so the page is filled while the two tasks
     * below run. With no cached profile the views are left alone and only the tasks start.
     */
    private void refreshProfile() {
        if (personalInfo != null) {
            nameView.setText(personalInfo.getName());
            g decorator = ImageDecoratorUtils.getDecoratorOne(getActivity());
            // The view is reset to the default head before each loader call.
            avatarView.setImageResource(R.drawable.default_head);
            // Before any upload the profile URL is used. After one, the file written by saveBitmap
            // is used if it still exists, and the URL otherwise.
            if (!headUploaded) {
                imageLoader.a(personalInfo.getAvatarUrl(), avatarView, decorator);
            } else {
                if (new File(FileUtil.publishCashDir + "userHead.jpg").exists()) {
                    imageLoader.a(new File(FileUtil.publishCashDir + "userHead.jpg"), avatarView, decorator, 0);
                } else {
                    imageLoader.a(personalInfo.getAvatarUrl(), avatarView, decorator);
                }
            }
            // Status 1 counts as verified, so the icon is shown and the not-verified label hidden.
            // Any other status hides the icon, shows the label and blanks the name set just above.
            if (1 == personalInfo.getStatus()) {
                verifiedIconView.setVisibility(View.VISIBLE);
                unverifiedView.setVisibility(View.GONE);
            } else {
                verifiedIconView.setVisibility(View.GONE);
                unverifiedView.setVisibility(View.VISIBLE);
                nameView.setText("");
            }

            // Concatenating with "" turns the stored ints into text, so before any statistics load
            // both views read "0".
            followCountView.setText("" + appointmentCount);
            orderCountView.setText("" + consultCount);
        }

        // Both tasks are started on every call, even when nothing was cached, and their results
        // arrive through their onSuccess methods.
        new GetProfile(getActivity()).execute();
        new GetUserStatisticsTask(getActivity()).execute();
    }

    /**
     * Fetches the profile through stub in the background; call delegates to fetchProfile and
     * onSuccess to applyProfile.
     */
    class GetProfile extends ProgressRoboAsyncTask {

        protected GetProfile(Activity activity) {
            super(activity, false, true);
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return fetchProfile();
        }

        @Override
        protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
            applyProfile((PersonalInfo) o);
        }

        public PersonalInfo fetchProfile() throws OperationFailedException, IOException, JSONException {
            return stub.getPersonalInfo(true);
        }

        protected void applyProfile(PersonalInfo data) throws PackageManager.NameNotFoundException, OperationFailedException {
            // The base onSuccess runs first, so it runs even when the stopped check below returns
            // early.
            super.onSuccess(data);
            // While stopped is true the result is dropped, and neither personalInfo nor any view
            // changes.
            if (stopped) {
                return;
            }

            // Assigned before the null check, so a null result clears the cached profile.
            personalInfo = data;
            g decorator = ImageDecoratorUtils.getDecoratorOne(getActivity());
            if (data != null) {
                avatarView.setImageResource(R.drawable.default_head);
                imageLoader.a(data.getAvatarUrl(), avatarView, decorator);
                nameView.setText(personalInfo.getName());

                // Only a verified profile is passed to updateUserInfo and makes the name visible;
                // any other status blanks the name text.
                if (1 == personalInfo.getStatus()) {
                    application.updateUserInfo(data);
                    nameView.setVisibility(View.VISIBLE);
                    verifiedIconView.setVisibility(View.VISIBLE);
                    unverifiedView.setVisibility(View.GONE);
                } else {
                    verifiedIconView.setVisibility(View.GONE);
                    unverifiedView.setVisibility(View.VISIBLE);
                    nameView.setText("");
                }
            }
        }

    }

    /**
     * Loads the user counters through mStub and writes them both to the count views and to the
     * fields that refreshProfile reuses.
     */
    class GetUserStatisticsTask extends RoboAsyncTask<UserStatisticsEntity> {

        public GetUserStatisticsTask(Context context) {
            super(context);
        }

        @Override
        protected void onSuccess(UserStatisticsEntity entity) throws Exception {
            super.onSuccess(entity);
            followCountView.setText("" + entity.getContactCount());
            // The second counter adds two values, so 3 attended doctors and 2 other attentions
            // show as "5".
            orderCountView.setText("" + (entity.getAttentionDoctorCount() + entity.getAttentionOtherCount()));
            appointmentCount = entity.getContactCount();
            consultCount = entity.getAttentionDoctorCount() + entity.getAttentionOtherCount();
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            // Any failure sets both the cached counts and the views to 0, so older counts are not
            // left on screen.
            appointmentCount = 0;
            consultCount = 0;
            followCountView.setText("0");
            orderCountView.setText("0");
        }

        @Override
        public UserStatisticsEntity call()
                throws OperationFailedException, IOException, JSONException {
            return fetchStatistics();
        }

        public UserStatisticsEntity fetchStatistics()
                throws OperationFailedException, IOException, JSONException {
            return mStub.getUserStatistics();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached, because the fragment manager adds it to the
        // container itself.
        return inflater.inflate(R.layout.inf_view_iphone_grouping, container, false);
    }

    /**
     * All tappable rows, the avatar, the not-verified label and the four count views share this
     * fragment as listener, and onClick tells them apart by id.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ordersView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        contactView.setOnClickListener(this);
        consultHistoryView.setOnClickListener(this);
        followUpView.setOnClickListener(this);
        medicineOrderView.setOnClickListener(this);
        reservedRowView.setOnClickListener(this);
        attentionView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        familyCaseView.setOnClickListener(this);
        offlineListView.setOnClickListener(this);
        unverifiedView.setOnClickListener(this);
        followCountView.setOnClickListener(this);
        contactCountView.setOnClickListener(this);
        orderCountView.setOnClickListener(this);
        attentionCountView.setOnClickListener(this);
        accountView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    boolean stopped = false;

    /**
     * The page refreshes only when mStub reports pending data; otherwise it keeps what it showed.
     * stopped is cleared after the tasks are started, and they deliver their results later.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mStub.hasPendingData()) {
            refreshProfile();
        }
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Makes GetProfile drop results that arrive while the fragment is not started.
        stopped = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_msg:
                if (mStub.hasPendingData()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MessageListActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(LoginActivity.createIntent());
                }
                break;
            // The contact list opens only once a profile has been applied. Before that, or after a
            // null profile, these taps do nothing.
            case R.id.me_follow_up_bar_contact_count:
            case R.id.me_contact_line:
            case R.id.me_followUp_count:
                if (personalInfo != null) {
                    startActivity(new Intent(getActivity(), MyContactActivity.class));
                }
                break;
            case R.id.me_im_avatar:          //个人头像
                showAvatarSourceDialog();
                break;
            case R.id.me_account_line:       //个人账号信息
            case R.id.me_id_not_verified:
                // Account info is a web page: GetH5UrlTask resolves the "profile-acctinfo" key,
                // and the listener opens the URL it gets in WebShareAcvtiity.
                new GetH5UrlTask(getActivity(), "profile-acctinfo", new GetH5UrlTask$GetH5UrlListener() {
                    @Override
                    public void onUrl(String title, String url) {
                        startActivity(WebShareAcvtiity.createIntent(getActivity(), url, false, 0));
                    }
                }).execute();

                break;
            case R.id.me_order_line:         //就医订单
                startActivity(MyOrdersActivity.createIntent(getActivity(), 0));
                break;
            case R.id.me_family_line:          //就诊人管理
                Intent intent = new Intent(getActivity(), FamilyCaseMainActivity.class);
                startActivity(intent);
                break;
            case R.id.me_my_attention_line:  //我的关注
            case R.id.me_myattention_bar_contact_count:
            case R.id.me_order_count:
                // The attention targets record a stat event through DotManager before the list
                // opens, and consult history below is tracked the same way.
                DotManager.getInstance().trackStatEvent(this, getActivity(), AttentionDoctorActivity.class, "wo_wdgz", "1", "401");
                startActivity(new Intent(getActivity(), AttentionDoctorActivity.class));
                break;
            case R.id.me_consult_history_line: //咨询记录
                DotManager.getInstance().trackStatEvent(this, getActivity(), MyConsultHistoryActivity.class, "wo_wdzx", "1", "401");
                startActivity(new Intent(getActivity(), MyConsultHistoryActivity.class));
                break;
            case R.id.me_offline_line:       //离线就诊清单
                // The offline list and the feedback page are web pages whose address comes from
                // mStub.buildSignature in a background task; the task classes at the end open
                // them.
                GetOfflineSourseListTask task = new GetOfflineSourseListTask(getActivity());
                task.execute();
                break;
            case R.id.me_feedback_line:      //问题反馈
                GetFeedBackSourseListTask getFeedBackSourseListTask = new GetFeedBackSourseListTask(getActivity());
                getFeedBackSourseListTask.execute();
                break;
            case R.id.me_followUp_line:      //我的随访
                startActivity(MyFollowUpListActivity.createIntent(getActivity()));
                break;
            case R.id.medicine_ordes_line:   //药品订单
                startActivity(MedicineOrderListActivity.createIntent(getActivity()));
                break;
            case R.id.me_setting_line:       //设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * Offers two sources, and the item index decides the request: 0 starts the content picker and
     * 1 the camera. Cancel only closes the dialog.
     */
    public void showAvatarSourceDialog() {
        final String[] items = new String[]{"从相册选择", "新拍摄一张"};
        //Create and show the dialog.
        AlertDialog dlg = new AlertDialog.Builder(getActivity())
                .setTitle("请选择照片来源?")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent i = new Intent();
                            i.setType("image/*");
                            i.setAction(Intent.ACTION_GET_CONTENT);
                            // KitKat and later use code 6 and older versions use code 5, because
                            // onActivityResult converts a code 6 URI to a file path before
                            // cropping.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                getActivity().startActivityForResult(i, 6);
                            } else {
                                getActivity().startActivityForResult(i, 5);
                            }
                        }
                        // When storage is mounted, the camera is asked to write faceImage.jpg on
                        // external storage, which code 7 reads back. Without storage the intent
                        // has no output, and code 7 shows a toast instead.
                        if (which == 1) {
                            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 判断存储卡是否可以用，可用进行存储
                            if (Util.isExternalStorageMounted()) {
                                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                                "faceImage.jpg")));
                            }
                            // All three requests are started from the host activity, using the
                            // codes that onActivityResult below switches on.
                            getActivity().startActivityForResult(intentFromCapture, 7);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        dlg.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;

        }
        Uri uri;
        switch (requestCode) {
            // For the older picker, the returned URI goes to the cropper unchanged.
            case 5:
                if (data != null) {
                    uri = data.getData();
                    cropImage(uri);
                }
                break;
            case 6:
                if (data != null) {
                    // For the KitKat picker, ImagePathUtil turns the URI into a path, and a file
                    // URI built from that path goes to the cropper.
                    Uri fileUri = data.getData();
                    String url = ImagePathUtil.getImagePath(getActivity(), fileUri);
                    cropImage(Uri.fromFile(new File(url)));
                }
                break;
            case 7:
                // 拍照的图片保存在存储卡的 faceImage.jpg 中
                if (Util.isExternalStorageMounted()) {
                    cropImage(
                            Uri.fromFile(
                                    new File(Environment.getExternalStorageDirectory(), "faceImage.jpg")));

                } else {
                    ToastUtils.showTopToast(getActivity(),
                            "未找到存储卡，无法存储照片！");
                }
                break;
            case 8:
                // A crop result without data is ignored.
                if (data != null) {
                    uploadAvatar(data);
                }
                break;
            default:
                break;
        }

    }

    //裁剪图片方法实现
    public void cropImage(Uri uri) {
        // Requests a square crop scaled to 200×200 with return-data set, so the bitmap comes back
        // under the "data" extra that uploadAvatar reads. Request code 8 routes the result there.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        getActivity().startActivityForResult(intent, 8);
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(Intent data) {
        Bundle extras = data.getExtras();
        // The dialog is shown before the extras are checked. It is cancelled on missing extras or
        // bitmap, on a failed save, or in onUploaded.
        progressDialog = ProgressDialog.show(getActivity(), null, "正在上传...");
        if (extras != null) {
            // The cropped bitmap requested by return-data in cropImage.
            Bitmap photo = extras.getParcelable("data");
            if (photo == null) {
                progressDialog.cancel();
                ToastUtils.showTopToast(getActivity(), "头像上传失败");
            } else {
                try {
                    // The bitmap is written to userHead.jpg first, and that path is what
                    // UploadImageTask sends to /upload/userheadimage.
                    final String filePath = saveBitmap(photo);
                    String url = "/upload/userheadimage";
                    new UploadImageTask(getActivity(), filePath, url, progressDialog) {
                        @Override
                        public void onUploaded(CaseHistoryUploadImageEntity entity) {
                            HomeMeFragment.this.progressDialog.cancel();
                            // Code "0" counts as success: the avatar is redrawn from the saved
                            // file and headUploaded is set. Any other code only closes the dialog,
                            // with no toast.
                            if (entity.code.equals("0")) {
                                g decorator = ImageDecoratorUtils.getDecoratorOne(HomeMeFragment.this.getActivity());
                                imageLoader.a();
                                imageLoader.a(new File(filePath), avatarView, decorator, 0);
                                headUploaded = true;
                                ToastUtils.showTopToast(HomeMeFragment.this.getActivity(), "头像上传成功");
                            }
                        }
                    }.execute();
                } catch (IOException e) {
                    // A failed save stops the upload: the dialog closes and the failure toast is
                    // shown.
                    e.printStackTrace();
                    progressDialog.cancel();
                    ToastUtils.showTopToast(getActivity(), "头像上传失败");
                }
            }
        } else {
            progressDialog.cancel();
            ToastUtils.showTopToast(getActivity(), "头像上传失败");
        }
    }

    /**
     * Writes to one fixed path, so each upload overwrites the previous head image, and creates the
     * directory first if it is missing. The returned path serves the upload and later
     * refreshProfile draws.
     */
    public String saveBitmap(Bitmap mBitmap) throws IOException {
        File dir = new File(FileUtil.publishCashDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String filePath = FileUtil.publishCashDir + "userHead.jpg";
        File file = new File(filePath);
        FileOutputStream outStream = new FileOutputStream(file);
        BufferedOutputStream outBuffStream = new BufferedOutputStream(outStream);
        try {
            // The bitmap is encoded as PNG, and Android ignores the quality value 90 for that
            // format.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, outBuffStream);
            outBuffStream.flush();
        } finally {
            // Closing the buffered stream also closes outStream, and it happens even when compress
            // or flush throws.
            outBuffStream.close();
        }
        return filePath;
    }

    /**
     * Builds the signed offline-list address through mStub in the background and opens it in
     * WebShareAcvtiity on success; call goes to fetchOfflineList and onSuccess to openPage.
     */
    class GetOfflineSourseListTask extends ProgressRoboAsyncTask {

        protected GetOfflineSourseListTask(Activity activity) {
            super(activity);
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return fetchOfflineList();
        }

        @Override
        protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
            openPage((String) o);
        }

        public String fetchOfflineList() throws OperationFailedException, IOException, JSONException {
            // The string buildSignature returns is used directly as the page URL, with null as the
            // second argument.
            return mStub.buildSignature("offline-list", null);
        }

        protected void openPage(String data) throws PackageManager.NameNotFoundException, OperationFailedException {
            // The base onSuccess runs before the web page is started.
            super.onSuccess(data);
            startActivity(WebShareAcvtiity.createIntent(getActivity(), data, false, 0));
        }

    }

    /**
     * Follows the same pattern as GetOfflineSourseListTask, but with the "user-helper-home" key,
     * and serves the feedback row.
     */
    class GetFeedBackSourseListTask extends ProgressRoboAsyncTask {

        protected GetFeedBackSourseListTask(Activity activity) {
            super(activity);
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return fetchHelpPage();
        }

        @Override
        protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
            openPage((String) o);
        }

        public String fetchHelpPage() throws OperationFailedException, IOException, JSONException {
            return mStub.buildSignature("user-helper-home", null);
        }

        protected void openPage(String data) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(data);
            startActivity(WebShareAcvtiity.createIntent(getActivity(), data, false, 0));
        }

    }

}
