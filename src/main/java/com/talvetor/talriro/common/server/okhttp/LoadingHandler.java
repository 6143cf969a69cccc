/*
 * Shows one modal loading dialog and one reusable toast for a context; showLoading and hideLoading
 * are counted, so the dialog stays up until every show has a matching hide.
 */
package com.talvetor.talriro.common.server.okhttp;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.DisplayUtil;

public class LoadingHandler {

	private Context context;

	/**
	 * Shows not yet matched by a hide; never below zero.
	 */
	private int pendingCount;

	protected AlertDialog dialog;

	protected Toast toast;

	public LoadingHandler(Context context) {
		this.context = context;
		this.pendingCount = 0;
	}

	public void showLoading() {
		if (dialog == null) {
			createDialog();
		}
		if (!dialog.isShowing()) {
			dialog.show();
			dialog.getWindow().setContentView(R.layout.yh_snow_progress_indeterminate);
		}
		pendingCount++;
	}

	/**
	 * 隐藏加载提示
	 */
	public void hideLoading() {
		// Hides at zero are ignored: two shows then three hides dismiss once, on the second hide.
		if (pendingCount > 0) {
			pendingCount--;
			if (pendingCount == 0) {
				dialog.dismiss();
			}
		}
	}

	private void createDialog() {
		dialog = new AlertDialog.Builder(context, R.style.yh_dialog_mask).create();
		dialog.setOnCancelListener(null);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 显示Toast提示
	 * 
	 * @param resId
	 *            提示文字的strin资源Id
	 */
	public void showToastById(int resId) {
		showToast(context.getString(resId));
	}

	/**
	 * 显示toast提示
	 * 
	 * @param msg
	 *            提示内容
	 */
	public void showToast(String msg) {
		// The toast sits a third of the screen height below the top; gravity is set only on
		// creation, and later messages replace the text of the same toast.
		int offsetY = DisplayUtil.getScreenHeight(context) / 3;
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, offsetY);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}
}
