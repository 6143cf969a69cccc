/*
 * Wraps a single boolean given at construction in a public field.
 */
package com.tb.conf.api.app.eventbus;

public class EBStartAudioService
{
    public boolean bStart = false;

    public EBStartAudioService(boolean bStart)
    {
        this.bStart = bStart;
    }
}
