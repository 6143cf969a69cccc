/*
 * Server side of EChatInterface: a subclass implements the five methods, and onTransact unpacks
 * each incoming Parcel, calls the matching method and writes the result. asInterface returns the
 * local object directly when caller and service share a process. Otherwise it wraps the binder in
 * EChatInterface$Stub$Proxy.
 */
package com.talvetor.im.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EChatInterface$Stub extends Binder implements EChatInterface {
	static final String DESCRIPTOR = "com.talvetor.im.aidl.EChatInterface";
	/**
	 * The five codes are consecutive from FIRST_CALL_TRANSACTION, and onTransact's range check
	 * relies on setEnabled being the last.
	 */
	static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_sendRequest = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_setEnabled = IBinder.FIRST_CALL_TRANSACTION + 4;

	public EChatInterface$Stub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static EChatInterface asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface local = obj.queryLocalInterface(DESCRIPTOR);
		if (local instanceof EChatInterface)
			return (EChatInterface) local;
		return new EChatInterface$Stub$Proxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code == INTERFACE_TRANSACTION) {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		// Codes outside the five go to Binder's own handling.
		if (code < TRANSACTION_login || code > TRANSACTION_setEnabled)
			return super.onTransact(code, data, reply, flags);
		// Rejects a parcel whose interface token is not DESCRIPTOR, which is the first thing the
		// proxy writes.
		data.enforceInterface(DESCRIPTOR);
		switch (code) {
		case TRANSACTION_login:
			// Arguments are read in the order the proxy wrote them. Java evaluates them left to
			// right, so they arrive as username, password, from.
			boolean ok = login(data.readString(), data.readString(), data.readString());
			reply.writeNoException();
			reply.writeInt(ok ? 1 : 0);
			return true;
		case TRANSACTION_sendMessage:
			boolean sent = sendMessage(readHeader(data), data.readString());
			reply.writeNoException();
			reply.writeInt(sent ? 1 : 0);
			return true;
		case TRANSACTION_sendRequest:
			String result = sendRequest(readHeader(data), data.readString());
			reply.writeNoException();
			reply.writeString(result);
			return true;
		case TRANSACTION_disconnect:
			disconnect();
			reply.writeNoException();
			return true;
		// Only TRANSACTION_setEnabled reaches this case, since the range check above excludes
		// every other code.
		default:
			setEnabled(data.readInt() != 0);
			reply.writeNoException();
			return true;
		}
	}

	private static Header readHeader(Parcel data) {
		return data.readInt() != 0 ? Header.CREATOR.createFromParcel(data) : null;
	}
}
