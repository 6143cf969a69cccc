package tb.base.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/** Pictures of the shared pages, kept in a memory cache by key (file path or name). */
public class ImageDownLoader {
	private final LruCache<String, Bitmap> mCache;

	public ImageDownLoader(Context context) {
		int max = (int) (Runtime.getRuntime().maxMemory() / 8);
		mCache = new LruCache<String, Bitmap>(max) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			mCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return key == null ? null : mCache.get(key);
	}

	/** The cached picture of a local file, decoded and cached on first use. */
	public Bitmap showCacheBitmap(String path) {
		Bitmap bmp = getBitmapFromMemCache(path);
		if (bmp == null && path != null) {
			bmp = BitmapFactory.decodeFile(path);
			addBitmapToMemoryCache(path, bmp);
		}
		return bmp;
	}
}
