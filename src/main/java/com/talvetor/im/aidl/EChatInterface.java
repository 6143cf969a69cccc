package com.talvetor.im.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/** AIDL interface of AIDLService (the IM process), written out as the AIDL compiler would. */
public interface EChatInterface extends IInterface {
	boolean login(String username, String password, String from) throws RemoteException;

	boolean sendMessage(Header head, String body) throws RemoteException;

	String sendRequest(Header head, String body) throws RemoteException;

	void disconnect() throws RemoteException;

	void setEnabled(boolean enable) throws RemoteException;
}
