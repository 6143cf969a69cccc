/*
 * Bottom-anchored toolbar popup that hides itself three seconds after the last click. Showing it
 * posts a delayed message 0 to a handler whose only action is dismiss. Every button click is
 * passed to the OnActionItemListener and restarts that delay. Dismissal removes any pending
 * message, so an old timer cannot close a later showing. Tapping the background layout dismisses
 * at once, and the camera-state button starts disabled until setCameraState enables it.
 */
package com.dorraria.conf.custom.ghw;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.tb.base.ui.control.popwnd.BasePopupWindows;
import com.tb.conf.api.app.ConfConfigEvent;
import com.dorraria.base.app.TbConfClientGlobalApp;

import app.conf.resource.LayoutIds;
import app.conf.resource.ViewIds;

public class GHWConfToolbar extends BasePopupWindows implements View.OnClickListener {
    private OnActionItemListener mlistenerItem; // listener
    private static final int GHW_TOOLBAR_SHOW_TIME = 3 * 1000; // 3 s
    private ImageView mivCameraStateChange = null;

    /**
     * Built without a Looper argument, so it uses the looper of the thread that constructs the
     * toolbar; any message it receives dismisses the popup.
     */
    private Handler mhandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            dismiss();
            return true;
        }
    });
    private ConfConfigEvent mConfConfigEvent = null;

    /**
     * Constructor
     * 
     * @param context Context
     */
    public GHWConfToolbar(Context context) {
        super(context);
        // Reads the config event from the global app at construction, so the global conference API
        // must already exist by then.
        mConfConfigEvent = TbConfClientGlobalApp.getInstance().getConfAppMgr()
                .getConfApi().getConfConfigEvent();
        setContentView(LayoutIds.ghw_popwnd_conf_toobar_for_doctor);

    }

    @Override
    public void onViewCreate(View contentView) {
        contentView.findViewById(ViewIds.menuHandUp).setOnClickListener(this);
        contentView.findViewById(ViewIds.menuVideoOn).setOnClickListener(this);
        mivCameraStateChange = (ImageView) contentView
                .findViewById(ViewIds.menuChangeVideoState);
        mivCameraStateChange.setOnClickListener(this);
        contentView.findViewById(ViewIds.relativeLayout1).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

        setCameraState(false);
    }

    public void setCameraState(boolean isOpen) {
        mivCameraStateChange.setEnabled(isOpen);
    }

    @Override
    public void onDismiss() {
        mhandler.removeMessages(0);
    }

    @Override
    public void onShow(View anchor) {
        mwndPop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // 发送dismiss消息
        mhandler.sendEmptyMessageDelayed(0, GHW_TOOLBAR_SHOW_TIME);
    }

    @Override
    public void onClick(View v) {
        if (null != mlistenerItem) {
            mlistenerItem.onItemClick(this, v);
        }
        mhandler.removeMessages(0);
        // Removing first keeps only one pending dismiss, so the three seconds count from the
        // latest click.
        mhandler.sendEmptyMessageDelayed(0, GHW_TOOLBAR_SHOW_TIME);
    }

    /**
     * Set listener on item click.
     * 
     * @param listener GHWConfToolbar.OnActionItemListener
     */
    public void setOnActionItemClickListener(OnActionItemListener listener) {
        mlistenerItem = listener;
    }

    /**
     * Listener for item click
     *
     */
    public interface OnActionItemListener {
        void onItemClick(GHWConfToolbar source, View v);
    }
}
