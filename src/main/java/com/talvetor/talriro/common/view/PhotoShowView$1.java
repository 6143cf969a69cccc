/*
 * Opens an image preview when a photo is tapped, passing the host activity, the view's full URL
 * list and the tapped image's index from its tag.
 */
package com.talvetor.talriro.common.view;

import android.view.View;
import android.widget.ImageView;

import com.talvetor.talriro.common.preview.ImagePreviewActivity;

class PhotoShowView$1
    implements View.OnClickListener
{

    final PhotoShowView photoShowView;
    final ImageView imageView;

    PhotoShowView$1(PhotoShowView photoShowView, ImageView imageView)
    {
        this.photoShowView = photoShowView;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v)
    {
        // The tag must be an Integer, which createImageView sets.
        photoShowView.activity.startActivity(ImagePreviewActivity.createIntent(photoShowView.activity, photoShowView.photoUrls, ((Integer)imageView.getTag()).intValue(), true, false));
    }
}
