/*
 * Callback receiving a video action's returned string or its failure.
 */
package com.talvetor.talriro.internethospital.video;

public interface VideoActionTask$VideoActionListener {
        public void onError(Exception e);

        public void onSuccess(String token);
    }
