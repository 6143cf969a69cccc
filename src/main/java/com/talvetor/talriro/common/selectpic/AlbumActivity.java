/*
 * Shows the device's images in a grid so the user can tick up to maxNum of them, then returns the
 * chosen paths to the caller. onCreate queries the media store, then readIntent applies any extras
 * and builds the views and listeners. The same readIntent runs again on every OK result, so the
 * views and the adapter are rebuilt each time. selectedPaths is one list shared with the grid
 * adapter, which reads it to draw ticks while the activity adds and removes paths on clicks.
 */
package com.talvetor.talriro.common.selectpic;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.LogUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.widget.PopupPhotoActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册activity
 */
public class AlbumActivity extends AbsActivity {

    private GridView gridView;
    /**
     * Recreated by every readIntent call, so it always wraps the current imagePaths and
     * selectedPaths.
     */
    AlbumGridViewAdapter gridAdapter;
    private TextView selectedCountView;
    private TextView doneView;
    private ProgressBar progressBar;
    /**
     * Passed by reference to the adapter. readIntent may replace it with a list from the extras,
     * and the new adapter then takes that new list.
     */
    ArrayList<String> selectedPaths = new ArrayList<String>();
    /**
     * Upper limit on selections. onCreate overwrites it from the "maxNum" extra, which defaults to
     * 9.
     */
    int maxNum = 9;
    boolean albumMode; // 该标志位如果为true，则是单纯相册模式
    /**
     * Starts as every existing image on the device. A "listPath" extra replaces it with one
     * folder's paths.
     */
    private ArrayList<String> imagePaths;
    private String albumName;

    /**
     * Builds the Intent that callers start for a result; the only extra it sets is the selection
     * limit.
     */
    public static Intent createIntent(Context context, int maxNum) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("maxNum", maxNum);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_album);
        maxNum = getIntent().getIntExtra("maxNum", 9);
        // queryImages runs first so that imagePaths is filled before initViews (inside readIntent)
        // builds the adapter, and so that a folder list in the extras can replace the result.
        queryImages();
        readIntent(getIntent());

    }

    /**
     * Applies the optional extras and then builds the views. With no extras the grid shows all
     * images with nothing selected. Because this also runs for each result intent, each call
     * creates a new adapter and new listeners.
     */
    private void readIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            @SuppressWarnings("unchecked")
            ArrayList<String> albumDatas = (ArrayList<String>) bundle
                    .getSerializable("dataList");
            ArrayList<String> folderPaths = bundle
                    .getStringArrayList("listPath");
            ArrayList<String> mSelectedDataList = bundle
                    .getStringArrayList("selectedDataList");
            albumName = bundle.getString("name");

            if (folderPaths != null) {
                imagePaths = folderPaths;
            }
            // "selectedDataList" takes precedence over "dataList". When neither is present, the
            // previous selection stays.
            if (mSelectedDataList != null) {
                selectedPaths = mSelectedDataList;
            } else if (albumDatas != null) {
                selectedPaths = albumDatas;
            }
            // getBoolean returns false when "album" is absent, so a result intent without it
            // switches album mode off.
            albumMode = bundle.getBoolean("album");
            LogUtil.debug("TAG", albumMode + "----");
        }
        initViews();
        bindListeners();
    }

    /**
     * Fills imagePaths with every external image path, newest first by date added, and skips
     * entries whose file no longer exists on disk.
     */
    private void queryImages() {
        // 过滤视频
        String[] projection = new String[] { MediaStore.Images.Media._ID,
                MediaStore.Images.Media.MINI_THUMB_MAGIC,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID };

        // managedQuery leaves the cursor's lifecycle to the activity, so the cursor is not closed
        // here.
        @SuppressWarnings("deprecation")
        Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED
                        + " DESC");
        imagePaths = new ArrayList<String>();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            String imagePath = cursor.getString(cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            // 只添加实际存在的文件
            if (fileExists(imagePath)) {
                imagePaths.add(imagePath);
            }
        }
    }

    private boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Handles the folder picker (request 0) and the preview (request 1000) the same way, because
     * requestCode is not checked. Cancelled results and results with no data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            int flag = 0;
            // Rebuilding first means the later changes go to the new adapter and to the list it
            // shares.
            readIntent(data);
            flag = data.getIntExtra("flag", 0);
            // A preview result replaces the contents of the selection in place, which keeps the
            // same list object that the adapter holds.
            ArrayList<String> paths = data.getStringArrayListExtra("previewImage");
            if (paths != null) {
                selectedPaths.clear();
                selectedPaths.addAll(paths);
            }
            // Flag 0 keeps the user in the grid with the ticks redrawn. Flag 1 returns the
            // selection at once. Any other value does nothing more.
            if (flag == 0) {
                gridAdapter.refreshCheckedStates(selectedPaths);
                gridAdapter.notifyDataSetChanged();
                updateSelectedCount();
            } else if (flag == 1) {
                finishWithResult();
            }
        }
    }

    /**
     * 初始化各控件
     */
    private void initViews() {
        TextView cancelText = (TextView) findViewById(R.id.txt_album_cancel);
        cancelText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView cameraView = (TextView) findViewById(R.id.txt_from_camera);
        cameraView.setOnClickListener(new OnClickListener() {
            // 从拍照区进入相册选择界面
            @Override
            public void onClick(View view) {
                // Passes the current selection and mode so the folder screen can hand them back in
                // its result.
                Intent intent = new Intent(activity, AlbumChanceActivity.class);
                intent.putExtra("selectedDataList", selectedPaths);
                intent.putExtra("album", albumMode);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

        TextView nameText = (TextView) findViewById(R.id.txt_album_name);
        // Shows the folder name from the extras, or a default title when none was given.
        if (!TextUtils.isEmpty(albumName)) {
            nameText.setText(albumName);
        } else {
            nameText.setText("添加照片");
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_loading);
        progressBar.setVisibility(View.GONE);
        gridView = (GridView) findViewById(R.id.grid_album);
        gridAdapter = new AlbumGridViewAdapter(this, imagePaths, selectedPaths,
                imageLoader, displayOptions);
        gridView.setAdapter(gridAdapter);
        selectedCountView = (TextView) findViewById(R.id.txt_selected_count);
        doneView = (TextView) findViewById(R.id.txt_choose_done);
        doneView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // With an empty selection the tap does nothing. Otherwise the selected paths open
                // in the preview, starting at index 0.
                if (selectedPaths.size() > 0) {
                    Intent intent = AbsImgPreView.createIntent(activity,
                            selectedPaths, 0);
                    startActivityForResult(intent, 1000);
                }
            }
        });
        updateSelectedCount();
    }

    /**
     * 更新已选中张数显示
     */
    final void updateSelectedCount() {
        // Shows the count, and switches the done text between an enabled colour and a disabled
        // colour.
        selectedCountView.setText("已选择(" + selectedPaths.size() + ")");
        if (selectedPaths.size() > 0) {
            doneView.setTextColor(getResources().getColor(
                    R.color.rgb_999999));
        } else {
            doneView.setTextColor(getResources().getColor(
                    R.color.album_btn_done_disable_color));
        }
    }

    /**
     * 绑定相册界面的各事件监听器
     */
    private void bindListeners() {
        // gridView每项的click
        gridAdapter
                .setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
                    // Handles a tap on a tile's select box. When the selection is already at
                    // maxNum, a tap can only remove: a selected path is dropped, an unselected one
                    // shows the limit toast, and nothing is added. Below the limit, the adapter's
                    // checked flag is flipped and the path is added or removed to match. Example
                    // with maxNum 9 and 9 selected: tapping a ticked tile leaves 8, while tapping
                    // an unticked tile leaves 9 and shows the toast.
                    public void onItemClick(ImageView selectBox, int pos,
                            String imagePath, boolean checked) {

                        boolean noExceedMaxNum = true;
                        if (selectedPaths.size() >= maxNum) {
                            gridAdapter.setChecked(pos, false);
                            selectBox
                                    .setBackgroundResource(R.drawable.album_btn_photo_select_empty);
                            boolean hasDeselected = deselectImage(imagePath);
                            if (!hasDeselected) {
                                String message = getString(R.string.select_max_imgs,
                                        maxNum);
                                ToastUtils.showTopToast(AlbumActivity.this, message);
                            }
                            noExceedMaxNum = false;
                        }

                        if (noExceedMaxNum) {
                            if (checked) {
                                gridAdapter.setChecked(pos, false);
                                checked = false;
                                selectBox
                                        .setBackgroundResource(R.drawable.album_btn_photo_select_empty);
                            } else {
                                gridAdapter.setChecked(pos, true);
                                checked = true;
                                selectBox
                                        .setBackgroundResource(R.drawable.album_btn_photo_select_full);
                            }
                            // The contains check stops a path from being added twice when the
                            // checked flag and the list disagree.
                            if (checked) { // only when this image is checked
                                // add to selected list
                                if (!selectedPaths.contains(imagePath)) {
                                    selectedPaths.add(imagePath);
                                }
                            } else { // if not checked, make sure it's not in
                                // selected list
                                deselectImage(imagePath);
                            }
                            updateSelectedCount();
                        }
                    }
                });

        // 已选数量的click
        selectedCountView.setOnClickListener(new OnClickListener() {
            // Tapping the count label returns the current selection directly, without going
            // through the preview.
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    /**
     * Returns the selection with RESULT_OK and closes the screen. The PopupPhotoActivity intent
     * only carries the result and is never started. The key is "datalist" in album mode and
     * "dataList" inside a bundle otherwise.
     */
    final void finishWithResult() {

        if (albumMode) {
            Intent data = new Intent();
            data.putExtra("datalist", selectedPaths);
            setResult(RESULT_OK, data);

        } else {
            Intent intent = new Intent(activity, PopupPhotoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("dataList", selectedPaths);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        activity.finish();
    }

    /**
     * Removes one occurrence of the path if it is present, updates the count label, and reports
     * whether it removed anything. The click handler uses false to tell that the tap was on an
     * unselected image.
     */
    final boolean deselectImage(String imagePath) {
        boolean hasDeselected = false;
        if (selectedPaths.contains(imagePath)) {
            removeFromList(selectedPaths, imagePath);
            hasDeselected = true;
            selectedCountView.setText("完成(" + selectedPaths.size() + ")");
        }
        return hasDeselected;
    }

    /**
     * Removes only the first equal entry, so if a path appears twice, one copy stays.
     */
    private void removeFromList(ArrayList<String> list, String imagePath) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(imagePath)) {
                list.remove(i);
                break;
            }
        }
    }
}
