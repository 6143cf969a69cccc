/*
 * Player error listener: logs the error codes, stops and releases playback through stopCurrent(),
 * then reports onPlayFinished().
 */
package com.talvetor.talriro.common.audio;

import android.media.MediaPlayer;
import android.util.Log;

class Audio$1
    implements MediaPlayer.OnErrorListener
{
    final Audio audio;

    @Override
    public boolean onError(MediaPlayer mediaplayer, int what, int extra)
    {
        Log.d("TalriroAudio", String.format("Player(Error)-->what=%d&extra=%d.", Integer.valueOf(what), Integer.valueOf(extra)));
        audio.stopCurrent();
        audio.notifyPlayFinished();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }

    Audio$1(Audio audio)
    {
        this.audio = audio;
    }
}
