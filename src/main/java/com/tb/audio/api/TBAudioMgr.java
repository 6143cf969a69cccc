/*
 * Thin facade over a single TBVoeModule created in the constructor. Each method forwards its
 * arguments unchanged to the matching native method on that one instance, so initialisation,
 * recording, playback, volume and termination all act on the same native module. Return values,
 * where present, come back from the native side unaltered.
 */
package com.tb.audio.api;

import android.content.Context;

public class TBAudioMgr {
    private TBVoeModule mVoeModule = null;

    public TBAudioMgr()
    {
        mVoeModule = new TBVoeModule();
    }

    public void AudioInit(String pszAppCachePath, Context objParentContext)
    {
        mVoeModule.module_init(pszAppCachePath, objParentContext);
    }

    public int AudioTerm()
    {
        return mVoeModule.module_term();
    }

    public void AudioSetMinBufferSize(int dwBufSize, int dwSampleRate)
    {
        mVoeModule.SetMinBufferSize(dwBufSize, dwSampleRate);
    }

    /**
     * dwIndex reaches the native method as its parameter named dwVqeOrCall.
     */
    public boolean AudioStartRecord(int dwSienceInRange, int dwIndex)
    {
        return mVoeModule.StartRecord(dwSienceInRange, dwIndex);
    }

    public void AudioStopRecord()
    {
        mVoeModule.StopRecord();
    }

    public boolean AudioSetProcessStatus(int mode, boolean bEnable)
    {
        return mVoeModule.SetProcessStatus(mode, bEnable);
    }

    public boolean AudioSetAecmMode(int mode)
    {
        return mVoeModule.SetAecmMode(mode);
    }

    public boolean AudioStartPlay(int dwIndex)
    {
        return mVoeModule.StartPlay(dwIndex);
    }

    public void AudioStopPlay(int iIndex)
    {
        mVoeModule.StopPlay(iIndex);
    }

    /**
     * dwIndex reaches the native method as its parameter named dwAppRunMode.
     */
    public boolean SetVolumeScaleRatio(int dwIndex, float dVolumeSize)
    {
        return mVoeModule.SetVolumeScaleRatio(dwIndex, dVolumeSize);
    }
}
