/*
 * Clickable span over the bracketed rule link in the cancel dialog's text. It draws the link in
 * the app's blue with no underline, and on tap it opens the /agreement/bookrule web page in
 * WebShareAcvtiity.
 */
package com.talvetor.talriro.personal.me;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.web.H5WebUrl;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

class CancelOrderDialog$4 extends ClickableSpan {
	final CancelOrderDialog dialog;
	final Context context;

	CancelOrderDialog$4(CancelOrderDialog cancelOrderDialog, Context context) {

		this.dialog = cancelOrderDialog;
		this.context = context;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// super sets the default link color and underline first, so the two lines after it must
		// come later to override them.
		super.updateDrawState(ds);
		int color = this.context.getResources().getColor(
				R.color.talriro_blue);
		ds.setColor(color);
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
		// The relative path is made absolute by H5WebUrl before the web activity is launched with
		// the context that was given to the dialog.
		String url = H5WebUrl.getFullPath("/agreement/bookrule");
		Intent intent = WebShareAcvtiity.createIntent(this.context, url, false,
				0);
		this.context.startActivity(intent);
	}
}
