/*
 * Full-screen pager over a list of image paths or URLs passed in as intent extras, with a title
 * that shows the position and the count. Opening with isAdd set adds a delete button to the action
 * bar, and each delete removes the current entry. The home button, the back key and deleting the
 * last image all end the activity with the remaining list as its result. currentIndex is the state
 * shared by the pager callback, the title and deletion.
 */
package com.talvetor.talriro.common.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.a;
import ru.truba.touchgallery.GalleryWidget.b;
import ru.truba.touchgallery.GalleryWidget.c;

@ContentView(R.layout.image_preview)
public class ImagePreviewActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Injected from the start-position extra, then overwritten by the pager callback and by
     * deletions, so it tracks the page on screen.
     */
    @InjectExtra(INJECT_CURRENT_IMAGE)
    int currentIndex;

    @InjectExtra(INJECT_PREVIEW_IMAGE)
    private ArrayList<String> imageList;

    @InjectExtra(INJECT_IS_ADD)
    private boolean isAdd;

    private GalleryViewPager galleryPager;


    /**
     * 图片浏览的传值
     */
    private static final String INJECT_PREVIEW_IMAGE = "ImagePreviewActivity.previewImage";
    // 当前图片的index
    private static final String INJECT_CURRENT_IMAGE = "ImagePreviewActivity.currentImage";
    //本地图片的标志
    private static final String INJECT_IS_ADD = "ImagePreviewActivity.isAdd";

    @Deprecated
    public static Intent createIntent(Context context,
                                      ArrayList<String> imageList,
                                      int currentIndex,
                                      boolean isShowDeleteButton,
                                      boolean isAdd) {
        return new Intent(context, ImagePreviewActivity.class)
                .putExtra(INJECT_PREVIEW_IMAGE, imageList)
                .putExtra(INJECT_CURRENT_IMAGE, currentIndex)
                .putExtra(INJECT_IS_ADD, isAdd);
    }

    /**
     * The list must be non-null, because setupGallery iterates it without a check.
     */
    public static Intent createIntent(Context context,
                                      ArrayList<String> imageList,
                                      int currentIndex,
                                      boolean isAdd) {
        return new Intent(context, ImagePreviewActivity.class)
                .putExtra(INJECT_PREVIEW_IMAGE, imageList)
                .putExtra(INJECT_CURRENT_IMAGE, currentIndex)
                .putExtra(INJECT_IS_ADD, isAdd);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setupGallery();
    }

    private void setupActionBar() {
        Drawable icon = getResources().getDrawable(R.drawable.v2_title_bar_back_bg);
        String backButtonText = getString(R.string.image_preview_back);
        String saveSignButtonText = getString(R.string.image_preview_delete);

        // Without isAdd only a back button is shown. With it, a second button carries the delete
        // label, and onClick maps actionbar_next_step to deletion.
        if (!isAdd) {
            ActionBarUtils.setupActionBar(this, getActionBar(), null, icon, backButtonText);
        } else {
            ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null,
                    icon, backButtonText, saveSignButtonText, null);
        }
    }

    final void updateTitle(int mCurrentPosition) {
        String title = "图片预览";
        if (imageList != null) {
            // Shows a 1-based position, so index 2 of 5 images reads (3/5).
            title += "(" + (mCurrentPosition + 1) + "/" + imageList.size() + ")";
        }
        ActionBarUtils.setActionBarTitle(getActionBar(), title);
    }

    private void setupGallery() {
        // 缩略图地址，非网络图片为空
        ArrayList<String> urlList = new ArrayList<String>();
        // 设置预览图
        for (int i = 0; i < imageList.size(); i++) {
            // Only network URLs get a thumbnail, and local files get an empty string so urlList
            // stays index-aligned with imageList; a URL and a local path give its thumbnail URL
            // and "".
            String url = URLUtil.isNetworkUrl(imageList.get(i)) ?
                    ThumbnailUtils.getThumbnailUrl(imageList.get(i)) : "";
            urlList.add(url);
        }

        a adapter = new c(this, imageList, urlList);

        adapter.a(new b() {
            @Override
            public void a(int position) {
                // Keeps currentIndex and the title in step with the position the gallery reports.
                currentIndex = position;
                updateTitle(currentIndex);
            }
        });

        galleryPager = (GalleryViewPager) findViewById(R.id.image_preview_gallery);
        // Keeps up to three pages on each side of the current one alive.
        galleryPager.setOffscreenPageLimit(3);
        galleryPager.setAdapter(adapter);
        galleryPager.setCurrentItem(currentIndex);
        updateTitle(currentIndex);
    }


    private void removeCurrentImage() {
        imageList.remove(currentIndex);
        // Removing the last entry moves back one: with 3 images and index 2, the list shrinks to 2
        // and the index becomes 1. Otherwise the next image moves into the same index. Deleting
        // the only image leaves index -1 and a count of 0, and the activity then finishes.
        int nextIndex = (currentIndex == imageList.size()) ? currentIndex - 1 : currentIndex;
        currentIndex = nextIndex;
        updateTitle(nextIndex);
        galleryPager.getAdapter().notifyDataSetChanged();
        if (imageList.size() == 0) {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        i.a(this).a();
        Intent intent = new Intent();
        // Callers read the possibly shortened list from "previewImage". RESULT_OK is set on each
        // exit path here, even when nothing was deleted.
        intent.putStringArrayListExtra("previewImage", imageList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                finishWithResult();
                break;
            case R.id.actionbar_next_step:
                removeCurrentImage();
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes with a result before the default key handling runs.
            finishWithResult();
        }
        return super.onKeyUp(keyCode, event);
    }
}
