/*
 * Wraps the remote audio service so callers get status values instead of RemoteException.
 * setVoeRemoteService must run first: until it supplies a service, the int methods return -1
 * (GetProcessId returns 0) and the boolean methods return false. That call also computes the
 * minimum buffer sizes for 16 kHz mono 16-bit playback and recording. StartRecord hands those
 * sizes to the service just before each start. Int results are 0 for success, -1 for no service,
 * -3 for a RemoteException, and -2 where the service itself answered false.
 */
package tb.audio.api.export;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.RemoteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.audio.service.IVoeRemoteService;

public class TbVoeMgr
{
    /**
     * Minimum AudioTrack buffer size in bytes; it is 0 until setVoeRemoteService runs, then holds
     * whatever getMinBufferSize returned, including its negative error values.
     */
    private int                        mnMinBufSizeForPlayBack;
    private int                        mnMBufSizeForRecord;
    private IVoeRemoteService mServiceVoeRemote;
    private Logger                     LOG  =  LoggerFactory.getLogger(TbVoeMgr.class);

    public TbVoeMgr()
    {
    }
    /**
     * Returns 0 when the call goes through, -1 without a service, and -3 when the call across
     * processes throws.
     */
    public int AudioInit(String logPath)
    {
        int ret = 0;
        if(mServiceVoeRemote == null)
        {
            ret = -1;
            return ret;
        }
        try {
            mServiceVoeRemote.AudioInit(logPath);
        } catch (RemoteException e) {
            ret = -3;
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Stores the service, or clears it when given null so later calls return their no-service
     * value, and recomputes both buffer sizes on every call.
     */
    public void setVoeRemoteService(IVoeRemoteService voeRemote)
    {
        mServiceVoeRemote = voeRemote;
        mnMinBufSizeForPlayBack = AudioTrack.getMinBufferSize(16000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        mnMBufSizeForRecord = AudioRecord.getMinBufferSize(16000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
    }
    public int StartRecord(int nMicType,int nAudioSource)
    {
        int ret = 0;
        if(mServiceVoeRemote==null)
        {
            ret  = -1;
            return ret;
        }
        try {
            // Buffer sizes are sent before every start so the service has them when recording
            // begins; if this call throws, StartRecord is skipped and -3 is returned.
            mServiceVoeRemote.SetMinBufferSize(mnMinBufSizeForPlayBack,mnMBufSizeForRecord);
            if(true == mServiceVoeRemote.StartRecord(nMicType,nAudioSource))
                ret = 0;
            else
                ret = -2;
        } catch (RemoteException e) {
            ret = -3;
            e.printStackTrace();
        }
        LOG.debug("StartRecord,ret,"+ret);
        return ret;
    }
    public int StopRecord()
    {
        int ret = 0;
        if(mServiceVoeRemote==null)
        {
            ret  = -1;
            return ret;
        }
        try {
            mServiceVoeRemote.StopRecord();
        } catch (RemoteException e) {
            ret = -3;
            e.printStackTrace();
        }
        LOG.debug("StopRecord,ret,"+ret);
        return ret;
    }

    /**
     * False covers three cases alike: no service, a RemoteException, or the service answering
     * false.
     */
    public boolean SetProcessStatus(int nType, boolean bEnable)
    {
        boolean bRet = false;
        if(mServiceVoeRemote==null)
        {
            bRet  = false;
            return bRet;
        }
        try {
            bRet = mServiceVoeRemote.SetProcessStatus(nType,bEnable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        LOG.debug("SetProcessStatus,nType,"+nType+"ret,"+bRet);
        return bRet;
    }

    public boolean SetAecmMode(int nMode)
    {
        boolean bRet = false;
        if(mServiceVoeRemote==null)
        {
            bRet  = false;
            return bRet;
        }
        try {
            bRet = mServiceVoeRemote.SetAecmMode(nMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        LOG.debug("SetAecmMode,nMode,"+nMode+"ret,"+bRet);
        return bRet;
    }
    /**
     * Returns -2 only when the service answers false; nType is passed through unchanged.
     */
    public int StartPlay(int nType)
    {
        int ret = 0;
        if(mServiceVoeRemote==null)
        {
            return -1;
        }
        try {
            if(true == mServiceVoeRemote.StartPlay(nType))
                ret = 0;
            else
                ret = -2;
        } catch (RemoteException e) {
            ret = -3;
            e.printStackTrace();
        }
        LOG.debug("StartPlay,ret,"+ret);
        return ret;

    }
    public int StopPlay(int nType)
    {
        int ret = 0;
        if(mServiceVoeRemote==null)
        {
            ret  = -1;
            return ret;
        }
        try {
            mServiceVoeRemote.StopPlay(nType);
        } catch (RemoteException e) {
            ret = -3;
            e.printStackTrace();
        }
        LOG.debug("StopPlay,ret,"+ret);
        return ret;
    }

    /**
     * Returns 0 when there is no service or the call throws, so a 0 result cannot be told apart
     * from those failures.
     */
    public int GetProcessId()
    {
        int nProcessId = 0;
        if(mServiceVoeRemote==null)
        {
            return nProcessId;
        }
        try {
            nProcessId = mServiceVoeRemote.GetProcessId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        LOG.debug("GetProcessId,id,"+nProcessId);
        return nProcessId;

    }

    /**
     * The service's boolean answer is discarded, so the result is 0 whenever the call does not
     * throw, whatever the service returned.
     */
    public int SetVolumeScaleRatio(int nType,float fVoiceScaleRatio)
    {
        int ret = 0;
        if(mServiceVoeRemote==null)
        {
            ret  = -1;
            return ret;
        }
        try {
            mServiceVoeRemote.SetVolumeScaleRatio(nType,fVoiceScaleRatio);
        } catch (RemoteException e) {
            ret = -3;
            e.printStackTrace();
        }
        LOG.debug("SetVolumeScaleRatio,ret,"+ret);
        return ret;
    }



}
