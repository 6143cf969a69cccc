package com.talvetor.talriro.common.audio;

import android.media.MediaRecorder;
import android.util.Log;

class Audio$3
    implements MediaRecorder.OnInfoListener
{
    final Audio audio;

    @Override
    public void onInfo(MediaRecorder mediarecorder, int i, int j)
    {
        Log.d("TalriroAudio", String.format("Recorder-->what=%d&extra=%d.", Integer.valueOf(i), Integer.valueOf(j)));
        switch(i)
        {
        // maximum duration or maximum file size reached
        case 800:
        // 800 and 801 are MediaRecorder's maximum-duration and maximum-filesize info codes.
        case 801:
            audio.stopCurrent();
            // 1 is Audio.STATE_RECORDING. The file recorded so far is reported as a finished
            // recording.
            audio.notifyMessage(1, audio.outputPath);
            break;
        default:
            break;
        }
    }

    Audio$3(Audio audio)
    {
        this.audio = audio;
    }
}
