/*
 * Abstract RelativeLayout that the chat item views extend so they can be handled as
 * ChatItemChildBaseInterface. Its three constructors only forward to RelativeLayout, leaving
 * inflation to subclasses.
 */
package com.talvetor.talriro.consult.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class ChatItemChildBaseView extends RelativeLayout implements
		ChatItemChildBaseInterface {

	public ChatItemChildBaseView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChatItemChildBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatItemChildBaseView(Context context) {
		super(context);
	}
}
