/*
 * Abstract loader that passes null to the AsyncLoader constructor and leaves loading to
 * subclasses.
 */
package com.talvetor.talriro.hospital.wait;

import com.talvetor.talriro.common.base.AsyncLoader;

public abstract class BaseThrowableLoader<D> extends AsyncLoader<D> {

    protected BaseThrowableLoader() {
        super(null);
    }

}
