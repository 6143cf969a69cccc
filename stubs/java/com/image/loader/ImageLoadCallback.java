// Stand-in for the company image module's callback (com.image.loader.ImageLoadCallback): carries
// the listener told about one load.
package com.image.loader;

public class ImageLoadCallback {
    final ImageLoadListener listener;

    public ImageLoadCallback(ImageLoadListener listener) {
        this.listener = listener;
    }
}
