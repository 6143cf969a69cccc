/*
 * Hosts the chat list for one consult and turns images returned from other activities into
 * outgoing messages. onCreate builds the action bar and places a BeforeConsultingListFragment for
 * the injected consultId. onActivityResult either resets the fragment's reply area or resolves an
 * image path; BitmapUtil then processes that image before
 * BeforeConsultingListActivity$BitmapListener calls sendImageMessage. The before flag picks the
 * exit for both the back key and the action bar home button: true just finishes, while false opens
 * MyConsultHistoryActivity first.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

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

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ImagePathUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.Utils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.BitmapUtil;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.personal.me.MyConsultHistoryActivity;
import com.talvetor.talriro.push.entity.Constant;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.UUID;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.consult_doctor_list_activity)
public class BeforeConsultingListActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    @InjectExtra("BeforeConsultingListActivity.KEY_CONSULT_ID")
    private String consultId;
    /**
     * Optional, so intents without this extra still launch and keep the false default.
     */
    @InjectExtra(value ="BeforeConsultingListActivity.KEY_BEFORE", optional =true)
    private boolean before = false;
    private BeforeConsultingListFragment listFragment;
    @Inject
    private ITalriroServerStub mStub;
    /**
     * Written by resolveImagePath as a side effect; the picked-image branch uses its own local
     * variable instead.
     */
    String imagePath = "";
    /**
     * Uses before = false. The returned intent comes from the three-argument overload, which also
     * rejects an empty id.
     */
    public static Intent createIntent(Context context, String consultId) {
         Intent intent = new Intent(context, BeforeConsultingListActivity.class).putExtra(
                "BeforeConsultingListActivity.KEY_CONSULT_ID", consultId);
        return createIntent(context, consultId, false);
    }

    public static Intent createIntent(Context context, String consultId, boolean before) {
        // An empty id is rejected up front because the activity's consultId extra is required.
        if (StringUtils.isEmpty(consultId)) {
            throw new NullPointerException();
        }
        Intent intent = new Intent(context, BeforeConsultingListActivity.class);
        intent.putExtra("BeforeConsultingListActivity.KEY_CONSULT_ID", consultId);
        intent.putExtra("BeforeConsultingListActivity.KEY_BEFORE", before);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initFragment();
    }

    private void initFragment() {
        // The reference is kept because onActivityResult and sendImageMessage call into this
        // fragment.
        listFragment = BeforeConsultingListFragment.newInstance(consultId);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container, listFragment);
        transaction.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initActionBar() {
        ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null, R.drawable.actionbar_back,
                "咨询详情");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finish alone closes the activity.
        if (before) {
            finish();
        } else {
            startActivity(MyConsultHistoryActivity.createIntent(this));
            finish();
        }
    }

    private void goBackToHistory() {
        Intent intent = MyConsultHistoryActivity.createIntent(this);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                if (before) {
                    finish();
                } else {
                    goBackToHistory();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, as are request codes other than 1, 2 and 3.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 3 only asks the fragment to reset its reply layout; no image is
            // involved.
            if (requestCode == 3) {
                listFragment.resetReplyLayout();
            } else if (requestCode == 1) {
                // Request code 1 reads the picked image from the returned data Uri; a file that
                // cannot be read shows a toast and nothing is sent.
                if (data == null) {
                    return;
                }
                Uri selectedImage = data.getData();
                String imagePath = ImagePathUtil.getPath(this, selectedImage);
                File file = new File(imagePath);
                if (!file.canRead()) {
                    ToastUtils.show(this, R.string.tips_error_reading_pic);
                    return;
                }
                BitmapUtil bitmapUtil = new BitmapUtil(
                        new BeforeConsultingListActivity$BitmapListener(this)
                );
                bitmapUtil.loadImage(this, imagePath, true);
            } else if (requestCode == 2) {
                // Request code 2 reads a fixed file in Constant.talriroDir, registers it with
                // MediaStore, and resolves the file path from the returned content Uri.
                BitmapUtil bitmapUtil = new BitmapUtil(
                        new BeforeConsultingListActivity$BitmapListener(this));
                File image = new File(Constant.talriroDir
                        + "/carmerCache.jpg");
                try {
                    String path = MediaStore.Images.Media
                            .insertImage(getContentResolver(),
                                    image.getAbsolutePath(), null, null);
                    // insertImage returns null when it fails to store the image, and nothing is
                    // sent in that case.
                    if (path == null) {
                        return;
                    }
                    // resolveImagePath assigns the imagePath field and returns it; an unmatched
                    // row falls back to Utils.
                    imagePath = resolveImagePath(Uri.parse(path));
                    bitmapUtil.loadImage(this, imagePath, true);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private String resolveImagePath(Uri uri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        // Uses the DATA column first and falls back to Utils when it is null or no row matches.
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            imagePath = cursor.getString(column_index);
            if(imagePath == null){
                imagePath = Utils.getFilePathFromUri(getApplicationContext(), uri);
            }
        } else {
            imagePath = Utils.getFilePathFromUri(getApplicationContext(), uri);
        }
        // Closed on both branches before returning, after the path has been read from the row.
        cursor.close();
        return imagePath;
    }

    /**
     * Called from the bitmap listener once BitmapUtil has saved the processed file at imagePath.
     */
    void sendImageMessage(String imagePath) {
        BeforeConsultHistoryMessage message = new BeforeConsultHistoryMessage();
        message.set_sessionId(consultId);
        message.set_userType(0);
        message.set_state(3);
        message.set_messageType(2);
        message.set_image(imagePath);
        // The unique key joins the consult id, a 0 and a random UUID with underscores, for example
        // c1_0_ followed by the UUID, so sending the same image twice still yields distinct keys.
        message.set_unique(consultId + "_" + 0 + "_" + UUID.randomUUID());
        // The message is first appended to the fragment's list and then handed to the fragment for
        // sending.
        listFragment.appendMessage(message);
        listFragment.sendMessage(message);
    }
}
