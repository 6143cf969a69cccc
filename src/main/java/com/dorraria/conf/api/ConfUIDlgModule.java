/*
 * Builds the conference screen's reconnect and leave-confirmation dialogs, and turns button
 * presses into calls on one listener. Dialogs are shown through the injected dialog manager under
 * fixed numeric ids, and each button handler closes its dialog with the same id before doing
 * anything else. The listener is set with setUIDlgSinkListener and cleared with unInit. While it
 * is null, the buttons only close dialogs. Leave paths call leaveConf before toFinishActivity,
 * which receives an error code plus that constant's name as the description text.
 */
package com.dorraria.conf.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.tb.base.ui.notification.TBNotificationMgr;
import com.tb.base.ui.notification.TbDialogMgr;
import com.tb.conf.api.app.TBConfKitErrorCode;

import java.util.Locale;

import app.conf.resource.StringIds;

public class ConfUIDlgModule {
    Context mContext;
    /**
     * Null until setUIDlgSinkListener runs and again after unInit, so every click handler checks
     * it before calling back.
     */
    IUIDlgSink mdlgSink = null;
    TBNotificationMgr mnotificationMgr;
    TbDialogMgr mdialogMgr;

    /**
     * Receiver of the user's choices. toFinishActivity gets a TBConfKitErrorCode value together
     * with the constant's name as a string.
     */
    public interface IUIDlgSink {
        void IUIDlgSink_toFinishActivity(long errorCode,String errrorDesc);
        void IUIDlgSink_leaveConf(boolean isCloseConf);
        void IUIDlgSink_reJoinServer();
        void IUIDlgSink_reJoinWebService();
    }

      public ConfUIDlgModule(Context pContext,
                           TBNotificationMgr notificationMgr,
                           TbDialogMgr tbDialogMgr){
        mContext = pContext;
        mnotificationMgr = notificationMgr;
        mdialogMgr = tbDialogMgr;
    }

    
     /**
      * After this, any dialog still on screen from this module can be closed by its buttons, but
      * the clicks no longer reach a listener.
      */
     public void unInit(){
    	 mdlgSink = null;
     }
    
    /**
     * Sends an empty message text; the key listener alone decides whether a key press is consumed.
     */
    public void showWaitDlgWithCancel(DialogInterface.OnKeyListener keyListener){
    	mnotificationMgr.showWaitDlgWithCancel(
                mContext,
                "",
                keyListener);
    }

    public interface IShowWaitDlgWithCancelInterface {
        void cancelJoinConf();
    }

    /** The wait dialog while joining; back cancels the join. */
    public void showWaitDlgWithCancel(final IShowWaitDlgWithCancelInterface cancel){
        showWaitDlgWithCancel(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the release of back triggers cancel, so a single press and release runs
                // cancelJoinConf once. Returning true consumes that event, and false leaves every
                // other key to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    cancel.cancelJoinConf();
                    return true;
                }
                return false;
            }
        });
    }

    public void showWebReconnectDlg(long actionId){

        // The title is the resolved connect-fail text with an exclamation mark appended, so a
        // string "X" becomes "X!".
        String lzTitle = String.format(Locale.getDefault(),"%s!" ,mContext.getResources().getString(StringIds.common_connect_fail));

        // Cancel finishes the activity with the web-service cancel code without calling leaveConf.
        // Reconnect asks for a web-service rejoin and, unlike showReconnectDlg, shows no wait
        // dialog.
        mdialogMgr.showTbDlg(15,
                mContext,
                lzTitle,
                "",
                mContext.getResources().getString(StringIds.common_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mdialogMgr.closeTbDlg(15);
                        if(mdlgSink != null){
                            mdlgSink.IUIDlgSink_toFinishActivity(TBConfKitErrorCode.APP_ERRORCODE_WEBS_CANCEL_RECONNECT,
                                    "APP_ERRORCODE_WEBS_CANCEL_RECONNECT");
                        }
                    }
                },
                mContext.getResources().getString(StringIds.dlg_msg_reconnect_conf_btn_reconnect),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //重连
                        mdialogMgr.closeTbDlg(15);
                        if(mdlgSink != null){
                            mdlgSink.IUIDlgSink_reJoinWebService();
                        }
                    }
                });
    }

    public void showReconnectDlg(long actionId){
        // Differs from the web variant in three ways: the body text is filled in, cancel leaves
        // the conference before finishing, and reconnect shows a wait dialog first.
        String lzTitle = String.format(Locale.getDefault(),"%s!" ,mContext.getResources().getString(StringIds.common_connect_fail));

        mdialogMgr.showTbDlg(15,
                mContext,
                lzTitle,
                mContext.getResources().getString(StringIds.contentDescription),
                mContext.getResources().getString(StringIds.common_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mdialogMgr.closeTbDlg(15);
                        if(mdlgSink != null){
                            // Passes false as isCloseConf, and the leave request is made before
                            // toFinishActivity so it goes out while the activity is still running.
                            mdlgSink.IUIDlgSink_leaveConf(false);
                            mdlgSink.IUIDlgSink_toFinishActivity(TBConfKitErrorCode.APP_ERRORCODE_CANCEL_RECONNECT,
                                    "APP_ERRORCODE_CANCEL_RECONNECT");
                        }
                    }
                },
                mContext.getResources().getString(StringIds.dlg_msg_reconnect_conf_btn_reconnect),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //重连
                        mdialogMgr.closeTbDlg(15);
                        // The connecting wait dialog is opened before reJoinServer, so it is up
                        // even when no listener is set.
                        mnotificationMgr.showWaitDlg(mContext, StringIds.common_connecting);
                        if(mdlgSink != null){
                            mdlgSink.IUIDlgSink_reJoinServer();
                        }
                    }
                });
    }

    /**
     * An admin gets the three-button dialog that can end the conference; anyone else gets a
     * two-button exit confirmation.
     */
    public void showLeavConfDlg(boolean isAdmin){
        if(isAdmin){
          _showTbDlgByHost();
        }else{
        	_showTbDlgByNormaUser();
        }
    }

    public void showWarnDlgOfLocalVideoDisabled(){
        // A single OK button that only closes the warning and calls no listener.
        mdialogMgr.showTbDlg(10,
                mContext,
                mContext.getResources().getString(StringIds.conf_leave_conf_reason_video_disabled) ,
                "",
                mContext.getResources().getString(StringIds.common_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mdialogMgr.closeTbDlg(10);
                    }
                });

    }

    private void _showTbDlgByHost(){
        // This overload takes string ids rather than resolved text. The buttons, in order, close
        // the conference, exit only, and cancel.
        mdialogMgr.showTbDlg(10,
                mContext,
                StringIds.dlg_msg_query_close_conf,
                StringIds.contentDescription,
                StringIds.dlg_msg_query_close_conf_btn_close_conf,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //离开并结束会议
                        mnotificationMgr.showWaitDlg(mContext, StringIds.dlg_msg_query_closeing_conf);
                        mdialogMgr.closeTbDlg(10);
                        if(mdlgSink != null){
                            mdlgSink.IUIDlgSink_leaveConf(true);
                        }
                    }
                },
                StringIds.dlg_msg_query_close_conf_btn_exit_conf,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //只退出
                        mdialogMgr.closeTbDlg(10);
                        if(mdlgSink != null){
                            mdlgSink.IUIDlgSink_leaveConf(false);
                            // Exit-only reports the same initiative-exit code as the normal user's
                            // OK button, so both paths end the activity the same way.
                            mdlgSink.IUIDlgSink_toFinishActivity(TBConfKitErrorCode.APP_ERRORCODE_INITIACTIVE_EXIT_CONF,
                                    "APP_ERRORCODE_INITIACTIVE_EXIT_CONF");
                        }
                    }
                },
                StringIds.common_cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mdialogMgr.closeTbDlg(10);
                    }
                });

    }

    private void _showTbDlgByNormaUser(){
        // Cancel is the first button and OK the second, which is the reverse of the host dialog,
        // where the action buttons come first.
        mdialogMgr.showTbDlg(10,
                mContext,
                StringIds.dlg_msg_query_exit_conf,
                StringIds.contentDescription,
                StringIds.common_cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mdialogMgr.closeTbDlg(10);
                    }
                },
                StringIds.common_ok,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //只退出
                        mdialogMgr.closeTbDlg(10);
                        if(mdlgSink != null){
                            mdlgSink.IUIDlgSink_leaveConf(false);
                            mdlgSink.IUIDlgSink_toFinishActivity(TBConfKitErrorCode.APP_ERRORCODE_INITIACTIVE_EXIT_CONF,
                                    "APP_ERRORCODE_INITIACTIVE_EXIT_CONF");
                        }
                    }
                });
    }

    /**
     * Replaces any earlier listener, so only one sink receives dialog callbacks at a time.
     */
    public void setUIDlgSinkListener(IUIDlgSink dlgSink){
        mdlgSink = dlgSink;
    }
}
