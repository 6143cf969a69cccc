/*
 * Player completion listener: when a file plays to its end, it logs, shuts playback down through
 * stopCurrent() and reports onPlayFinished().
 */
package com.talvetor.talriro.common.audio;

import android.media.MediaPlayer;
import android.util.Log;

class Audio$2
    implements MediaPlayer.OnCompletionListener
{
    final Audio audio;

    @Override
    public void onCompletion(MediaPlayer mediaplayer)
    {
        Log.d("TalriroAudio", String.format("Player(Completion)-->completed."));
        audio.stopCurrent();
        audio.notifyPlayFinished();
    }

    Audio$2(Audio audio)
    {
        this.audio = audio;
    }
}
