/*
 * Holds the app's shared feedback surfaces: one reusable waiting dialog, the latest confirm
 * dialog, one Toast reused for every message, and one status-bar notification under a fixed ID.
 * The showWaitDlg variants create the waiting dialog lazily and reuse it until closeWaitDlg drops
 * it. All ShowToast and ShowToastError paths end in a Runnable posted to m_handler, so toasts are
 * built on that handler's thread whichever thread calls them. notification and cancelNotification
 * share the cached NotificationManager and the same ID.
 */
package com.tb.base.ui.notification;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.conf.resource.DrawableRes;
import app.conf.resource.StyleIds;

/**
 *Toast、Dialog以及通告提示的显示、隐藏管理类
 */
public class TBNotificationMgr 
{
	/**
	 * Created with the context of the first show after a close. Later calls reuse it and ignore
	 * their own context, apart from showWaitDlgWithOneBtn, which always builds a new one.
	 */
	private TBWaitingDialog   mDlgWaiting = null;		// 等待对话框对象
	private Dialog            mYesNoDlg = null;			// 确认对话框对象
	/**
	 * Bound to the Looper of the thread that constructs this manager, so the manager has to be
	 * built on a thread with a Looper, normally the main thread.
	 */
	private Handler   m_handler = new Handler();		// Toast消息处理对象
	/**
	 * One Toast for the whole manager, so each new message replaces the view and duration of the
	 * one before.
	 */
	Toast   mToast = null;			
	
	/********************************************************
	 * 显示等待对话框（传递Activity对象和在等待对话框中显示的消息内容ID）
	 * @param context	上下文环境对象
	 * @param msgID		在等待对话框中显示的消息内容资源ID 
	 ******************************************************/
	public void showWaitDlg(Context context, int msgID)
	{
		showWaitDlg(context, context.getResources().getString(msgID));	// 显示等待对话框
	}
	
	/********************************************************
	 * 显示等待对话框（传递Activity对象和在等待对话框中显示的消息内容）
	 * @param context   上下文环境对象
	 * @param msg		在等待对话框中显示的消息内容 
	 ******************************************************/
	public void showWaitDlg(Context context, CharSequence msg)
	{
		// 等待对话框对象建立
		if(mDlgWaiting == null)	// 判断对话框对象是否已经存在
		{
			mDlgWaiting = new TBWaitingDialog(context, StyleIds.dialog);
		}
		
		// setShowMsg updates the visible text at once when the reused dialog is already created.
		mDlgWaiting.setCanceledOnTouchOutside(false);
		// 等待对话框显示
		mDlgWaiting.setShowMsg(msg);
		// Neither back nor an outside touch closes this dialog; only closeWaitDlg does.
		mDlgWaiting.setCancelable(false);
		mDlgWaiting.show();
	}
	
	/** 显示等待对话框--有取消按钮
	 * @param context   上下文环境对象
	 * @param msgID		在等待对话框中显示的消息内容（ID）
	 * @param listener 取消监听器
	 */
	public void showWaitDlgWithCancel(Context context, int msgID,DialogInterface.OnCancelListener listener)
	{
		showWaitDlgWithCancel(context, context.getResources().getString(msgID), listener);
	}
	
	/** 显示等待对话框--有取消按钮
	 * @param context   上下文环境对象
	 * @param msg		在等待对话框中显示的消息内容 
	 * @param listener 取消监听器
	 */
	public void showWaitDlgWithCancel(Context context, CharSequence msg,DialogInterface.OnCancelListener listener)
	{
		showWaitDlgWithCancel(context, msg, listener, null);
	}
	
	/** 显示等待对话框--有取消按钮
	 * @param context   上下文环境对象
	 * @param msg		在等待对话框中显示的消息内容
	 * @param keyListener   按键监听器
	 */
	public void showWaitDlgWithCancel(Context context, CharSequence msg,DialogInterface.OnKeyListener keyListener)
	{
		showWaitDlgWithCancel(context, msg, null, keyListener);
	}
	
	/** 显示等待对话框--有取消按钮
	 * @param context   上下文环境对象
	 * @param msg		在等待对话框中显示的消息内容 
	 * @param cancelListener 取消监听器
	 * @param keyListener	 按键监听器
	 */
	public void showWaitDlgWithCancel(Context context, CharSequence msg,DialogInterface.OnCancelListener cancelListener,DialogInterface.OnKeyListener keyListener)
	{
		// 等待对话框对象建立
		if(mDlgWaiting == null)	// 判断对话框对象是否已经存在
		{
			mDlgWaiting = new TBWaitingDialog(context, StyleIds.dialog);
		}
		mDlgWaiting.setCanceledOnTouchOutside(false);
		
		mDlgWaiting.setShowMsg(msg);
		// Back closes it here. Because the dialog is reused, passing null listeners also removes
		// the ones set by an earlier call.
		mDlgWaiting.setCancelable(true);
		mDlgWaiting.setOnCancelListener(cancelListener);
		mDlgWaiting.setOnKeyListener(keyListener);
		mDlgWaiting.show();
	}
	
	/** 显示一个有一个按键的对话框
	 */
	public void showWaitDlgWithOneBtn(Context context, CharSequence msg,
			CharSequence btnText, View.OnClickListener onClickListener) {
		// 等待对话框对象建立
		if (mDlgWaiting != null) // 判断对话框对象是否已经存在
		{
			// The old dialog is closed before being replaced, so only one waiting dialog is on
			// screen.
			mDlgWaiting.dismiss();
		}
		mDlgWaiting = new TBWaitingDialog(context, StyleIds.dialog);

		mDlgWaiting.setCanceledOnTouchOutside(false);
		mDlgWaiting.setShowMsg(msg);
		// The dialog builds its button only in onCreate, so a new dialog is always created above
		// for the button text to apply.
		mDlgWaiting.setFisrtBtnText(btnText, onClickListener);
		// The button listener is the user's only way to act on this dialog.
		mDlgWaiting.setCancelable(false);
		mDlgWaiting.show();
	}
	
	/********************************************************
	 * 关闭等待对话框
	 ******************************************************/
	
	public void closeWaitDlg()
	{
		if(mDlgWaiting != null)
		{
			// cancel(), unlike dismiss(), also runs any OnCancelListener set through
			// showWaitDlgWithCancel.
			mDlgWaiting.cancel();
			// Dropping the reference makes the next show build a fresh dialog with that call's
			// context.
			mDlgWaiting = null;
		}
	}
	
	public void ShowConfirm(Context context,CharSequence message,CharSequence OK,DialogInterface.OnClickListener okListener,CharSequence Cancel,DialogInterface.OnClickListener cancelListener)
	{
		// A new dialog is built on every call and the field keeps only the latest, so
		// cancelConfirmDlg reaches just the most recent one.
		mYesNoDlg = new AlertDialog.Builder(context)
		.setTitle("提示")
		.setMessage(message)
		.setPositiveButton(OK, okListener)
		.setNegativeButton(Cancel, cancelListener)
		.show();
	}
	
	public void cancelConfirmDlg(){
		if (mYesNoDlg != null) {
			mYesNoDlg.cancel();
			mYesNoDlg = null;
		}	
	}
	
	/********************************************************
	/* 根据错误代码显示错误提示信息
	 ******************************************************/
	// 显示错误提示信息
	public void ShowToastError(Context context, String szMessage, int nErrorCode)
	{
        // 显示错误提示
		String szErrorCode = "(" + nErrorCode + ")";
		// For example, "Login failed" with code 404 becomes "Login failed(404)".
		szMessage = szMessage + szErrorCode;
        
        ShowToast(context, szMessage);
	}
	public void ShowToastError(Context context, int nMessageId, int nErrorCode)
	{
        String szMessage = null;
        szMessage = context.getResources().getString(nMessageId);
        ShowToastError(context, szMessage, nErrorCode);
	}
	
	// 显示错误提示信息
	public void ShowToastError(Context context, int nMessageId, String errorCode)
	{
        String szMessage = null;
        szMessage = context.getResources().getString(nMessageId);
        // The code string is only prefixed, not converted. For example "1F" gives "...(0x1F)".
        szMessage = szMessage + "(0x" + errorCode + ")";
        ShowToast(context, szMessage);
	}
	
	public void ShowToastError(Context context, String szMessage, String errorCode)
	{
        szMessage = szMessage + "(0x" + errorCode + ")";
        ShowToast(context, szMessage);
	}
	/********************************************************
	/* 普通提示信息
	 ******************************************************/
	public void ShowToast(final Context context, final String szMessagetemp, final int times)
	{
		// Posting lets callers on any thread use this method; the view work runs on m_handler's
		// thread.
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				if (mToast == null) {
					mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
				}
				// A new TextView is set as the toast's view each time. The empty text given to
				// makeText is never displayed.
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setBackgroundResource(DrawableRes.popwnd_conf_net_check_bg);
				tv.setText(szMessagetemp);
				tv.setTextSize(20);
				tv.setTextColor(Color.WHITE);
				mToast.setView(tv);
				mToast.setDuration(times);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
			}
		});
	}
	
	public void ShowToast(Context context, String szMessagetemp)
	{
		// Messages without a given duration default to LENGTH_LONG.
		ShowToast(context, szMessagetemp, Toast.LENGTH_LONG);
	}
	
	public void ShowToast(final Context context, final int szMsgCode, final int times)
	{
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				if (mToast == null) {
					mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
				}
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setBackgroundResource(DrawableRes.popwnd_conf_net_check_bg);
				// setText(int) loads the message from a string resource.
				tv.setText(szMsgCode);
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(20);
				mToast.setView(tv);
				mToast.setDuration(times);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
			}
		});
	}
	
	public void ShowToast(Context context, int nMessage)
	{
		// Resource-id messages also default to LENGTH_LONG.
		ShowToast(context, nMessage, Toast.LENGTH_LONG);
	}
	
	private Notification baseNF ;
	private NotificationCompat.Builder mnotifyBuilder;
	private NotificationManager nm= null;
	/**
	 * Every notification uses this same ID, so a new one replaces the previous one and
	 * cancelNotification removes whichever is shown.
	 */
	private int Notification_ID_BASE = 110;
	private PendingIntent pd;
	public void notification(Context mcontext,Class<?> clazz,String msg ,int resIcon)
	{    
		//define notification builder
		mnotifyBuilder  = new NotificationCompat.Builder(mcontext)
		.setContentTitle("")
	    .setContentText(msg)
	   .setSmallIcon(resIcon);
		
		//define notification PendingIntent
		pd = PendingIntent.getActivity(mcontext, 0,new Intent(mcontext, clazz), 0);
		mnotifyBuilder.setContentIntent(pd);
		baseNF = mnotifyBuilder.build();
		
		if (nm == null ) {
			// The manager is looked up once and cached; later calls reuse it whatever context they
			// pass.
			nm = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		nm.notify(Notification_ID_BASE, baseNF);
	}
	
	public void cancelNotification(Context mcontext){
		if (nm == null ) {
			nm = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Cancelling when nothing is posted under this ID has no visible effect.
		nm.cancel(Notification_ID_BASE);
	}
}
