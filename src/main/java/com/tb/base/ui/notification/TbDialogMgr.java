/*
 * Shows TbDialog instances and keeps each one under an integer window ID so it can be closed later
 * by that ID. The overloads end in one of two builders: three buttons, or two buttons plus a
 * checkbox. The resource-id overloads resolve strings first, and a button ID of 0 means that
 * button is left out. closeTbDlg dismisses the dialog stored for an ID and removes the entry.
 * Showing again under an ID that is still stored replaces the entry without dismissing the earlier
 * dialog.
 */
package com.tb.base.ui.notification;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;

/**
 * The DLG_ID constants are the usual values for nWndId; the manager accepts any int and does not
 * check them.
 */
public class TbDialogMgr {
	public final static int DLG_ID_DUPLICATE = 1;
	/** 清除通话记录 */
	public final static int DLG_ID_CLEAR_CALLHISTORY = 2;
	public final static int DLG_ID_NET_ANORMAL = 3;
	
	/** 呼叫结束的提示，比如用户未注册 */
	public final static int DLG_ID_CALL_RESULT_UNREGIST = 4;
	/** 呼叫离线用户的提示 */
	public final static int DLG_ID_CALL_RESULT_OFFLINE = 5;
	
	/** 注销IM */
	public final static int DLG_ID_IM_LOGOUT = 6;
	/** 删除联系人确认窗口 */
	public final static int DLG_ID_CONTACT_DEL = 7;
	/** 拉黑联系人 */
	public final static int DLG_ID_CONTACT_BLOCK = 8;
	/** 呼叫号码 */
	public final static int DLG_ID_CALL = 9;
	/** 强制离开会话 */
	public final static int DLG_ID_EXIT_CONVERSATION = 10;
	/** PSTN呼叫时提示 */
	public final static int DLG_ID_PSTN = 11;
	/** 通知用户有新版本需要更新 */
	public final static int DLG_ID_NOTICE_UPDATE_VERSION = 12;
	/** 询问用户是否更新版本 */
	public final static int DLG_ID_NOTICE_WHETHER_UPDATE_VERSION = 13;
	/** 离开多方会议原因 */
	public final static int DLG_ID_LEAVE_CONF_REASON = 14;
	/** 重新连接多方会议提示 */
	public final static int DLG_ID_RECONNECT_CONF_REASON = 15;
	/** 认证失败重新登录 */
	public final static int DLG_ID_AUTH_FAIL = 16;
	
	/** 有新登录提示 */
	public final static int DLG_ID_USER_LOGIN = 17;
	
	/** 已加入对话框的集合 */
	private SparseArray<TbDialog> msparseArrayDlg = new SparseArray<TbDialog>();

	public  void showTbDlg(int nWndId,final Context context, final CharSequence szMessage,
			final CharSequence szTitle, final CharSequence szBtnFirstDesc,
			final View.OnClickListener listtenerBtnFirstDesc, final CharSequence szBtnSecDes,
			final View.OnClickListener listenerBtnSec,CharSequence szThirdDesc,
			View.OnClickListener   thridlistenerBtnthire) {
		// A new dialog every call; empty or null texts make TbDialog hide that part.
		TbDialog dlg = new TbDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setTitle(szTitle);
		dlg.setShowMsg(szMessage);
		dlg.setFisrtBtnText(szBtnFirstDesc, listtenerBtnFirstDesc);
		dlg.setSecBtnText(szBtnSecDes, listenerBtnSec);
		dlg.setThridBtnText(szThirdDesc, thridlistenerBtnthire);
		dlg.setCancelable(false);
		dlg.show();
		// 将创建出来的对话框加入集合
		msparseArrayDlg.put(nWndId, dlg);
	}
	
	public  void showTbDlg(int nWndId,final Context context, final int szMessage,
			final int szTitle, final int szBtnFirstDesc,
			final View.OnClickListener listenerFirst, 
			final int szBtnSecDes,
			final View.OnClickListener   listenerSec,final int szThirdDesc,View.OnClickListener   listenerThird) {
		String strFirst = null;
		String strSec = null;
		String strThird = null;
		// A 0 button ID leaves the text null, which TbDialog hides. Message and title get no such
		// check, so their IDs must be valid or getString throws Resources.NotFoundException.
		if(0 != szBtnFirstDesc)
		{
			strFirst = context.getResources().getString(szBtnFirstDesc);
		}
		if(0 != szBtnSecDes)
		{
			strSec = context.getResources().getString(szBtnSecDes);
		}
		if(0 != szThirdDesc)
		{
			strThird = context.getResources().getString(szThirdDesc);
		}
		showTbDlg(nWndId, context, context.getResources().getString(szMessage),
				context.getResources().getString(szTitle), strFirst,
				listenerFirst, strSec, listenerSec, strThird, listenerThird);
	}
	
	public  void showTbDlg(int nWndId,final Context context, final int szMessage,
			final int szTitle, final int szBtnFirstDesc,
			final View.OnClickListener listenerFirst, 
			final int szBtnSecDes,
			final View.OnClickListener   listenerSec) {
		// Passing 0 and null leaves out the third button.
		showTbDlg(nWndId, context, szMessage, szTitle, szBtnFirstDesc, listenerFirst, szBtnSecDes, listenerSec, 0, null);
	}
	
	
	public  void showTbDlg(int nWndId,final Context context, final CharSequence szMessage,
			final CharSequence szTitle, final CharSequence szBtnFirstDesc,
			final View.OnClickListener listenerFirst, 
			final CharSequence szBtnSecDes,
			final View.OnClickListener listenerSec) {
		   // Null third text and listener hide the third button.
		   showTbDlg(nWndId, context, szMessage, szTitle, szBtnFirstDesc, listenerFirst, szBtnSecDes, listenerSec, null, null);
	}

	/**
	 * The checkbox variant has no third button; its text stays "" and TbDialog hides it.
	 */
	public  void showTbDlg(int nWndId, final Context context, final CharSequence szMessage,
			final CharSequence szTitle, final CharSequence szBtnFirstDesc,
			final View.OnClickListener listtenerBtnFirstDesc,
			final CharSequence szBtnSecDes,
			final View.OnClickListener listenerBtnSec,
			final boolean isShowCheckBox,
			final CompoundButton.OnCheckedChangeListener listenerCkChange) {
		TbDialog dlg = new TbDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setTitle(szTitle);
		dlg.setShowMsg(szMessage);
		dlg.setFisrtBtnText(szBtnFirstDesc, listtenerBtnFirstDesc);
		dlg.setSecBtnText(szBtnSecDes, listenerBtnSec);
		dlg.setCancelable(false);
		dlg.setCheckBox(isShowCheckBox, listenerCkChange);
		dlg.show();
		// 将创建出来的对话框加入集合
		msparseArrayDlg.put(nWndId, dlg);
	}
	public  void showTbDlg(int nWndId,final Context context, final int szMessage,
			final int szTitle, final int szBtnFirstDesc,
			final View.OnClickListener listenerFirst) {
		// Second button ID 0 means a one-button dialog, whose single button gets the background
		// rounded on both sides.
		showTbDlg(nWndId, context, szMessage, szTitle, szBtnFirstDesc, listenerFirst, 0, null);
	}
	public void showTbDlg(int nWndId, Context context, String szMessage,
			String szTitle, String szFristBtnTxt,
			View.OnClickListener listtenerFristBtnTxt){
		// Overload resolution sends this to the four-CharSequence builder path with no second or
		// third button.
		showTbDlg(nWndId, context, szMessage, szTitle, szFristBtnTxt, listtenerFristBtnTxt, 
				null, null);
	}
	
	public void showTbDlg(int nWndId, Context context, String szMessage,
			int szTitle, 
			int szFristBtnTxt,
			View.OnClickListener listtenerbtnFristText){
		// Title and button text are resolved here, so both IDs must be valid resources.
		showTbDlg(nWndId, context, szMessage,
				context.getResources().getString(szTitle),
				context.getResources().getString(szFristBtnTxt),
				listtenerbtnFristText,  
				null, 
				null);
	}
	
	public void closeTbDlg(int nWndId) {
		// get returns null for an ID never shown or already closed, and remove then does nothing.
		// Closing twice is harmless.
		TbDialog dlg = msparseArrayDlg.get(nWndId);
		if (null != dlg) {
			// dismiss() does not fire a cancel listener; the button listeners are not called
			// either.
			dlg.dismiss();
		}
		msparseArrayDlg.remove(nWndId);
	}
}
