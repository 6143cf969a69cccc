/*
 * A text annotation: the stroke fields plus its text, display name and text rectangle.
 */
package com.tb.conf.api.struct.ant;

import android.graphics.Rect;

public class CTBAntObjText extends CTBAntObj {
	public String szText;
	public String szDisplayname;
	public Rect rcTextRect = new Rect();
}
