/*
 * Base class for the download service's binder. It registers itself under its descriptor, and
 * asInterface returns either that local object or a proxy. onTransact unpacks a client's callback
 * binder for codes 1 and 2 and passes it to the abstract register or unregister methods.
 */
package com.talvetor.talriro.updateVersion;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public  abstract class IDownloadService$Stub extends Binder
  implements IDownloadService
{

  public IDownloadService$Stub()
  {

    attachInterface(this, "com.talvetor.talriro.updateVersion.IDownloadService");
  }

  public static IDownloadService asInterface(IBinder binder)
  {
    // Null input gives null. A local IDownloadService is returned as it is; anything else is
    // wrapped in a proxy.
    IInterface iInterface = null;
    if (binder == null)
      iInterface = null;
    else
    {
      iInterface = binder.queryLocalInterface("com.talvetor.talriro.updateVersion.IDownloadService");
      if ((iInterface == null) || (!(iInterface instanceof IDownloadService)))
        iInterface = new IDownloadService$Stub$Proxy(binder);
    }
    return (IDownloadService)iInterface;
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
	  // Stays true for the three codes handled here; only the default branch can change it.
	  boolean handled = true;
    switch (code)
    {
    case IBinder.INTERFACE_TRANSACTION:
      reply.writeString("com.talvetor.talriro.updateVersion.IDownloadService");
      break;
    case 1:
      data.enforceInterface("com.talvetor.talriro.updateVersion.IDownloadService");
      // The client's callback binder is wrapped again here: in the same process this yields the
      // client's own object, otherwise a callback proxy.
      register(IDownloadCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 2:
      data.enforceInterface("com.talvetor.talriro.updateVersion.IDownloadService");
      unregister(IDownloadCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    default:
      // Any other code is decided by Binder's default handling.
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }

}
