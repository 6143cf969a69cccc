/*
 * Client side of the audio service interface: every method writes the interface token and its
 * arguments into a Parcel, then calls transact with the matching IVoeRemoteServiceStub code. It
 * then rethrows any exception the service reported and reads the result. Arguments must be written
 * in the order IVoeRemoteServiceStub.onTransact reads them. Booleans travel as ints, 1 for true
 * and 0 for false, and any non-zero reply is read as true. Both parcels are recycled in finally
 * blocks, so they go back to the pool even when transact or readException throws.
 */
package tb.audio.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Package-private; IVoeRemoteServiceStub.asInterface builds one when the binder has no local
 * implementation in this process.
 */
class IVoeRemoteServiceProxy implements IVoeRemoteService {
    /**
     * Binder of the service; every method sends its transaction through it.
     */
    private IBinder mRemote;

    IVoeRemoteServiceProxy(IBinder iBinder) {
        this.mRemote = iBinder;
    }

    public IBinder asBinder() {
        return this.mRemote;
    }

    /**
     * Matches the token each method writes and the stub's DESCRIPTOR, which names the interface.
     */
    public String getInterfaceDescriptor() {
        return "tb.audio.service.IVoeRemoteService";
    }

    public void AudioInit(String logPath) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The token goes first because the stub's enforceInterface reads and checks it before
            // any argument.
            _data.writeInterfaceToken("tb.audio.service.IVoeRemoteService");
            _data.writeString(logPath);
            // Flags 0 makes this a blocking call that returns once the service has filled _reply.
            this.mRemote.transact(IVoeRemoteServiceStub.TRANSACTION_AudioInit, _data, _reply, 0);
            // Rethrows an exception the service wrote into the reply; on success it consumes the
            // no-exception header the stub wrote.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void SetMinBufferSize(int nPlaybackBufSize, int nRecordBufSize) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tb.audio.service.IVoeRemoteService");
            // Playback size comes before record size, the order in which the stub's two readInt
            // calls take them.
            _data.writeInt(nPlaybackBufSize);
            _data.writeInt(nRecordBufSize);
            this.mRemote.transact(IVoeRemoteServiceStub.TRANSACTION_SetMinBufferSize, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public boolean StartRecord(int nMicType, int nAudioSource) throws RemoteException {
        boolean _result = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tb.audio.service.IVoeRemoteService");
            _data.writeInt(nMicType);
            _data.writeInt(nAudioSource);
            this.mRemote.transact(IVoeRemoteServiceStub.TRANSACTION_StartRecord, _data, _reply, 0);
            _reply.readException();
            // Any non-zero int reads as true; the stub writes 1 or 0.
            if (_reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void StopRecord() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tb.audio.service.IVoeRemoteService");
            this.mRemote.transact(IVoeRemoteServiceStub.TRANSACTION_StopRecord, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public boolean SetProcessStatus(int nType, boolean bEnable) throws RemoteException {
        // Starting at true and clearing it on 0 gives the same mapping as the other methods:
        // non-zero is true.
        boolean _result = true;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tb.audio.service.IVoeRemoteService");
            _data.writeInt(nType);
            // Encodes the boolean as 1 or 0; the stub turns any non-zero value back into true.
            _data.writeInt(bEnable ? 1 : 0);
            this.mRemote.transact(IVoeRemoteServiceStub.TRANSACTION_SetProcessStatus, _data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() == 0) {
                _result = false;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public boolean SetAecmMode(int nMode) throws RemoteException {
        boolean _result = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tb.audio.service.IVoeRemoteService");
            _data.writeInt(nMode);
            this.mRemote.transact(IVoeRemoteServiceStub.TRANSACTION_SetAecmMode, _data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public boolean StartPlay(int nType) throws RemoteException {
        boolean _result = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tb.audio.service.IVoeRemoteService");
            _data.writeInt(nType);
            this.mRemote.transact(IVoeRemoteServiceStub.TRANSACTION_StartPlay, _data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void StopPlay(int nType) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tb.audio.service.IVoeRemoteService");
            _data.writeInt(nType);
            this.mRemote.transact(IVoeRemoteServiceStub.TRANSACTION_StopPlay, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int GetProcessId() throws RemoteException {
        int nProcessId = 0;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tb.audio.service.IVoeRemoteService");
            this.mRemote.transact(IVoeRemoteServiceStub.TRANSACTION_GetProcessId, _data, _reply, 0);
            _reply.readException();
            // The process id is the raw int after the exception header, returned as is.
            nProcessId = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return nProcessId;
    }

    @Override
    public boolean SetVolumeScaleRatio(int nType, float fRatio) throws RemoteException {
        boolean _result = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("tb.audio.service.IVoeRemoteService");
            _data.writeInt(nType);
            // Int then float, matching the stub's readInt then readFloat.
            _data.writeFloat(fRatio);
            this.mRemote.transact(IVoeRemoteServiceStub.TRANSACTION_SetVolumeScaleRatio, _data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
