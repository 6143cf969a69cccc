/*
 * Callbacks for the staged load: start, one result per module index, then completion.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

public interface DiseaseCycleTask$IDiseaseLoadListener {
    void onLoadStart();

    void onLoadResult(Object result, int moduleIndex);

    void onLoadComplete();
}
