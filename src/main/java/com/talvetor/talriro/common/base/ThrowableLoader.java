package com.talvetor.talriro.common.base;

import android.content.Context;

/**
 * A loader that keeps the exception its load threw and then delivers the data it was made with.
 * The callers name the load method loadData, loadEntities or call; each hands on to the next.
 */
public abstract class ThrowableLoader<D> extends AsyncLoader<D> {
    private final D data;
    private Exception exception;

    public ThrowableLoader(Context context, D data) {
        super(context);
        this.data = data;
    }

    @Override
    public D loadInBackground() {
        exception = null;
        try {
            return loadData();
        } catch (Exception e) {
            exception = e;
            return data;
        }
    }

    public D loadData() throws Exception {
        return loadEntities();
    }

    public D loadEntities() throws Exception {
        return call();
    }

    public D call() throws Exception {
        return data;
    }

    public Exception getException() {
        return exception;
    }

    public Exception clearException() {
        Exception e = exception;
        exception = null;
        return e;
    }
}
