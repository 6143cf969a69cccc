/*
 * Task that turns one image file into a JPEG copy under FileUtil.imageCacheDir and reports its
 * path. The constructor reads the EXIF rotation. call runs processAndSave, which decodes the file
 * subsampled toward 640×960, rotates and fits it when the owning BitmapUtil's compress flag is
 * set, lowers JPEG quality until maxKb is met and writes the bytes under a random name. onSuccess
 * passes the path to handleSaved, which hands it to the BitmapUtil's listener.
 */
package com.talvetor.talriro.common.view.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BitmapUtil$loadImageTask extends ProgressRoboAsyncTask<String> {
    private int degree = 0;//照片的旋转角度

    private String srcPath;
    final BitmapUtil bitmapUtil;

    protected BitmapUtil$loadImageTask(BitmapUtil bitmapUtil, Activity activity, String srcPath) {
        super(activity);
        this.bitmapUtil = bitmapUtil;

        this.srcPath = srcPath;
        degree = readOrientation(srcPath);

    }

    //读取照片的旋转角度
    public int readOrientation(String filePath) {
        // Maps only the three EXIF rotation tags, to 90, 180 or 270; normal, mirrored and
        // transposed orientations, and files whose EXIF cannot be read, give 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            return degree;
        } catch (IOException e) {
            e.printStackTrace();
            return degree;
        }

    }

    @Override
    public String call() throws OperationFailedException {
        return processAndSave();
    }

    @Override
    protected void onSuccess(String outFilename) throws PackageManager.NameNotFoundException, OperationFailedException {
        handleSaved(outFilename);

    }

    public String processAndSave() throws OperationFailedException {

        String extension = ".jpg";
        String savedPath;
        try {
            // Keeps the source extension if the file name has a dot past position 0; otherwise
            // it stays ".jpg". The data is always JPEG.
            int lastDot = srcPath.lastIndexOf(".");
            if (lastDot > 0 && lastDot > srcPath.lastIndexOf("/")) {
                extension = srcPath.substring(lastDot);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A random UUID names each output, so repeated runs never overwrite one another or the
            // source.
            savedPath = FileUtil.imageCacheDir + "/" + UUID.randomUUID() + extension;
            savedPath = saveBitmap(srcPath, savedPath, degree);
        } catch (Exception e) {
            throw new OperationFailedException("图片处理失败");
        } catch (OutOfMemoryError e) {
            throw new OperationFailedException("内存不足");
        }
        return savedPath;

    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }

    protected void handleSaved(String outFilename) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The base class's onSuccess runs first; an empty path is then reported through
        // onException, and with no listener the path is not delivered.
        super.onSuccess(outFilename);
        if (TextUtils.isEmpty(outFilename)) {
            onException(new OperationFailedException("图片处理失败"));
        } else if (bitmapUtil.listener != null) {
            bitmapUtil.listener.onBitmapSaved(outFilename);
        }
    }

    private String saveBitmap(String srcFilename, String outFilename, int degree) throws IOException {
        File f = new File(outFilename);
        if (!f.exists()) {
            f.getParentFile().mkdirs();
        }

        // The whole JPEG is built in memory first and then written to the file in one call.
        ByteArrayOutputStream byteArrayOutputStream = compressToStream(decodeScaled(srcFilename, degree));
        byte[] bytes = byteArrayOutputStream.toByteArray();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFilename);
            fos.write(bytes);
        } finally {
            try {
                byteArrayOutputStream.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return outFilename;
    }

    private ByteArrayOutputStream compressToStream(Bitmap bitmap) {
        int quality = 100;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // A maxKb of 0 or less means no size cap: one pass at quality 100.
        if (bitmapUtil.maxKb <= 0) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } else {
            // Each pass recompresses from scratch and lowers quality by qualityStep until the
            // size, in whole KB, fits maxKb; with maxKb 200 and step 5, 350 KB at quality 100 and
            // then 180 KB at 95 stops the loop. With step 5 the last try is quality 5, after which
            // the loop ends even if the result is still larger.
            do {
                stream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                quality -= bitmapUtil.qualityStep;
            } while ((stream.size() / 1024) > bitmapUtil.maxKb && quality > 0);
        }
        return stream;
    }

    private Bitmap decodeScaled(String originFilename, int degree) {
        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originFilename, options);

        // The first decode reads only the dimensions; the sample size worked out from them lets
        // the second decode load a reduced bitmap.
        int sampleSize = calculateSampleSize(options.outWidth, options.outHeight, 640, 960);

        BitmapFactory.Options safeOptions = new BitmapFactory.Options();
        safeOptions.inSampleSize = sampleSize;
        safeOptions.inJustDecodeBounds = false;
        // A file that cannot be decoded gives null here, and the NullPointerException that follows
        // surfaces from processAndSave as OperationFailedException.
        Bitmap bitmap = BitmapFactory.decodeFile(originFilename, safeOptions);

        // Without compress there is no EXIF rotation and no exact fit: the output keeps the
        // subsampled size and the stored pixel orientation.
        if (bitmapUtil.compress) {
            bitmap = rotateAndScale(bitmap, degree);
        }

        return bitmap;
    }

    private int calculateSampleSize(int width, int height, int maxWidth, int maxHeight) {
        int inSampleSize = 1;

        // Both the image and the box are put in portrait form, so the short side is compared with
        // the short side and the long with the long.
        if (width > height) {
            int temp = width;
            width = height;
            height = temp;
        }

        if (maxWidth > maxHeight) {
            int temp = maxWidth;
            maxWidth = maxHeight;
            maxHeight = temp;
        }


        // For a 3000×4000 image the width ratio is round(4.69)=5 and the height ratio
        // round(4.17)=4, so 5 is rounded down to 4 and the decode is about 750×1000; ratios of 1
        // and 2 stay as they are, and 3 becomes 2.
        if (height > maxHeight || width > maxWidth) {
            // Calculate ratios of height and width to requested height and width
            final int widthRatio = Math.round((float) width / (float) maxWidth);
            final int heightRatio = Math.round((float) height / (float) maxHeight);

            // Choose the larger ratio as inSampleSize value, then round it
            // down to a power of two.
            inSampleSize = widthRatio <= heightRatio ? heightRatio : widthRatio;
            if (inSampleSize > 2){
                int exponent = (int) (Math.log(inSampleSize) / Math.log(2));
                inSampleSize = (int) Math.pow(2, exponent);
            }
        }

        return inSampleSize;
    }

    private Bitmap rotateAndScale(final Bitmap bitmap, int degress) {
        int currentWidth = bitmap.getWidth();
        int currentHeight = bitmap.getHeight();

        // Portrait images get a 640×960 box and landscape or square ones 960×640, judged before
        // rotation.
        int maxWidth = currentWidth < currentHeight ? 640 : 960;
        int maxHeight = currentWidth < currentHeight ? 960 : 640;

        if (currentWidth > maxWidth || currentHeight > maxHeight) {
            int outWidth;
            int outHeight;

            float wR = (float) currentWidth / maxWidth;
            float hR = (float) currentHeight / maxHeight;
            // The side that overshoots its limit more is set to the limit and the other scaled to
            // match: 750×1000 gives ratios 1.17 and 1.04, so the result is 640×853.
            if (wR > hR) {
                outWidth = maxWidth;
                outHeight = (int) (currentHeight / wR);
            } else {
                outHeight = maxHeight;
                outWidth = (int) (currentWidth / hR);
            }

            Bitmap outBitmap = bitmap;
            try {
                Matrix matrix = new Matrix();
                matrix.postRotate(degress);
                outBitmap = Bitmap.createBitmap(bitmap, 0, 0, currentWidth, currentHeight, matrix, true);
                // Scales from the rotated bitmap; a quarter turn swaps the output sides.
                boolean quarterTurn = degress % 180 != 0;
                Bitmap scaled = Bitmap.createScaledBitmap(outBitmap, quarterTurn ? outHeight : outWidth, quarterTurn ? outWidth : outHeight, true);
                // createBitmap and createScaledBitmap can return their input unchanged, so a
                // bitmap is recycled only when a new one has replaced it.
                if (outBitmap != bitmap) {
                    bitmap.recycle();
                }
                if (scaled != outBitmap) {
                    outBitmap.recycle();
                }
                outBitmap = scaled;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            // On failure this returns the newest bitmap made so far: the input if rotation failed,
            // the rotated one if scaling failed.
            return outBitmap;

        } else {
            // Already within the box, so the bitmap is only rotated, and the unrotated input is
            // returned if that fails.
            try {
                Matrix matrix = new Matrix();
                matrix.postRotate(degress);
                Bitmap outBitmap = Bitmap.createBitmap(bitmap, 0, 0, currentWidth, currentHeight, matrix, true);
                if (outBitmap != bitmap) {
                    bitmap.recycle();
                }
                return outBitmap;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            return bitmap;
        }
    }
}
