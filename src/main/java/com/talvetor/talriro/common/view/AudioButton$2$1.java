/*
 * Handler built by the timer runnable; it does the work its messages ask for on the thread that
 * created the runnable. Message 0 stops an ongoing recording and hides the dialog. Message 1
 * redraws the volume image from the last sampled amplitude.
 */
package com.talvetor.talriro.common.view;

import android.os.Handler;
import android.os.Message;

class AudioButton$2$1 extends Handler {
    final AudioButton$2 runnable;

    AudioButton$2$1(AudioButton$2 timerRunnable) {
        super();
        runnable = timerRunnable;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The state check makes a repeated stop harmless once recording has already ended.
                if (AudioButton.state == AudioButton.STATE_RECORDING) {
                    AudioButton.state = AudioButton.STATE_FINISHED;
                    runnable.audioButton.dismissDialog();
                    runnable.audioButton.audio.stopRecording();
                    AudioButton.amplitude = 0.0D;
                }
                break;

            case 1:
                runnable.audioButton.updateVolumeImage();
                break;
        }
    }
}
