/*
 * Client-side proxy for the download service. register and unregister each send the callback's
 * binder, so the service can call back across processes. They use codes 1 and 2, which must match
 * IDownloadService$Stub.onTransact.
 */
package com.talvetor.talriro.updateVersion;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IDownloadService$Stub$Proxy implements IDownloadService 
  {
	IDownloadService$Stub$Proxy(IBinder remote)
    {
      this.mRemote = remote;
    }
    private IBinder mRemote;

    @Override
    public IBinder asBinder()
    {
      return this.mRemote;
    }

    @Override
    public void register(IDownloadCallback callback)
      throws RemoteException
    {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try
      {
        data.writeInterfaceToken("com.talvetor.talriro.updateVersion.IDownloadService");
        // A null callback is sent as a null binder, which the receiving asInterface turns back
        // into null.
        IBinder callbackBinder = callback != null ? callback.asBinder() : null;
        data.writeStrongBinder(callbackBinder);
        // Flags 0 makes the call wait for the reply. readException rethrows an exception raised on
        // the service side, and the finally block recycles both parcels.
        this.mRemote.transact(1, data, reply, 0);
        reply.readException();
        return;
      }
      finally
      {
        reply.recycle();
        data.recycle();
      }
    }

    @Override
    public void unregister(IDownloadCallback callback)
      throws RemoteException
    {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try
      {
        data.writeInterfaceToken("com.talvetor.talriro.updateVersion.IDownloadService");
        IBinder callbackBinder = callback != null ? callback.asBinder() : null;
        data.writeStrongBinder(callbackBinder);
        // Sends the same binder object that register sent, so the service side can find the
        // matching entry.
        this.mRemote.transact(2, data, reply, 0);
        reply.readException();
        return;
      }
      finally
      {
        reply.recycle();
        data.recycle();
      }
    }
  }
