/*
 * Java binding for a native audio engine: every method is declared native. The static block loads
 * six shared libraries, in the order listed, when the class is first initialised, which is before
 * any native method can be bound and called.
 */
package com.tb.audio.api;

import android.content.Context;

public class TBVoeModule {
    public native int module_init(String pszAppCachePath, Context objParentContext);

    public native int module_term();

    //Static SO
    static {
        // If any load throws UnsatisfiedLinkError, class initialisation fails, and later uses of
        // the class fail with NoClassDefFoundError.
        System.loadLibrary("TbSpeexDecoder");
        System.loadLibrary("TbVoEEx");
        System.loadLibrary("TbVoEEx2");
        System.loadLibrary("TbVoEEx3");
        System.loadLibrary("TbVoeExWrapper");
        System.loadLibrary("tbvoejni");
    }

    /**
     * 设置最小缓冲区大小
     * @param dwBufSize 缓冲区大小
     * @param dwSampleRate 采样频率
     */
    public native void SetMinBufferSize(int dwBufSize, int dwSampleRate);

    public native boolean StartRecord(int dwSienceInRange, int dwVqeOrCall);


    public native void StopRecord();

    public native boolean SetProcessStatus(int nType, boolean bEnable);

    public native boolean SetAecmMode(int mode);

    public native boolean StartPlay(int dwIndex);

    public native void StopPlay(int iIndex);

    public native boolean SetVolumeScaleRatio(int dwAppRunMode, float dVolumeScaleRatio);
}
