/*
 * Timer loop that runs on a fresh thread for each recording. It resets recordSeconds, and then
 * every 200 ms adds 0.2 seconds, samples the recorder's amplitude and posts message 1 so the
 * volume image is redrawn on the handler's thread. The loop runs only while the shared state is
 * STATE_RECORDING and this thread is still the active one.
 */
package com.talvetor.talriro.common.view;

import android.os.Handler;

class AudioButton$2 implements Runnable {
    Handler handler;
    final AudioButton audioButton;
    /**
     * Static, so a newer timer thread takes over and any older loop exits at its next check.
     */
    private static volatile Thread activeThread;

    AudioButton$2(AudioButton audiobutton) {
        audioButton = audiobutton;
        handler = new AudioButton$2$1(this);
    }

    @Override
    public void run() {
        activeThread = Thread.currentThread();
        AudioButton.recordSeconds = 0.0F;
        for (; AudioButton.state == AudioButton.STATE_RECORDING && activeThread == Thread.currentThread(); ) {
            try {
                Thread.sleep(200L);
                if (activeThread != Thread.currentThread()) {
                    break;
                }
                // After five ticks the count is about one second, the minimum that AudioButton$1
                // checks before keeping a take.
                AudioButton.recordSeconds = (float) ((double) AudioButton.recordSeconds + 0.20000000000000001D);
                if (AudioButton.state == AudioButton.STATE_RECORDING) {
                    AudioButton.amplitude = audioButton.audio.getAmplitude();
                    handler.sendEmptyMessage(1);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
