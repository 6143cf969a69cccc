/*
 * Service-side base for the audio interface: a subclass supplies the IVoeRemoteService methods,
 * and onTransact turns each incoming transaction into a call on them. For each listed code it
 * checks the interface token and reads arguments in the order IVoeRemoteServiceProxy wrote them.
 * It then calls the method and writes a no-exception header followed by any result, with booleans
 * as 1 or 0. asInterface is the entry point for clients: it returns the local object in-process or
 * a proxy otherwise.
 */
package tb.audio.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IVoeRemoteServiceStub extends Binder implements IVoeRemoteService {
    /**
     * Also written as the token by every proxy method, and returned for INTERFACE_TRANSACTION.
     */
    private static final String DESCRIPTOR = "tb.audio.service.IVoeRemoteService";
    /**
     * Codes 1 to 10, one per method and all distinct; the proxy sends these same constants, so
     * each selects its case in onTransact.
     */
    static final int TRANSACTION_AudioInit = 1;
    static final int TRANSACTION_GetProcessId = 9;
    static final int TRANSACTION_SetAecmMode = 6;
    static final int TRANSACTION_SetMinBufferSize = 2;
    static final int TRANSACTION_SetProcessStatus = 5;
    static final int TRANSACTION_SetVolumeScaleRatio = 10;
    static final int TRANSACTION_StartPlay = 7;
    static final int TRANSACTION_StartRecord = 3;
    static final int TRANSACTION_StopPlay = 8;
    static final int TRANSACTION_StopRecord = 4;

    public IVoeRemoteServiceStub() {
        // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface finds it
        // when caller and service share a process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Null gives null; a binder whose local interface is an IVoeRemoteService is returned directly
     * with no parceling; any other binder is wrapped in a proxy.
     */
    public static IVoeRemoteService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
        if (iin == null || !(iin instanceof IVoeRemoteService)) {
            return new IVoeRemoteServiceProxy(iBinder);
        }
        return (IVoeRemoteService) iin;
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_AudioInit:
                // enforceInterface throws SecurityException when the token does not match
                // DESCRIPTOR, so no method runs for a mismatched token.
                data.enforceInterface(DESCRIPTOR);
                AudioInit(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_SetMinBufferSize:
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the first readInt is the playback
                // size and the second is the record size.
                SetMinBufferSize(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_StartRecord:
                data.enforceInterface(DESCRIPTOR);
                boolean _result = StartRecord(data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            case TRANSACTION_StopRecord:
                data.enforceInterface(DESCRIPTOR);
                StopRecord();
                reply.writeNoException();
                return true;
            case TRANSACTION_SetProcessStatus:
                data.enforceInterface(DESCRIPTOR);
                // The second int becomes true for any non-zero value, matching the proxy's 1 or 0.
                boolean _result1 = SetProcessStatus(data.readInt(), data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(_result1 ? 1 : 0);
                return true;
            case TRANSACTION_SetAecmMode:
                data.enforceInterface(DESCRIPTOR);
                boolean _result3 = SetAecmMode(data.readInt());
                reply.writeNoException();
                reply.writeInt(_result3 ? 1 : 0);
                return true;
            case TRANSACTION_StartPlay:
                data.enforceInterface(DESCRIPTOR);
                boolean _result4 = StartPlay(data.readInt());
                reply.writeNoException();
                reply.writeInt(_result4 ? 1 : 0);
                return true;
            case TRANSACTION_StopPlay:
                data.enforceInterface(DESCRIPTOR);
                StopPlay(data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_GetProcessId:
                data.enforceInterface(DESCRIPTOR);
                int _result6 = GetProcessId();
                reply.writeNoException();
                reply.writeInt(_result6);
                return true;
            case TRANSACTION_SetVolumeScaleRatio:
                data.enforceInterface(DESCRIPTOR);
                boolean _result7 = SetVolumeScaleRatio(data.readInt(), data.readFloat());
                reply.writeNoException();
                reply.writeInt(_result7 ? 1 : 0);
                return true;
            // Replying with DESCRIPTOR lets clients query the interface name.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                // Codes not listed here go to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
