/*
 * Callback run when playback ends, fails or is stopped.
 */
package com.talvetor.talriro.common.audio;

public interface Audio$AudioPlayListener
{

    public abstract void onPlayFinished();
}
