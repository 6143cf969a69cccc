/*
 * Connects the fragment to the download service's binder. On connect it wraps the binder and
 * registers the fragment's callback. On disconnect it clears the fragment's service reference.
 */
package com.talvetor.talriro.updateVersion;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class DownloadAPKFragment$1 implements ServiceConnection {
	final DownloadAPKFragment fragment;

	DownloadAPKFragment$1(DownloadAPKFragment downloadAPKFragment)  {
		fragment = downloadAPKFragment;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)  {
		// Gives the service object itself when it runs in the same process, and otherwise a proxy.
		this.fragment.downloadService = IDownloadService$Stub.asInterface(service);
		try {
			// If registration fails, the error is only printed, and the fragment then receives no
			// progress.
			this.fragment.downloadService.register(this.fragment.downloadCallback);
			return;
		} catch (RemoteException e)  {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.fragment.downloadService = null;
	}
}
