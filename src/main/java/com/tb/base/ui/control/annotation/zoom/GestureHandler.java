package com.tb.base.ui.control.annotation.zoom;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;

/** Delayed gesture messages of ImageZoomView: 1 show press, 2 long press (draws the arrow), 3 tap timeout. */
class GestureHandler implements Handler.Callback {
	private final ImageZoomView view;

	GestureHandler(ImageZoomView view) {
		this.view = view;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 2 && msg.obj instanceof PointF) {
			view._dispatchLongPress((PointF) msg.obj);
			return true;
		}
		return msg.what == 1 || msg.what == 3;
	}
}
