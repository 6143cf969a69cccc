/*
 * Decides what happens to a finished recording; the AudioButton registers it with its Audio
 * instance. On an error the file is deleted. On an info callback there are three cases: a finger
 * moved more than 100 vertically discards the take and resets the dialog, a take shorter than one
 * second is discarded with a toast, and any other take is finished and reported to the finish
 * listener, with true only when audioFile is still set.
 */
package com.talvetor.talriro.common.view;

import com.talvetor.talriro.common.audio.Audio;
import com.talvetor.talriro.common.audio.Audio$InfoListener;
import com.talvetor.talriro.common.utils.ToastUtils;

class AudioButton$1 implements Audio$InfoListener {
    final AudioButton audioButton;

    AudioButton$1(AudioButton audiobutton) {
        audioButton = audiobutton;
    }

    @Override
    public void onAudioError(Audio audio, int what, Exception ex) {
        audioButton.deleteAudioFile();
    }

    @Override
    public void onAudioInfo(Audio audio, int what, String path) {
        // For example, startY 400 and currentY 250 give 150, which is above 100, so the take is
        // dropped.
        if (Math.abs(audioButton.currentY - audioButton.startY) > 100F) {
            audioButton.deleteAudioFile();
            AudioButton.state = AudioButton.STATE_IDLE;
            audioButton.startY = 0.0F;
            audioButton.currentY = 0.0F;
            audioButton.volumeImage.setImageResource(2130839346);
            audioButton.hintText.setText(audioButton.context.getResources().getString(2131165692));
            audioButton.hintText.setBackgroundResource(2130839594);
        } else if (AudioButton.recordSeconds < 1.0F) {
            audioButton.deleteAudioFile();
            ToastUtils.showIconToast(audioButton.context, 2130839663, "\u65F6\u95F4\u592A\u77ED   \u5F55\u97F3\u5931\u8D25");
            // The finish listener is not called on this path or on the cancel path above.
            AudioButton.state = AudioButton.STATE_IDLE;
        } else {
            audioButton.finishRecording();
            if (audioButton.audioFile != null) {
                audioButton.finishListener.onFinish(true);
            } else {
                audioButton.finishListener.onFinish(false);
            }
        }
    }
}
