package com.talvetor.talriro.common.audio;

import android.media.MediaRecorder;
import android.util.Log;

class Audio$3
    implements MediaRecorder.OnInfoListener
{
    final Audio audio;

    @Override
    public void onInfo(MediaRecorder mediarecorder, int what, int extra)
    {
        Log.d("TalriroAudio", String.format("Recorder-->what=%d&extra=%d.", Integer.valueOf(what), Integer.valueOf(extra)));
        switch(what)
        {
        // maximum duration or maximum file size reached
        case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
        case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
            audio.stopCurrent();
            // The file recorded so far is reported as a finished recording.
            audio.notifyMessage(Audio.STATE_RECORDING, audio.outputPath);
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
