/*
 * Compresses a list of picked images into new files under the image cache folder on a background
 * thread and hands the new paths to a listener. compressImages() walks the input in order, builds
 * a fresh target path for each source with buildCachePath() and calls
 * PhoneCompressUtils.compressImage. An empty result, an Exception or an OutOfMemoryError for one
 * image shows a toast and skips that image instead of aborting the batch. The listener's onSuccess
 * may therefore receive fewer paths than were passed in, in the same relative order.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.FileUtil;
import com.talvetor.talriro.common.utils.PhoneCompressUtils;
import com.talvetor.talriro.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 异步加载压缩图片
 */
public class LoadImagesTask extends ProgressRoboAsyncTask<ArrayList<String>> {

    private List<String> imagePaths;
    private LoadImagesListener listener;

    public LoadImagesTask(Context context, List<String> imagePaths, LoadImagesListener listener) {
        super(context);
        this.imagePaths = imagePaths;
        this.listener = listener;
    }

    @Override
    public ArrayList<String> call() {
        return compressImages();
    }

    public ArrayList<String> compressImages() {
        ArrayList<String> resultPaths = new ArrayList<String>();

        // Null or empty input yields an empty list, so onSuccess gets an empty list rather than
        // null.
        if (imagePaths == null || imagePaths.size() == 0) {
            return resultPaths;
        }

        for (String sourceImagePath : imagePaths) {
            try {
                String path = PhoneCompressUtils.compressImage(sourceImagePath, buildCachePath(sourceImagePath), 960, 960, true, 2048, 10);
                if (!TextUtils.isEmpty(path)) {
                    resultPaths.add(path);
                } else {
                    ToastUtils.showTopToast(getContext(), "图片处理失败");
                }
            } catch (Exception e) {
                ToastUtils.showTopToast(getContext(), "图片处理失败");
            } catch (OutOfMemoryError e) {
                ToastUtils.showTopToast(getContext(), "内存不足");
            }
        }
        return resultPaths;
    }

    /**
     * 传入参数：/storage/sdcard0/DCIM/100MEDIA/IMAG2416.jpg
     * 传出参数：{imgDir}/2ca2901c-8c7f-4670-9759-ffa81f5918d9.jpg
     * 其中imgDir为压缩图片存放的文件夹。
     */
    private String buildCachePath(String filePath) {
        String suffix = ".jpg";
        try {
            // Keeps the source extension only when its last dot is not the first character and
            // comes after the last slash. '/sdcard/a.png' gives '.png', while
            // '/sdcard/my.dir/photo' (dot at 10, slash at 14) and '.png' (dot at 0) fall back to
            // '.jpg'.
            int position = filePath.lastIndexOf(".");
            if (position > 0 && position > filePath.lastIndexOf("/")) {
                suffix = filePath.substring(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A random UUID name gives each call a distinct target path, so compressing the same
        // source twice produces two different paths.
        return FileUtil.imageCacheDir + "/" + UUID.randomUUID() + suffix;
    }

    @Override
    protected void onSuccess(ArrayList<String> arrayLists) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(arrayLists);

        deliverSuccess(arrayLists);
    }

    /**
     * 压缩成功后回调
     *
     * @param arrayLists 压缩后的图片路径
     */
    protected void deliverSuccess(ArrayList<String> arrayLists) throws PackageManager.NameNotFoundException, OperationFailedException {

        if (listener != null) {
            listener.onSuccess(arrayLists);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);

        if (listener != null) {
            listener.onError(e);
        }
    }

    /**
     * 压缩回调
     */
    public interface LoadImagesListener {
        /**
         * 压缩成功回调
         *
         * @param arrayList 压缩后的图片路径
         */
        public void onSuccess(ArrayList<String> arrayList);

        /**
         * 压缩失败回调
         *
         * @param e 异常
         */
        public void onError(Exception e);
    }

}
