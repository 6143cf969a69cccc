/*
 * A press-and-hold button that records audio into a new file, shows a full-screen dialog with a
 * volume icon and hint while recording, and reports the result through
 * AudioButton$AudioFinishListener. Pressing starts the recorder and a timer thread, moving tracks
 * the finger's vertical offset, and releasing or cancelling stops the recorder. The Audio info
 * callback in AudioButton$1 then keeps the file, or discards and deletes it. state, recordSeconds
 * and amplitude are static, so every AudioButton shares them and the timer thread reads them.
 */
package com.talvetor.talriro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.audio.Audio;
import com.talvetor.talriro.push.entity.Constant;

import java.io.File;
import java.util.UUID;

public class AudioButton extends Button {

    /**
     * State values: idle, recording, and finished after a stop.
     */
    static int STATE_IDLE = 0;
    static int STATE_RECORDING = 1;
    static int STATE_FINISHED = 2;
    /**
     * Static, so every AudioButton instance sees the same recording state.
     */
    static int state = 0;
    /**
     * Seconds counted by the timer in 0.2 steps. Reset each time a timer thread starts.
     */
    static float recordSeconds = 0;
    /**
     * Last amplitude sampled by the timer, set back to 0 on every stop. updateVolumeImage maps it
     * to one of the volume images.
     */
    static double amplitude = 0;
    /**
     * One runnable per button, reused for every timer thread. Its handler is created here, during
     * construction.
     */
    private Runnable timerRunnable = new AudioButton$2(this);
    Context context;
    Audio audio;
    private Dialog dialog;
    ImageView volumeImage;
    TextView hintText;
    File audioFile;
    AudioButton$AudioFinishListener finishListener;
    private AudioButton$AudioButtonListener buttonListener;
    /**
     * startY is set on each press and currentY on each move. A gap of more than 100 between them
     * means cancel.
     */
    float currentY;
    float startY;

    public AudioButton(Context context) {
        this(context, null, 0);
    }

    public AudioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAudio();
        initDialog();
    }

    private void initAudio() {
        audio = Audio.getInstance(context);
        audio.setInfoListener(new AudioButton$1(this));
    }

    public AudioButton$AudioButtonListener getButtonListener() {
        return buttonListener;
    }

    public void setButtonListener(AudioButton$AudioButtonListener listener) {
        buttonListener = listener;
    }

    public AudioButton$AudioFinishListener getListener() {
        return finishListener;
    }

    public void setListener(AudioButton$AudioFinishListener listener) {
        finishListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ACTION_UP stops recording even when the up event lands outside this view and so never
        // reaches onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_UP && state == STATE_RECORDING) {
            finishRecording();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Deletes the file and clears audioFile only when the file exists. A missing file leaves the
     * reference set.
     */
    final void deleteAudioFile() {
        if (audioFile != null && audioFile.exists()) {
            audioFile.delete();
            audioFile = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The outside listener sees each event first, including the ones that start or stop
        // recording.
        if (buttonListener != null) {
            buttonListener.onTouch(event);
        }
        switch (event.getAction()) {
            default:
                break;

            // A second press during recording neither restarts the recorder nor starts a second
            // timer.
            case MotionEvent.ACTION_DOWN:
                setBackgroundResource(2130837769);
                setText(context.getResources().getString(2131166133));
                setTextColor(Color.WHITE);
                // Set on every press, so a second press resets the cancel distance.
                startY = event.getY();
                if (state != STATE_RECORDING) {
                    startRecording();
                    startTimer();
                }
                break;

            // The stop steps match finishRecording.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundResource(2130837768);
                setText(context.getResources().getString(2131166318));
                setTextColor(Color.WHITE);
                if (state == STATE_RECORDING) {
                    state = STATE_FINISHED;
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    audio.stopRecording();
                    amplitude = 0.0D;
                }
                break;

            // Only the vertical position is tracked for the cancel check.
            case MotionEvent.ACTION_MOVE:
                setBackgroundResource(2130837769);
                currentY = event.getY();
                break;
        }
        // Returning true consumes every event, so the button keeps receiving the move and up
        // events of the gesture.
        return true;
    }

    /**
     * Called through the timer handler on each tick. It shows either the cancel look or a volume
     * level.
     */
    void updateVolumeImage() {
        // More than 100 of vertical travel switches the dialog to a second image, text and
        // background. AudioButton$1 uses the same threshold to discard the take.
        if (Math.abs(currentY - startY) > 100F) {
            volumeImage.setImageResource(2130839379);
            hintText.setText(context.getResources().getString(2131165291));
            hintText.setBackgroundResource(2130839380);
        } else {
            hintText.setText(context.getResources().getString(2131165692));
            hintText.setBackgroundResource(2130839594);
            // Amplitude ranges pick one of nine volume images, for example 5000 falls in 3200 to
            // 7000. Values of 100000 or more match no range and leave the image as it was.
            if (amplitude < 200D) {
                volumeImage.setImageResource(2130839346);
            } else if (amplitude >= 200D && amplitude < 800D) {
                volumeImage.setImageResource(2130839347);
            } else if (amplitude >= 800D && amplitude < 3200D) {
                volumeImage.setImageResource(2130839348);
            } else if (amplitude >= 3200D && amplitude < 7000D) {
                volumeImage.setImageResource(2130839349);
            } else if (amplitude >= 7000D && amplitude < 14000D) {
                volumeImage.setImageResource(2130839350);
            } else if (amplitude >= 14000D && amplitude < 20000D) {
                volumeImage.setImageResource(2130839351);
            } else if (amplitude >= 20000D && amplitude < 24000D) {
                volumeImage.setImageResource(2130839352);
            } else if (amplitude >= 24000D && amplitude < 36000D) {
                volumeImage.setImageResource(2130839353);
            } else if (amplitude >= 36000D && amplitude < 100000D) {
                volumeImage.setImageResource(2130839354);
            }
        }
    }

    /**
     * Starts a new thread on each call. An older timer thread exits once it finds it is no longer
     * the active one.
     */
    private void startTimer() {
        (new Thread(timerRunnable)).start();
    }

    private void startRecording() {
        // State is set before startTimer runs, so the first check in the timer loop passes.
        state = STATE_RECORDING;
        showDialog();
        // Creates the recording directory if it does not exist.
        File file = new File(Constant.talriroDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Each recording gets a random UUID name with an .amr extension, so earlier files are not
        // overwritten.
        audioFile = new File(file, (new StringBuilder()).append(UUID.randomUUID()).append(".amr").toString());
        audio.startRecording(audioFile.getAbsolutePath(), 60000);

    }

    /**
     * Shared stop path for dispatchTouchEvent and AudioButton$1. It resets the text color on every
     * call but stops only while recording, so calling it twice is harmless.
     */
    final void finishRecording() {
        setTextColor(context.getResources().getColor(2131493349));
        if (state == STATE_RECORDING) {
            state = STATE_FINISHED;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            audio.stopRecording();
            amplitude = 0.0D;
        }
    }

    private void showDialog() {
        dialog.show();
    }

    /**
     * Used by the timer handler. It dismisses the dialog only when the dialog exists and is
     * showing.
     */
    final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initDialog() {
        // A borderless dialog with no title, shown full screen, holds the volume icon and the
        // hint.
        dialog = new Dialog(context, 2131361997);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(2130903648);
        // The volume image and hint views belong to the dialog layout, so the dialog must be built
        // before any recording updates them.
        volumeImage = (ImageView) dialog.findViewById(R.id.voice_rcd_hint_icon_iv);
        hintText = (TextView) dialog.findViewById(R.id.voice_rcd_hint_tv);
    }

    /**
     * Valid only while audioFile is set. deleteAudioFile clears it.
     */
    public String getAudioPath() {
        return audioFile.getAbsolutePath();
    }
}
