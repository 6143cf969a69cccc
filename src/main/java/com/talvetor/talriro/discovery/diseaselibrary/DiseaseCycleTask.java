/*
 * Holds the state shared by a five-step load (the server stub, the listener, the current disease
 * id and name, and the handler) and starts the chain by posting step 0.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.app.Activity;
import android.os.Message;

import com.talvetor.talriro.common.server.module.ITalriroServerStub;

public class DiseaseCycleTask {
    private final int loadSteps = 5;
    ITalriroServerStub serverStub;
    DiseaseCycleTask$IDiseaseLoadListener loadListener;
    String diseaseName;
    String diseaseId;
    Activity activity;
    DiseaseCycleTask$DiseaseCycleHandler handler;

    public DiseaseCycleTask(Activity activity, String diseaseId, String diseaseName,
            ITalriroServerStub serverStub) {
        super();
        this.activity = activity;
        this.serverStub = serverStub;
        this.diseaseId = diseaseId;
        this.diseaseName = diseaseName;
        // Handler is built with no looper argument, so it binds to the constructing thread's
        // looper; that thread must have one, such as the main thread.
        handler = new DiseaseCycleTask$DiseaseCycleHandler(this);
    }

    public void startLoading() {
        Message m = handler.obtainMessage();
        m.arg1 = 0;
        handler.sendMessage(m);
        if (loadListener != null) {
            loadListener.onLoadStart();
        }
    }

    public void setLoadListener(DiseaseCycleTask$IDiseaseLoadListener listener) {
        loadListener = listener;
    }
}
