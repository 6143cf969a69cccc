/*
 * Blurs a bitmap with a two-pass box filter over its ARGB pixels.
 */
package tb.base.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurUtil {
	/** Box blur of the given radius; blurs the bitmap itself when it is mutable, else a copy. */
	public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
		if (sentBitmap == null || radius < 1) {
			return sentBitmap;
		}
		Bitmap bmp = sentBitmap.isMutable() ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] px = new int[w * h], out = new int[w * h];
		bmp.getPixels(px, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 2; pass++) {
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					int a = 0, r = 0, g = 0, b = 0, n = 0;
					for (int k = -radius; k <= radius; k++) {
						// Pass 0 averages along the row and pass 1 along the column, clamping
						// positions at the edges: radius 1 at x = 0 averages pixels 0, 0 and 1.
						int xx = pass == 0 ? Math.min(w - 1, Math.max(0, x + k)) : x;
						int yy = pass == 1 ? Math.min(h - 1, Math.max(0, y + k)) : y;
						int c = px[yy * w + xx];
						// The alpha shift is unsigned, so a high alpha stays positive. n is always
						// 2 * radius + 1, and each average is truncated by integer division.
						a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
					}
					out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
				}
			}
			// After the swap, px holds this pass's output, so the second pass reads the first
			// pass's result and px ends as the final image.
			int[] t = px; px = out; out = t;
		}
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		return bmp;
	}
}
