// Stand-in for TouchGallery's obfuscated file adapter (GalleryWidget.d): images from local files
// (a URL is shown from the disk cache when offline).
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;

import java.util.List;

public class d extends a {
    public d(Context context, List<String> files) {
        super(context, files, null);
    }
}
