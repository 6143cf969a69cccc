/*
 * Hosts ExpertConsultingListFragment for one consult id and turns picked or captured photos into
 * image messages for that consult. onCreate sets up the action bar, then creates the fragment. The
 * fragment is kept in a field because onActivityResult and sendImageMessage call it later.
 * onActivityResult resolves a gallery or camera result to a file path and hands it to BitmapUtil.
 * BitmapUtil's listener then calls sendImageMessage, which builds a message and gives it to the
 * fragment to append and send.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.utils.ImagePathUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.Utils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.BitmapUtil;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.push.entity.Constant;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.UUID;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(2130903090)
public class ExpertConsultingListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the extra written by newIntent, so the two key strings must stay identical.
     */
    @InjectExtra("com.talvetor.talriro.consult.expert.ExpertConsultingListActivity.KEY_CONSULTID")
    private String consultId;

    private ExpertConsultingListFragment fragment;

    public static Intent newIntent(Context mContext, String consultId) {
        Intent intent = new Intent(mContext, ExpertConsultingListActivity.class);
        intent.putExtra("com.talvetor.talriro.consult.expert.ExpertConsultingListActivity.KEY_CONSULTID", consultId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        // The fragment is created with consultId, so the injected extra has to be in place by this
        // call.
        initFragment();
    }

    private void initActionBar() {
        String textD = getResources().getString(2131165659);
        Drawable drawableD = getResources().getDrawable(
                2130838790);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, drawableD,
                textD);
    }

    private void initFragment() {
        fragment = ExpertConsultingListFragment
                .newInstance(consultId);
        // Replacing rather than adding means the fragment_consult container holds only this
        // fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_consult, fragment).commit();

    }

    @Override
    public void onClick(View v) {
        // Only the action-bar home button is handled, and it closes the screen; clicks from any
        // other view do nothing.
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored for every
        // request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                // 重置frament
                fragment.resetReplyLayout();

                // 相册
            } else if (requestCode == 1) {
                // A null result intent from the gallery is dropped silently, with no toast.
                if (data != null) {
                    String imagePath = ImagePathUtil.getImagePath(this, data.getData());

                    File file = new File(imagePath);
                    boolean readable = file.canRead();
                    // An unreadable file stops here with a toast, before any bitmap work starts.
                    if (!readable) {
                        ToastUtils.showTopToast(this, 2131165855);
                        return;
                    }

                    // When BitmapUtil finishes saving, the listener calls sendImageMessage with
                    // the saved path.
                    BitmapUtil bitmapUtil = new BitmapUtil(new ExpertConsultingListActivity$BitmapListener(this));
                    bitmapUtil.loadImage(this, imagePath, true);
                }
                // 拍照
            } else if (requestCode == 2) {
                BitmapUtil bitmapUtil = new BitmapUtil(new ExpertConsultingListActivity$BitmapListener(this));
                // The camera branch ignores the result intent and reads the capture from this
                // fixed file instead.
                File file = new File(Constant.talriroDir + "/carmerCache.jpg");
                try {
                    // insertImage copies the file into the media store and returns its content URI
                    // as a string, or null on failure.
                    String inserted = MediaStore.Images.Media
                            .insertImage(getContentResolver(),
                                    file.getAbsolutePath(), null, null);
                    if (inserted == null) {
                        ToastUtils.showTopToast(this, 2131165855);
                        return;
                    }
                    Uri uri = Uri.parse(inserted);
                    // Turns the content URI back into a filesystem path, because loadImage takes a
                    // path.
                    String imagePath = queryImagePath(uri);
                    bitmapUtil.loadImage(this, imagePath, true);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showTopToast(this, 2131165855);
                }
            }

        }

    }

    /**
     * Holds the last resolved path; queryImagePath falls back to Utils when the cursor has no
     * row.
     */
    String imagePath = "";

    /**
     * Reads the DATA column of the first row. If that value is null, or the cursor has no row, it
     * falls back to Utils.getFilePathFromUri. The result is also stored in the imagePath field.
     */
    private String queryImagePath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            imagePath = cursor.getString(column_index);
            if (imagePath == null) {
                imagePath = Utils.getFilePathFromUri(getApplicationContext(), uri);
            }
        } else {
            imagePath = Utils.getFilePathFromUri(getApplicationContext(), uri);
        }
        cursor.close();
        return imagePath;
    }

    void sendImageMessage(String image) {

        BeforeConsultHistoryMessage message = new BeforeConsultHistoryMessage();
        message.set_sessionId(consultId);
        message.set_userType(0);
        message.set_state(3);
        message.set_messageType(2);
        message.set_image(image);
        // A random UUID makes each key distinct even when the same image is sent twice; consult id
        // "c1" gives "c1_0_" followed by the UUID.
        message.set_unique(consultId + "_0_" + UUID.randomUUID());

        // The same message object goes to both fragment calls, so the appended entry and the sent
        // message share one unique key.
        fragment.appendMessage(message);
        fragment.sendMessage(message);
    }
}
