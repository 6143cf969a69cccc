// Stand-in for the native voice engine behind com.tb.audio.api.TBVoeModule (libTbVoEEx*, libtbvoejni:
// no .so files exist), as a Robolectric shadow registered in src/test/resources/robolectric.properties.
// The original class is compiled as written; its static loader is skipped and each native method lands
// here. No sound is captured or played: it keeps the engine's state so calls fail as the engine would
// (nothing records or plays before module_init).
package stand.shadows;

import android.content.Context;

import com.tb.audio.api.TBVoeModule;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashSet;
import java.util.Set;

@Implements(TBVoeModule.class)
public class ShadowTBVoeModule {
	private boolean mInit;
	private boolean mRecording;
	private int mBufSize;
	private int mAecmMode;
	private final Set<Integer> mPlaying = new HashSet<Integer>();

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected int module_init(String pszAppCachePath, Context objParentContext) {
		mInit = true;
		return 0;
	}

	@Implementation
	protected int module_term() {
		if (!mInit) {
			return -1;
		}
		StopRecord();
		mPlaying.clear();
		mInit = false;
		return 0;
	}

	@Implementation
	protected void SetMinBufferSize(int dwBufSize, int dwSampleRate) {
		mBufSize = dwBufSize;
	}

	@Implementation
	protected boolean StartRecord(int dwSienceInRange, int dwVqeOrCall) {
		if (!mInit || mBufSize <= 0) {
			return false;
		}
		mRecording = true;
		return true;
	}

	@Implementation
	protected void StopRecord() {
		mRecording = false;
	}

	@Implementation
	protected boolean SetProcessStatus(int nType, boolean bEnable) {
		return mInit;
	}

	@Implementation
	protected boolean SetAecmMode(int mode) {
		if (!mInit || mode < 0 || mode > 4) {
			return false;
		}
		mAecmMode = mode;
		return true;
	}

	@Implementation
	protected boolean StartPlay(int dwIndex) {
		return mInit && mPlaying.add(dwIndex);
	}

	@Implementation
	protected void StopPlay(int iIndex) {
		mPlaying.remove(iIndex);
	}

	@Implementation
	protected boolean SetVolumeScaleRatio(int dwAppRunMode, float dVolumeScaleRatio) {
		return mInit && dVolumeScaleRatio >= 0;
	}
}
