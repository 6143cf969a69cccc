// Stand-in for the company image module's load listener (com.image.loader.ImageLoadListener).
package com.image.loader;

public interface ImageLoadListener {
    void onProgress(int current, int total);

    void onFinish();

    void onFail(Throwable cause);

    void onStart();

    void onReused();
}
