/*
 * Routes messages posted to ConfBaseFragment's handler: code 2 calls _saveWBBg, any other code
 * does nothing, and every message is reported as handled.
 */
package com.dorraria.conf.ui.fragments;

import android.os.Handler;
import android.os.Message;

class ConfBaseFragment$ConfBaseHandlerCallback implements Handler.Callback {
    final ConfBaseFragment fragment;

    ConfBaseFragment$ConfBaseHandlerCallback(ConfBaseFragment confBaseFragment) {
        this.fragment = confBaseFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 2:
                this.fragment._saveWBBg();
                break;
        }
        return true;
    }
}
