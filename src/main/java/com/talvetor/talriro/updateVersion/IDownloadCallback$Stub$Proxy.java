/*
 * Client-side proxy that packs callback calls into parcels and sends them through the remote
 * binder. Codes 1 (progress) and 2 (finished), and the order of the written fields, must match
 * IDownloadCallback$Stub.onTransact.
 */
package com.talvetor.talriro.updateVersion;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IDownloadCallback$Stub$Proxy implements IDownloadCallback {
	private IBinder mRemote;

	IDownloadCallback$Stub$Proxy(IBinder remote) {
		this.mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.mRemote;
	}

	@Override
	public void onDownloadFinished(int status) throws RemoteException {
		
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			// The receiving side checks this token with enforceInterface before it reads any
			// arguments.
			data.writeInterfaceToken("com.talvetor.talriro.updateVersion.IDownloadCallback");
			data.writeInt(status);
			// Flags 0 makes the call wait for the reply. readException rethrows any exception the
			// other side reported. The finally block recycles both parcels on every path.
			this.mRemote.transact(2, data, reply, 0);
			reply.readException();
			return;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onProgress(int progress, long current, long total) throws RemoteException {
		
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			data.writeInterfaceToken("com.talvetor.talriro.updateVersion.IDownloadCallback");
			data.writeInt(progress);
			data.writeLong(current);
			data.writeLong(total);
			// Writes int, long, long in that order, which is the order case 1 reads them back.
			this.mRemote.transact(1, data, reply, 0);
			reply.readException();
			return;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
