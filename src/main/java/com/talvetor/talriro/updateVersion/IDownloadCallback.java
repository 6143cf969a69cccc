/*
 * Binder interface through which the download service reports progress and final status to
 * clients.
 */
package com.talvetor.talriro.updateVersion;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IDownloadCallback extends IInterface {

	public abstract void onDownloadFinished(int status) throws RemoteException;

	public abstract void onProgress(int progress, long current, long total) throws RemoteException;
}
