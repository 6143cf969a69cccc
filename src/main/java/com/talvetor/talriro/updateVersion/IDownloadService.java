/*
 * Binder interface that clients use to add or remove their download callbacks with the service.
 */
package com.talvetor.talriro.updateVersion;

import android.os.IInterface;
import android.os.RemoteException;

public  interface IDownloadService extends IInterface 
{
    public abstract void register(IDownloadCallback callback)
      throws RemoteException;

    public abstract void unregister(IDownloadCallback callback)
      throws RemoteException;
}
