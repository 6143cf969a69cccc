/*
 * Callback that AudioButton$1 invokes after a kept recording, with true when an audio file is set.
 */
package com.talvetor.talriro.common.view;

public interface AudioButton$AudioFinishListener {
    void onFinish(boolean success);
}
