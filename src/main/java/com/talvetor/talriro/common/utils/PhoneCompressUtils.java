package com.talvetor.talriro.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shrinks photos before upload: to a largest side and, where asked, to a largest size in KB. */
public class PhoneCompressUtils {

    /** Whether a side of the image passes maxSide or the file passes maxKb (when above 0). */
    public static boolean isOversized(String path, int maxSide, int maxKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (Math.max(options.outWidth, options.outHeight) > maxSide) {
            return true;
        }
        return maxKb > 0 && new File(path).length() > maxKb * 1024L;
    }

    /** A new path in the image cache folder for the compressed copy of the file. */
    public static String generateFilePath(String path) {
        new File(FileUtil.imageCacheDir).mkdirs();
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        return new File(FileUtil.imageCacheDir, base + "_" + System.currentTimeMillis() + ".jpg").getPath();
    }

    /**
     * Writes a JPEG copy of the source no larger than maxWidth x maxHeight (keeping the ratio when
     * keepRatio) and, when maxKb is above 0, lowers the quality by qualityStep until it fits.
     * Returns the target path, or null when the source cannot be read.
     */
    public static String compressImage(String source, String target, int maxWidth, int maxHeight,
                                       boolean keepRatio, int maxKb, int qualityStep) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight) {
            Bitmap scaled = keepRatio ? scaleBitmap(bitmap, maxWidth, maxHeight)
                    : Bitmap.createScaledBitmap(bitmap, Math.min(bitmap.getWidth(), maxWidth),
                    Math.min(bitmap.getHeight(), maxHeight), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        ByteArrayOutputStream out = compressToStream(bitmap, maxKb, qualityStep);
        bitmap.recycle();
        File file = new File(target);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(file);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return target;
    }

    /** Scales the bitmap down to fit maxWidth x maxHeight, keeping its ratio. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** JPEG bytes of the bitmap; when maxKb is above 0 the quality drops by step until it fits. */
    public static ByteArrayOutputStream compressToStream(Bitmap bitmap, int maxKb, int step) {
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (maxKb > 0 && step > 0 && out.size() > maxKb * 1024 && quality - step > 0) {
            quality -= step;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out;
    }
}
