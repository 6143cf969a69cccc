/*
 * Sets up the shared image loading used by the image-picking screens. On creation the activity
 * stores itself in activity, initializes the ImageLoader singleton with a default configuration,
 * and builds one set of display options that subclasses pass to their adapters.
 */
package com.talvetor.talriro.common.selectpic;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public abstract class AbsActivity extends BaseFragmentActivity {

    /**
     * Lets anonymous listeners in subclasses use the activity as an Intent context.
     */
    protected AbsActivity activity = null;

    protected ImageLoader imageLoader;
    protected DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // RGB_565 uses two bytes per pixel and has no alpha. Thumbnails show the placeholder
        // drawable while loading and are cached both in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.widgetproject_pic_defbg)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

}
