package com.dorraria.conf.ui.fragments;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the whiteboard save for message 2 on the fragment's handler thread.
 */
class ConfBaseFragment$ConfBaseHandlerCallback implements Handler.Callback {
    final ConfBaseFragment this$0;

    ConfBaseFragment$ConfBaseHandlerCallback(ConfBaseFragment confBaseFragment) {
        this.this$0 = confBaseFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 2:
                this.this$0._saveWBBg();
                break;
        }
        // Returns true for every message, including unhandled ones.
        return true;
    }
}
