/*
 * Callback given the file path of the image once the task has saved it.
 */
package com.talvetor.talriro.common.view.utils;

public interface BitmapUtil$BitmapFinishListener {
    void onBitmapSaved(String savedPath);
}
