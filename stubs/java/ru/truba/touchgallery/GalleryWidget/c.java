// Stand-in for TouchGallery's obfuscated mixed adapter (GalleryWidget.c): images that are local
// files or URLs, with a thumbnail URL (or "") at the same index.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;

import java.util.List;

public class c extends a {
    public c(Context context, List<String> images, List<String> thumbs) {
        super(context, images, thumbs);
    }
}
