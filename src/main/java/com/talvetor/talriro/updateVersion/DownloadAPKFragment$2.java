/*
 * Receives the service's progress and finish reports and hands them to the activity's UI thread.
 * There they update or dismiss the fragment's progress dialog.
 */
package com.talvetor.talriro.updateVersion;

import android.app.Activity;
import android.app.ProgressDialog;

import com.talvetor.talriro.common.utils.LogUtil;

class DownloadAPKFragment$2 extends IDownloadCallback$Stub {
	final DownloadAPKFragment fragment;

	DownloadAPKFragment$2(DownloadAPKFragment downloadAPKFragment) {
		fragment = downloadAPKFragment;
	}

	@Override
	public void onDownloadFinished(final int status)  {
		// getActivity() returns null once the fragment is detached, so the callback is dropped
		// then.
		Activity activity = this.fragment.getActivity();
		if (activity == null)
			return;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Status 0 means success; any other status is logged. The dialog closes in both
				// cases.
				if (status != 0)
					LogUtil.info(DownloadAPKFragment.TAG,
							new StringBuilder()
									.append("download new version failed:")
									.append(status).toString());
				DownloadAPKFragment$2.this.fragment.dismiss();
			}
		});
	}

	@Override
	public void onProgress(int progress, final long current, final long total)  {
		// Reports that arrive after the fragment is detached are dropped.
		Activity activity = this.fragment.getActivity();
		if (activity == null)
			return;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				ProgressDialog dialog = (ProgressDialog) DownloadAPKFragment$2.this.fragment
						.getDialog();
				if (dialog != null) {
					// The cast applies before the division, so bytes become an int and then KB: a
					// total of 3,145,728 gives a max of 3072. The percent argument is not used.
					dialog.setMax((int) total / 1024);
					dialog.setProgress((int) current / 1024);
				}
			}
		});
	}

}
