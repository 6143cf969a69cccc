/*
 * Declares the audio operations carried across a Binder boundary: IVoeRemoteServiceStub decodes
 * them on the service side and IVoeRemoteServiceProxy encodes them on the client side. Every
 * method declares RemoteException for a failed call across processes.
 */
package tb.audio.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IVoeRemoteService extends IInterface {
    void AudioInit(String logPath) throws RemoteException;

    void SetMinBufferSize(int nPlaybackBufSize, int nRecordBufSize) throws RemoteException;

    boolean StartRecord(int nMicType, int nAudioSource) throws RemoteException;

    void StopRecord() throws RemoteException;

    boolean SetProcessStatus(int nType, boolean bEnable) throws RemoteException;


    boolean SetAecmMode(int nMode) throws RemoteException;

    boolean StartPlay(int nType) throws RemoteException;

    void StopPlay(int nType) throws RemoteException;
    int GetProcessId() throws RemoteException;
    boolean SetVolumeScaleRatio(int nType,float fRatio) throws RemoteException;

}
