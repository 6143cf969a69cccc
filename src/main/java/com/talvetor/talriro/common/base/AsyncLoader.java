/*
 * Loader that keeps its last delivered result and delivers it again on each start, loading again
 * only when the content changed or nothing is cached.
 */
package com.talvetor.talriro.common.base;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

public abstract class AsyncLoader<D> extends AsyncTaskLoader<D> {

    /**
     * A null result never counts as cached, so a loader whose load returns null loads again on
     * every start.
     */
    private D cachedResult;

    public AsyncLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(D data) {
        // After a reset, results are dropped, so the cache that onReset() cleared is not filled
        // again.
        if(!isReset()) {
            cachedResult = data;
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if(cachedResult != null) {
            deliverResult(cachedResult);
        }

        // 如果数据已变化，重新读取，若之前尚未读取，则开始读取
        if(takeContentChanged() || cachedResult == null)  {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad(); // 这将调用 onCancelled(D result) 方法
    }

    @Override
    protected void onReset() {
        super.onReset();

        onStopLoading();
        cachedResult = null;
    }
}
