// Stand-in for the SDK's TBVoeModule, the JNI binding of the native voice engine (libTbVoEEx*, libtbvoejni:
// no .so files exist). Replaces src/main/java/com/tb/audio/api/TBVoeModule.java, which stays out of the
// build. No sound is captured or played: it keeps the engine's state so calls fail as the engine would
// (nothing records or plays before module_init).
package com.tb.audio.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class TBVoeModule {
	private boolean mInit;
	private boolean mRecording;
	private int mBufSize;
	private int mAecmMode;
	private final Set<Integer> mPlaying = new HashSet<Integer>();

	public int module_init(String pszAppCachePath, Context objParentContext) {
		mInit = true;
		return 0;
	}

	public int module_term() {
		if (!mInit) {
			return -1;
		}
		StopRecord();
		mPlaying.clear();
		mInit = false;
		return 0;
	}

	public void SetMinBufferSize(int dwBufSize, int dwSampleRate) {
		mBufSize = dwBufSize;
	}

	public boolean StartRecord(int dwSienceInRange, int dwVqeOrCall) {
		if (!mInit || mBufSize <= 0) {
			return false;
		}
		mRecording = true;
		return true;
	}

	public void StopRecord() {
		mRecording = false;
	}

	public boolean SetProcessStatus(int nType, boolean bEnable) {
		return mInit;
	}

	public boolean SetAecmMode(int mode) {
		if (!mInit || mode < 0 || mode > 4) {
			return false;
		}
		mAecmMode = mode;
		return true;
	}

	public boolean StartPlay(int dwIndex) {
		return mInit && mPlaying.add(dwIndex);
	}

	public void StopPlay(int iIndex) {
		mPlaying.remove(iIndex);
	}

	public boolean SetVolumeScaleRatio(int dwAppRunMode, float dVolumeScaleRatio) {
		return mInit && dVolumeScaleRatio >= 0;
	}

}
