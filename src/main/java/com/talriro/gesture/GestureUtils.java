package com.talriro.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GestureUtils {
	/** Determine the space between the first two fingers */
	public static float getSpan(MotionEvent event) {
		// Needs at least two pointers; index 1 is read without a count check, so a single-finger
		// event throws.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Get the angle between the first two fingers */
	public static float getAngle(MotionEvent event) {
		double deltaX = (event.getX(0) - event.getX(1));
		double deltaY = (event.getY(0) - event.getY(1));
		// atan2 takes y first; the result is in -180..180 degrees after conversion, 0 when finger
		// 0 is directly right of finger 1.
		double radians = Math.atan2(deltaY, deltaX);
		return (float) Math.toDegrees(radians);
	}

	/** Calculate the mid point of the first two fingers */
	public static void computeMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/** Map a touch to a zone: 2 left third, 0 middle, -1 right third, 1 bottom third */
	public static int getTouchZone(MotionEvent event, int screenWidth,
			int screenHeight) {
		int touchZone = 1;
		int w0 = screenWidth / 3;
		int w1 = w0 * 2;
		// Divides before multiplying, so for a height of 1000 the bottom boundary is 333*2 = 666,
		// not 666.67.
		int h0 = screenHeight / 3 * 2;
		float x = event.getX();
		if (event.getY() > h0) {
			touchZone = 1;
		} else {
			// Strict comparisons leave x exactly at 0, w0, w1 or screenWidth in the default zone
			// 1, the same value as the bottom zone.
			if (x > 0 && x < w0) {
				touchZone = 2;
			} else if (x > w0 && x < w1) {
				touchZone = 0;
			} else if (x > w1 && x < screenWidth) {
				touchZone = -1;
			}
		}
		return touchZone;
	}

	/** Read the whole stream and close it */
	public static byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
		} finally {
			// Closes the caller's stream too, so callers must not reuse it afterwards.
			outStream.close();
			inStream.close();
		}
		return outStream.toByteArray();
	}
}
