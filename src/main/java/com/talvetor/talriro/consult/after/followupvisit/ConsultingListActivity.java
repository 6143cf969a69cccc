/*
 * Hosts the consulting screen between one patient and one doctor, whose ids arrive as intent
 * extras. ConsultingListFragment is built from those ids and placed in consult_pager, while the
 * header views and action bar title show the doctor once showDoctorInfo supplies the details.
 * Images picked from the gallery or taken with the camera come back through onActivityResult, are
 * resolved to file paths and passed to BitmapUtil. Its finish callback turns each saved path into
 * a ConsultMessageEntity that is appended to and sent through the fragment, carrying the doctor
 * fields stored by showDoctorInfo.
 */
package com.talvetor.talriro.consult.after.followupvisit;
import com.talvetor.talriro.common.view.utils.BitmapUtil$BitmapFinishListener;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.Utils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.BitmapUtil;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.personal.familycase.FamilyCaseMainActivity;
import com.talvetor.talriro.push.entity.Constant;

import java.io.File;
import java.io.FileNotFoundException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_consulting_list)
public class ConsultingListActivity extends BaseFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.department_name)
    private TextView departmentView;

    @InjectView(R.id.go_family_case)
    private View familyCaseView;

    @InjectView(R.id.alias)
    private TextView doctorNameView;

    @InjectView(R.id.title)
    private TextView titleView;

    /**
     * Filled by RoboGuice from the extra that newIntent writes under the same key.
     */
    @InjectExtra(CONSULTING_LIST_PATIENT_ID)
    private String patientId;

    @InjectExtra(CONSULTING_LIST_DOCTOR_USER_ID)
    private String doctorUserId;

    private String doctorTitle;
    private String doctorName;
    private String department;
    private String doctorAlias;
    private String doctorSurname;

    /**
     * Created in initFragment; if newInstance throws, the activity finishes before any transaction
     * is made.
     */
    private ConsultingListFragment consultingFragment;
    @Inject
    private ITalriroServerStub mStub;

    private static final String CONSULTING_LIST_PATIENT_ID = "ConsultingListActivity.patientId";
    private static final String CONSULTING_LIST_DOCTOR_USER_ID = "ConsultingListActivity.doctorUserId";

    /**
     * Throws NullPointerException when StringUtils.isEmpty reports either id, so callers must
     * supply both; the extra keys match the InjectExtra fields above.
     */
    public static Intent newIntent(final Context context, final String doctorUserId, final String patientId){
        if(StringUtils.isEmpty(doctorUserId)||StringUtils.isEmpty(patientId)){
            throw new NullPointerException();
        }

        final Intent intent = new Intent(context,ConsultingListActivity.class);
        intent.putExtra(CONSULTING_LIST_DOCTOR_USER_ID, doctorUserId);
        intent.putExtra(CONSULTING_LIST_PATIENT_ID, patientId);

        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is set up before any doctor details exist, so the title first reads just
        // "医生"; showDoctorInfo calls initActionBar again once the alias is known.
        initActionBar();
        initFragment();
    }

    /**
     * If newInstance throws, the error is printed and the activity finishes.
     */
    private void initFragment() {
        try {
            consultingFragment = ConsultingListFragment.newInstance(doctorUserId,patientId);
        }catch (Exception e){
            e.printStackTrace();
            finish();
            return;
        }

        // replace swaps out any fragment already in consult_pager; the family case click listener
        // is attached only after a successful commit.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.consult_pager,consultingFragment);
        ft.commit();
        familyCaseView.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    private void initActionBar() {
        ActionBar bar = getActionBar();
        // A null alias becomes an empty string so the title never starts with "null"; the field
        // keeps that empty value, which later messages also carry.
        if(doctorAlias==null){
            doctorAlias="";
        }
        ActionBarUtils.setupActionBarWithIconId(this, bar, null, R.drawable.icon_reply_black, doctorAlias+"医生");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.go_family_case:
                // Opens the family case screen for this patient with the flag set to true.
                startActivity(FamilyCaseMainActivity.createIntent(this, patientId,true));
                break;
        }
    }


    /**
     * Stores the doctor details for later image messages, fills the header views (chat_name is a
     * format string taking the doctor name) and rebuilds the action bar title with the new alias.
     */
    public void showDoctorInfo(String title,String name,String department, String alias,String surname){
        doctorTitle = title;
        doctorName = name;
        this.department = department;
        doctorAlias = alias;
        doctorSurname = surname;

        doctorNameView.setText(getString(R.string.chat_name,doctorName));
        titleView.setText(doctorTitle);
        departmentView.setText(this.department);
        initActionBar();
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled: request code 1 with data carries a picked image URI, and code
        // 2 reads the fixed cache file under Constant.talriroDir.
        if(resultCode == Activity.RESULT_OK){
            String filePath;
            BitmapUtil bitmapUtil = new BitmapUtil(bitmapFinishListener);
            String cachePath = Constant.talriroDir + "/carmerCache.jpg";
            if (requestCode == 1 && data != null) {//调用系统图片
                 filePath = getRealPathFromUri(data.getData());//根据Uri获取文件路径
                // 选择系统图库
                bitmapUtil.loadImage(this, filePath, true);
            } else if (requestCode == 2) {//调用自身照相机
                // insertImage copies this file into the media store and returns a content URI
                // string; a null return sends nothing, and a FileNotFoundException is only
                // printed.
                File photo = new File(Constant.talriroDir+"/carmerCache.jpg");
                Uri uri;
                try {
                    String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), photo.getAbsolutePath(), null, null);
                    if (inserted == null) {
                        return;
                    }
                    uri = Uri.parse(inserted);
                    filePath = getRealPathFromUri(uri);
                    bitmapUtil.loadImage(this, filePath, true);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * BitmapUtil reports the saved file path here, and each report sends one image message.
     */
    private BitmapUtil$BitmapFinishListener bitmapFinishListener = new BitmapUtil$BitmapFinishListener() {



        @Override
        public void onBitmapSaved(String filePath) {
            sendConsultMessage(filePath);
        }
    };


    /**
     * Queries the DATA column for the URI and returns the first row's value, falling back to
     * Utils.getFilePathFromUri when that value is null. With no rows it returns an empty string.
     * The cursor is closed either way.
     */
    private String getRealPathFromUri(Uri contentUri) {
        String res = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);

        if (cursor.moveToFirst()) {
            int columnInd = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(columnInd);

            if(res==null){
                res = Utils.getFilePathFromUri(getApplicationContext(), contentUri);
            }

        }
        cursor.close();

        return res;
    }

    /**
     * Builds a type 1, channel 3 message whose content is the local image path; the doctor fields
     * are whatever showDoctorInfo last stored, or null before it runs.
     */
    private void sendConsultMessage(final String imagePath) {
        final ConsultMessageEntity message = new ConsultMessageEntity();
        message.setType(1);
        message.setContent(imagePath);
        message.setPatientId(patientId);
        message.setDoctorUserId(doctorUserId);
        message.setDoctorAlias(doctorAlias);
        message.setDoctorSurname(doctorSurname);
        message.setDoctorName(doctorName);
        message.setTitle(doctorTitle);
        message.setDepartment(department);
        message.setChannel(3);
        // The same entity is appended to the fragment's list first and then passed to sendMessage.
        consultingFragment.appendLocalMessage(message);
        consultingFragment.sendMessage(message);
    }
}
