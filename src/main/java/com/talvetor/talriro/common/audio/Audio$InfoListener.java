/*
 * Receives finished recording paths and errors from Audio, each with its state.
 */
package com.talvetor.talriro.common.audio;

public interface Audio$InfoListener
{

    public abstract void onAudioError(Audio audio, int state, Exception exception);

    public abstract void onAudioInfo(Audio audio, int state, String path);
}
