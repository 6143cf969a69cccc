/*
 * Decodes asset bitmaps for MyAnsyTry tasks, scales type 1 images to a maximum size and holds a
 * cache of soft references keyed by image path. attachContext must run before loading, since it
 * supplies the context and AssetManager and clears the cancelled flag. release() sets that flag,
 * recycles every cached bitmap and drops the cache; attachContext does not recreate it.
 */
package com.talvetor.talriro.hospital.navigation;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.talvetor.talriro.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AsyncImageLoader {

    // SoftReference是软引用，是为了更好的为了系统回收变量
    Map<String, SoftReference<Bitmap>> imageCache=new HashMap<String, SoftReference<Bitmap>>();
    private Context context = null;

    boolean cancelled = false;

    private int maxHeight = 0;
    private int maxWidth = 0;

    private int heightOffset = 0;

    private AssetManager assets = null;

    public AsyncImageLoader() {

    }

    public void attachContext(Context context) {
        this.context = context;
        this.cancelled = false;
        assets = context.getAssets();
    }

    /**
     * Bounds that loadBitmap uses for type 1 scaling; both stay 0 until this is called.
     */
    public void setMaxSize(int w, int h) {
        this.maxWidth = w;
        this.maxHeight = h;
    }

    public synchronized void release() {
        cancelled = true;
        if(imageCache != null) {
            //对imageCache里的对象进行判空以及进行recycle处理，释放内存
            Iterator<Map.Entry<String, SoftReference<Bitmap>>> ite = imageCache.entrySet().iterator();
            if(ite != null) {
                while(ite.hasNext()) {
                    Bitmap b = ite.next().getValue().get();
                    if(b != null && !b.isRecycled()) {
                        b.recycle();
                    }
                }
            }

            imageCache.clear();
            imageCache = null;
        }
    }

    /**
     * Returns null when the asset cannot be opened or decoded, including on OutOfMemoryError, and
     * loadBitmap then falls back to the default drawable; the stream is closed whenever it was
     * opened.
     */
    private Bitmap decodeAsset(final Resources res, final String filename) {

        Bitmap result = null;
        InputStream is = null;
        try {
            is = assets.open(filename);
            result = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    // 同步加载图片
    Bitmap loadBitmap(String fileName, int type) {

        // 使用BitmapFactory工厂，把file转化为bitmap
        Bitmap bitmap = null;

        if (fileName == null) {
            // the default image is decoded, but a missing file name still yields no bitmap
            if (bitmap == null && context != null) {
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.map_default_bg);
            }
            return bitmap;
        }

        try {
            // Without attachContext, context is null and the resulting exception is caught, so the
            // call returns null.
            bitmap = decodeAsset(context.getResources(), fileName);

            // type 1 images are scaled to fit the available screen area
            if (bitmap != null && type == 1) {
                int srcW = bitmap.getWidth();
                int srcH = bitmap.getHeight();

                float scale_w = (float) maxWidth / (float) srcW;
                // The smaller ratio keeps the whole image inside the box: with heightOffset 0,
                // maxWidth 720, maxHeight 1280 and a 1000x500 source, scale_w is 0.72 and scale_h
                // 2.56, so the result is 720x360.
                float scale_h  = (float) (maxHeight - heightOffset) / (float) srcH;

                float scale_ratio = Math.min(scale_w, scale_h);
                Matrix matrix = new Matrix();
                matrix.postScale(scale_ratio, scale_ratio);
                Bitmap tmp = Bitmap.createBitmap(bitmap, 0, 0, srcW, srcH,
                        matrix, true);

                // createBitmap may return the source itself when nothing changes; recycling only a
                // distinct source avoids recycling the bitmap being returned.
                if (tmp != bitmap) {
                    bitmap.recycle();
                }
                bitmap = tmp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError ooe) {
            ooe.printStackTrace();
        } finally {
            // Any failure, whether a missing asset, an exception or an out-of-memory error, ends
            // with the default map background when a context is set.
            if (bitmap == null && context != null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.map_default_bg);
            }
        }

        return bitmap;
    }
}
