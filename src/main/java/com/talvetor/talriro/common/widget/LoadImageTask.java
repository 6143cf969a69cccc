/*
 * Makes a downscaled, rotation-corrected JPEG copy of one picked image in the photo directory and
 * adds the copy's path to the owning fragment's image list. The constructor reads the EXIF
 * orientation up front. call() delegates to saveCompressedCopy, which hands the actual decoding
 * and writing back to the fragment's saveCompressedImage. onSuccess passes the result to
 * handleSavedPath, which updates the shared list, the listener and the grid. Failures surface as
 * OperationFailedException carrying a user-facing message.
 */
package com.talvetor.talriro.common.widget;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.FileUtil;

import java.io.IOException;
import java.util.UUID;

class LoadImageTask extends ProgressRoboAsyncTask {
    final PhotoSelectFragment fragment;
    /**
     * Clockwise degrees (0, 90, 180 or 270), fixed at construction and passed to the fragment for
     * rotation.
     */
    private int orientation = 0;
    private String imagePath;

    @Override
    public Object call() throws OperationFailedException {
        return saveCompressedCopy();
    }

    @Override
    protected void onSuccess(Object newImagePath) throws OperationFailedException,
            PackageManager.NameNotFoundException {
        handleSavedPath((String)newImagePath);
    }

    protected LoadImageTask(PhotoSelectFragment fragment, Activity activity, String imagePath) {
        super(activity);
        this.fragment = fragment;
        this.imagePath = imagePath;
        orientation = readOrientation(imagePath);
    }

    /**
     * Maps the EXIF orientation tag to degrees. Mirrored or transposed orientations, a missing tag
     * and an unreadable file (IOException) all give 0, so the image is not rotated.
     */
    public int readOrientation(String sourceImgPath) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(sourceImgPath);

            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    public String saveCompressedCopy() throws OperationFailedException {
        String extension = ".jpg";
        try {
            // The source file extension is kept, with ".jpg" when the file name has no dot past the
            // path's first character, even though the content is always JPEG.
            int dot = imagePath.lastIndexOf(".");
            // The second check ignores dots in directory names: for "/sdcard/a.b/photo" the last
            // dot comes before the last slash, so ".jpg" is kept.
            if (dot > 0 && dot > imagePath.lastIndexOf("/")) {
                extension = imagePath.substring(dot);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String maybeAvailableTargetPath = null;
        try {
            // A random UUID name keeps the copies made by several tasks started from one selection
            // from overwriting each other.
            maybeAvailableTargetPath = FileUtil.photoDir + "/" + UUID.randomUUID() + extension;
            return fragment.saveCompressedImage(imagePath, maybeAvailableTargetPath, orientation);
        } catch (Exception e) {
            throw new OperationFailedException("图片处理失败");
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error rather than an Exception, so it needs its own catch to
            // reach the memory message.
            throw new OperationFailedException("内存不足");
        }
    }

    /**
     * An empty path is reported as a failure. Otherwise the path is inserted at size() - 1, so the
     * add tile stays last: [a, addFlag] becomes [a, new, addFlag]. The listener and host are then
     * notified, and the grid adapter, which holds the same list, is refreshed.
     */
    protected void handleSavedPath(String newImagePath) throws OperationFailedException,
            PackageManager.NameNotFoundException {
        super.onSuccess(newImagePath);
        if(TextUtils.isEmpty(newImagePath)){
            onException(new OperationFailedException("图片处理失败"));
        }else{
            fragment.imagePaths.add(fragment.imagePaths.size() - 1, newImagePath);
            fragment.notifyImagesChanged();
            ((PhotoSelectGridViewAdapter) fragment.gridView.getAdapter()).notifyDataSetChanged();
        }
    }
    
    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }

}
