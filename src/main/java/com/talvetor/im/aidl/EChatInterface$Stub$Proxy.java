/*
 * Packs each EChatInterface call into a Parcel and sends it through the remote binder, in the same
 * order in which EChatInterface$Stub.onTransact reads it back. Each method writes the interface
 * token first, then its arguments. call performs the transaction and rethrows any exception
 * written by the far side. It then hands back the reply for the method to read and recycle.
 */
package com.talvetor.im.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of EChatInterface when AIDLService runs in another process. */
class EChatInterface$Stub$Proxy implements EChatInterface {
	private final IBinder remote;

	EChatInterface$Stub$Proxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Owns both parcels: data is always recycled. The reply is recycled here only on failure;
	 * otherwise the caller recycles it after reading.
	 */
	private Parcel call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} catch (RemoteException | RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
	}

	private static Parcel start(Header head) {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(EChatInterface$Stub.DESCRIPTOR);
		// A flag int of 1 or 0 tells the far side whether a Header follows, which is how a null
		// header travels.
		if (head != null) {
			data.writeInt(1);
			head.writeToParcel(data, 0);
		} else {
			data.writeInt(0);
		}
		return data;
	}

	@Override
	public boolean login(String username, String password, String from) throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(EChatInterface$Stub.DESCRIPTOR);
		data.writeString(username);
		data.writeString(password);
		data.writeString(from);
		Parcel reply = call(EChatInterface$Stub.TRANSACTION_login, data);
		// Any non-zero int reads as true, matching the 1 or 0 that the stub writes.
		boolean r = reply.readInt() != 0;
		reply.recycle();
		return r;
	}

	@Override
	public boolean sendMessage(Header head, String body) throws RemoteException {
		Parcel data = start(head);
		data.writeString(body);
		Parcel reply = call(EChatInterface$Stub.TRANSACTION_sendMessage, data);
		boolean r = reply.readInt() != 0;
		reply.recycle();
		return r;
	}

	@Override
	public String sendRequest(Header head, String body) throws RemoteException {
		Parcel data = start(head);
		data.writeString(body);
		Parcel reply = call(EChatInterface$Stub.TRANSACTION_sendRequest, data);
		String r = reply.readString();
		reply.recycle();
		return r;
	}

	@Override
	public void disconnect() throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(EChatInterface$Stub.DESCRIPTOR);
		call(EChatInterface$Stub.TRANSACTION_disconnect, data).recycle();
	}

	@Override
	public void setEnabled(boolean enable) throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(EChatInterface$Stub.DESCRIPTOR);
		data.writeInt(enable ? 1 : 0);
		call(EChatInterface$Stub.TRANSACTION_setEnabled, data).recycle();
	}
}
