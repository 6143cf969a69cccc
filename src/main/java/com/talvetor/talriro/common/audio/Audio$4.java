/*
 * Recorder error listener: logs the error codes, stops and releases the recorder through
 * stopCurrent(), and reports the failure to the info listener.
 */
package com.talvetor.talriro.common.audio;

import android.media.MediaRecorder;
import android.util.Log;

class Audio$4
    implements MediaRecorder.OnErrorListener
{
    final Audio audio;

    @Override
    public void onError(MediaRecorder mediarecorder, int what, int extra)
    {
        Log.d("TalriroAudio", String.format("Recorder(Error)-->what=%d&extra=%d.", Integer.valueOf(what), Integer.valueOf(extra)));
        // stopCurrent() runs before the report, so the listener finds this Audio back in
        // STATE_IDLE.
        audio.stopCurrent();
        // Reported under STATE_RECORDING, with the error code in the message.
        audio.notifyException(Audio.STATE_RECORDING, new Exception("Recorder run Error: " + what));
    }

    Audio$4(Audio audio)
    {
        this.audio = audio;
    }
}
