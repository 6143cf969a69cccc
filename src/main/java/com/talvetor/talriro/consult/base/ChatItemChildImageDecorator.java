/*
 * Implements g by passing each bitmap to ChatItemChildImageUtils.toRoundCorner with the radius
 * fixed at construction. a() returns the class name, which is the same for every radius.
 */
package com.talvetor.talriro.consult.base;

import android.graphics.Bitmap;

import com.a.a.g;

public class ChatItemChildImageDecorator implements g {

	private float radius;
	
	public ChatItemChildImageDecorator(float radius) {
		this.radius = radius;
	}
	
	@Override
	public Bitmap a(Bitmap originalBitmap) {
		return ChatItemChildImageUtils.toRoundCorner(originalBitmap, radius);
	}

	@Override
	public String a() {
		return String.format("%s", getClass().getName());
	}
}
