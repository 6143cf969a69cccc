// Stand-in for TouchGallery's obfuscated URL adapter (GalleryWidget.e): images from URLs, each
// shown over its thumbnail URL at the same index.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;

import java.util.List;

public class e extends a {
    public e(Context context, List<String> urls, List<String> thumbs) {
        super(context, urls, thumbs);
    }
}
