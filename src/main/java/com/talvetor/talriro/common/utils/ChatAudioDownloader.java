/*
 * Maps a message's content to a file location, shows the audio length at once when that file
 * exists, and otherwise fetches it through FileDownloader on a new thread before showing it.
 * getAudioFile decides where the file lives, loadAudio picks the immediate or the download path,
 * and showLength reads the duration from the file's metadata and writes it into the TextView.
 */
package com.talvetor.talriro.common.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * Fetches the audio of a chat message into the voice folder and shows its length in seconds.
 * A message's content is the audio's address, or a local path for one just recorded.
 */
public class ChatAudioDownloader {
    private final Context context;
    /**
     * Bound to the main looper, so results from the download thread touch views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ChatAudioDownloader(Context context) {
        this.context = context;
    }

    public File getAudioFile(String content) {
        // Every null content maps to this one fixed file name.
        if (content == null) {
            return new File(FileUtil.voiceDir, "none");
        }
        File local = new File(content);
        // A content starting with "/" is a local recording and is used in place.
        if (content.startsWith("/")) {
            return local;
        }
        // For ".../v/a.amr" the name becomes the hex hash of the whole content, "_", then "a.amr";
        // the hash prefix keeps same-named files from different addresses apart.
        String name = content.substring(content.lastIndexOf('/') + 1);
        return new File(FileUtil.voiceDir, Integer.toHexString(content.hashCode()) + "_" + name);
    }

    /** Shows the length once the file is here; downloads it first when it is not. */
    public void loadAudio(final TextView lengthView, final ImageView stateView, final String content,
                          final Runnable onLoaded) {
        final File file = getAudioFile(content);
        // For a file already present, the length is shown and onLoaded runs right away, on the
        // caller's thread.
        if (file.exists()) {
            showLength(lengthView, file);
            if (onLoaded != null) {
                onLoaded.run();
            }
            return;
        }
        // Clears any old length while the download runs.
        lengthView.setText("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The path is absolute, so FileDownloader writes exactly this file.
                final File loaded = FileDownloader.download(content, file.getAbsolutePath());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download leaves the text empty and skips onLoaded.
                        if (loaded != null) {
                            showLength(lengthView, loaded);
                            if (onLoaded != null) {
                                onLoaded.run();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void showLength(TextView lengthView, File file) {
        long seconds = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms != null) {
                // Rounds milliseconds to seconds with a floor of 1: 2600 ms gives 3 and 300 ms
                // gives 1. A non-numeric value throws NumberFormatException, which the catch below
                // absorbs.
                seconds = Math.max(1, Math.round(Long.parseLong(ms) / 1000.0));
            }
        } catch (RuntimeException ignored) {
            // not a readable audio file
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // Zero means no readable duration, so the view shows nothing rather than 0".
        lengthView.setText(seconds > 0 ? seconds + "\"" : "");
    }
}
