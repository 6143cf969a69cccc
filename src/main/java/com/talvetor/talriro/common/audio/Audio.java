/*
 * Single shared audio recorder and player, with one state field marking idle, recording or
 * playing. Each start method first calls stopCurrent(), which releases the active recorder or
 * player, sets that field to null and goes back to STATE_IDLE. The next start then builds the
 * released object again, with its listeners. Results go out through two optional callbacks: the
 * info listener gets finished recording paths and errors, and the play listener hears when
 * playback ends. The Audio$1 to Audio$4 listeners call back into stopCurrent(), notifyMessage(),
 * notifyException() and notifyPlayFinished().
 */
package com.talvetor.talriro.common.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.talvetor.talriro.consult.base.ChatItemChildAudioView;

public class Audio {

    /**
     * Set by the first getInstance() call; that null check takes no lock.
     */
    private static Audio instance;

    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PLAYING = 2;

    private MediaPlayer player;
    private MediaRecorder recorder;
    private int state = STATE_IDLE;

    private Context context;
    /**
     * Package-private so the recorder info listener can report this path when a limit stops the
     * recording.
     */
    String outputPath = null;

    private Audio$InfoListener infoListener = null;
    private Audio$AudioPlayListener playListener = null;

    /**
     * Public, so a caller can also build its own Audio beside the shared one; each object gets a
     * new player and recorder.
     */
    public Audio(Context context) {
        super();
        this.context = context;
        initPlayer();
        initRecorder();
    }

    public static Audio getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the shared object holds no activity.
            instance = new Audio(context.getApplicationContext());
        }
        return instance;
    }

    private void initPlayer() {
        player = new MediaPlayer();

        player.setOnErrorListener(new Audio$1(this));

        player.setOnCompletionListener(new Audio$2(this));

    }

    private void initRecorder() {
        recorder = new MediaRecorder();

        recorder.setOnInfoListener(new Audio$3(this));

        recorder.setOnErrorListener(new Audio$4(this));
    }


    public int getState() {
        return this.state;
    }

    protected void setState(int state) {
        this.state = state;
    }


    /**
     * Start the recording. It stops either automatically upon reaching the
     * maximum duration or explicitly by the user via stopRecording.
     */
    public void startRecording(String outPutPath, int maxDuration) {
        // Ends any current playback or recording so only one runs at a time; after a recording
        // this leaves recorder null, and it is rebuilt just below.
        stopCurrent();

        if (recorder == null) {
            initRecorder();
        }

        this.outputPath = outPutPath;

        // reset() puts the recorder back in its idle state; MediaRecorder needs the source, then
        // the format, then the encoder, in this order.
        recorder.reset();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        recorder.setOutputFile(outPutPath);
        // maxDuration is in milliseconds; when it is reached, the recorder info listener stops
        // recording and reports the file.
        recorder.setMaxDuration(maxDuration);
        try {
            recorder.prepare();
            recorder.start();
            setState(STATE_RECORDING);

        } catch (Exception e) {
            // The state stays STATE_IDLE, and the error is reported under STATE_RECORDING.
            e.printStackTrace();
            notifyException(Audio.STATE_RECORDING, e);
        }
    }

    public void checkRecordState() {
        // Read before stopCurrent(), which always resets the state to STATE_IDLE; reading it
        // afterwards would never show a recording.
        int state = getState();
        stopCurrent();

        // Only a recording in progress yields a path; stopping playback, or stopping while idle,
        // reports nothing.
        if ((state == Audio.STATE_RECORDING)) {
            notifyMessage(Audio.STATE_RECORDING, outputPath);
        }
    }

    public void stopRecording() {
        checkRecordState();
    }

    /**
     * Play the file at the given path. Playback stops either automatically
     * upon reaching the end of the file or explicitly by the user.
     */
    public void startPlaying(final String audioPath) {
        stopCurrent();

        if (player == null) {
            initPlayer();
        }
        try {
            player.reset();
            player.setDataSource(audioPath);
            player.prepare();
            player.start();
            setState(STATE_PLAYING);

        } catch (Exception e) {
            e.printStackTrace();
            // The state stays STATE_IDLE, and unlike recording errors this one is reported under
            // STATE_IDLE.
            notifyException(Audio.STATE_IDLE, e);
        }
    }

    /**
     * 获取音频文件播放时长
     *
     * @param path 文件地址
     * @return 文件时长，单位：秒
     */
    public int getDurationSeconds(final String path) {
        // A separate player measures the file, so the shared player is never disturbed; it is
        // released in finally, and a failure leaves the result at 0.
        MediaPlayer tempPlayer = new MediaPlayer();
        tempPlayer.reset();
        int result = 0;
        try {
            tempPlayer.setDataSource(path);
            tempPlayer.prepare();

            // getDuration() is in milliseconds; the rounding below gives seconds, rounding up only
            // when the remainder is over 500 ms, so 2501 ms gives 3 and 2500 ms gives 2.
            result = tempPlayer.getDuration();
            tempPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            tempPlayer.release();
        }
        //audio长短以0.5秒为分界
        result = (result % 1000) > 500 ? (result / 1000) + 1 : (result / 1000);
        return result;
    }

    final void stopCurrent() {
        //如果在播放中
        if (state == STATE_PLAYING && playListener != null) {
            playListener.onPlayFinished();
        }

        // Each branch stops, releases and drops its object, so the matching start method must
        // build it again; in every case the state then returns to STATE_IDLE.
        switch (getState()) {
            case STATE_RECORDING:
                recorder.stop();
                recorder.release();
                recorder = null;
                break;

            case STATE_PLAYING:
            case 3:
                player.stop();
                player.release();
                player = null;
                break;

            default:
                break;
        }
        setState(STATE_IDLE);
    }



    public void setPlayListener(Audio$AudioPlayListener listener) {
        this.playListener = listener;
    }

    /**
     * Called by the player listeners after stopCurrent().
     */
    protected void notifyPlayFinished(){
        if(playListener != null){
            playListener.onPlayFinished();
        }
    }
    /**
     * Install an InfoListener which will be called back when the Audio object
     * notices anything of interest (such as the end of a recording),
     * or pass null to remove the callback object.
     *
     * @param infoListener
     */
    public void setInfoListener(Audio$InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    /**
     * Called to notify the user when an error or exception happens. 此种error或exception事件用于回调给用户
     *
     * @param ex
     */
    protected void notifyException(int state, Exception ex) {
        if (infoListener != null) {
            infoListener.onAudioError(this, state, ex);
        }
    }

    /**
     * Called to notify the user when an info message happens. 此种info事件用于回调给用户，例如，录音结束等
     *
     * @param state
     */
    protected void notifyMessage(int state, String path) {
        if (infoListener != null) {
            infoListener.onAudioInfo(this, state, path);
        }
    }

    public int getAmplitude() {

        // Gives 0 once stopCurrent() has released the recorder.
        return (recorder != null) ? recorder.getMaxAmplitude() : 0;
    }

    /**
     * Stops the player without releasing it or changing the state, so a later stopCurrent() still
     * sees STATE_PLAYING and releases it. It also resets the shared
     * ChatItemChildAudioView.currentPlaying marker.
     */
    public void stopPlayback(){
        if(player != null && player.isPlaying()){
            player.stop();
        }
        ChatItemChildAudioView.currentPlaying = "";
    }
}
