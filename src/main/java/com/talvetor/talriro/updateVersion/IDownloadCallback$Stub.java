/*
 * Base class for the receiving end of download callbacks. The constructor attaches the object
 * under its descriptor, so a lookup in the same process finds it directly. asInterface picks
 * between that local object and a proxy. onTransact unpacks codes 1 and 2 and calls the abstract
 * callback methods that a subclass implements.
 */
package com.talvetor.talriro.updateVersion;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public  abstract class IDownloadCallback$Stub extends Binder implements
		IDownloadCallback {

	public IDownloadCallback$Stub() {
		attachInterface(this, "com.talvetor.talriro.updateVersion.IDownloadCallback");
 	}

	/**
	 * A null binder gives null. A binder whose local interface is an IDownloadCallback gives that
	 * object itself. Any other binder is wrapped in a proxy that sends calls across the process
	 * boundary.
	 */
	public static IDownloadCallback asInterface(IBinder binder) {
		IInterface iInterface;
		if (binder == null)
			iInterface = null;
		else{
			iInterface = binder
					.queryLocalInterface(
							"com.talvetor.talriro.updateVersion.IDownloadCallback");
			if ((iInterface == null) || !(iInterface instanceof IDownloadCallback))
				iInterface = new IDownloadCallback$Stub$Proxy(binder);
			else 
				iInterface = (IDownloadCallback) iInterface;
			
		}
		return (IDownloadCallback) iInterface;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply,
			int flags) throws RemoteException {
		switch (code) {
		// Answers a descriptor query with the same string that attachInterface registered.
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString("com.talvetor.talriro.updateVersion.IDownloadCallback");
			return true;
		case 1:
			data.enforceInterface("com.talvetor.talriro.updateVersion.IDownloadCallback");
			// Fields are read in the proxy's write order: progress, then current, then total.
			int progress = data.readInt();
			long current = data.readLong();
			long total = data.readLong();
			onProgress(progress, current, total);
			reply.writeNoException();
			return true;
		case 2:
			data.enforceInterface("com.talvetor.talriro.updateVersion.IDownloadCallback");
			int status = data.readInt();
			// The callback runs on the thread that received the binder call, which is why
			// DownloadAPKFragment$2 switches to the UI thread.
			onDownloadFinished(status);
			reply.writeNoException();
			return true;
		default:
			// Codes other than 1 and 2 go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		
		}
	}
       
}
