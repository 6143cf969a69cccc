/*
 * Drives the in-meeting toolbar popup and alert dialogs for an Activity, turning taps into media
 * and notification calls on the conference API. The constructor wires a toolbar, its event helper
 * and a GHWConfModule, subscribes to EventBus for EBVideoEnable changes, and receives the module's
 * callbacks through the listener methods here. Meeting callbacks from the host are forwarded
 * straight to that module. A touch-down toggles the toolbar, whose items start or stop video and
 * audio, flip the camera, or hand off to IUIGHWModule and ITBConfKitListener. unInit should be the
 * last call, since it releases and nulls the helpers the other methods use.
 */
package com.dorraria.conf.custom.ghw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tb.base.enumeration.eventbus.EBVideoEnable;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.app.ConfUsersEvent;
import com.tb.conf.api.struct.CTBUserEx;
import com.dorraria.conf.api.ConfUIMuiltyVideoModule;
import com.dorraria.conf.export.ITBConfKitListener;

import de.greenrobot.event.EventBus;

import app.conf.resource.StringIds;
import app.conf.resource.ViewIds;

public class GHWConfUIModule implements GHWConfModule.GHWConfModuleListener{

	public static final short DOC_SHARE_MAX_AMMOUNT_FOR_GHW=10;
	
	private GHWConfModule mGHWConfModule = null;

	private GHWConfToolbar mwndGHWConfToolbar = null;
	private GHWConfToolBarEvent mGHWConfToolBarEvent = null;
	private ToastShowOnTop mToastShowOnTop = null;
	
	/**
	 * Conference handles taken from ConfApi in the constructor and cleared by unInit.
	 */
	ConfUsersEvent mConfUsersEvent = null;
	TBConfMgr mTbConfMgr = null;
	ConfUIMuiltyVideoModule mconfUIVideosModule = null;
	ITBConfKitListener mlistenerConfNotification = null;

	/**
	 * Built on first show and reused afterwards.
	 */
	private AlertDialog malertdialogNetWorkCheck = null;
	private AlertDialog malertdialogMaxDocs = null;
	
	/**
	 * Receives finish and document-menu requests; every call site null-checks it, so it may stay
	 * unset.
	 */
	IUIGHWModule mUIGHWModleListener=null;
	
	Activity mActivityParent;
	
	public interface IUIGHWModule {

		void IUIGHWModule_finishActivity(long reason);
		
		void IUIGHWModule_menuDoc();
	}
	
	/**
	 * Order matters: the toolbar event helper must exist and have initialized the toolbar before
	 * GHWConfModule is built with it.
	 */
	public GHWConfUIModule(Activity activity,
			ConfApi confApi,
			ConfUIMuiltyVideoModule confUIVideosModule,
			ITBConfKitListener listenerConfNotification) {
		
		this.mTbConfMgr=confApi.getTbConfMgr();
		this.mconfUIVideosModule = confUIVideosModule;
		this.mActivityParent = activity;
		this.mlistenerConfNotification=listenerConfNotification;
		mConfUsersEvent = confApi.getConfUsersEvent();
		
		mToastShowOnTop = new ToastShowOnTop(mActivityParent);
		
		this.mwndGHWConfToolbar = new GHWConfToolbar(this.mActivityParent);
		mGHWConfToolBarEvent = new GHWConfToolBarEvent(confApi);
		this.mGHWConfToolBarEvent.initToolBar(mwndGHWConfToolbar);

		mGHWConfModule = new GHWConfModule(confApi, mGHWConfToolBarEvent);
		mGHWConfModule.setGHWConfModuleListener(this);

		// Subscribes by method name, so renaming onEventConfPermissionChanged stops delivery of
		// EBVideoEnable events.
		EventBus.getDefault().register(this, "onEventConfPermissionChanged", EBVideoEnable.class);
		
	}
	
	/**
	 * Re-applies the toolbar event helper's state to the toolbar, the same step showGHWConfMenuBar
	 * takes on each show.
	 */
	public void initConfMenu() {
		mGHWConfToolBarEvent.initToolBar(mwndGHWConfToolbar);
	}

	/**
	 * Dialogs are cancelled and the bus unregistered before the toolbar is nulled, so an
	 * EBVideoEnable event cannot reach onEventConfPermissionChanged after its toolbar is gone.
	 */
	public void unInit() {

		cancelNetWorkCheckAlertDlg();
		cancelMaxDocsAlertDlg();

		EventBus.getDefault().unregister(this);

		dissmissGhwToolbar();

		if (null != mToastShowOnTop) {
			mToastShowOnTop.clear();
			mToastShowOnTop = null;
		}

		if (null != mGHWConfModule) {
			mGHWConfModule.unInit();
			mGHWConfModule = null;
		}

		if (null != mGHWConfToolBarEvent) {
			mGHWConfToolBarEvent.unInit();
			mGHWConfToolBarEvent = null;
		}

		mlistenerConfNotification = null;
		mwndGHWConfToolbar = null;
		mconfUIVideosModule = null;
		mTbConfMgr = null;
		mConfUsersEvent = null;
	}

	/**
	 * Copies the event's enable flag onto the toolbar camera button.
	 */
	public void onEventConfPermissionChanged(EBVideoEnable EBVideoEnable) {
		if (EBVideoEnable.mbEnable) {
			mwndGHWConfToolbar.setCameraState(true);
		} else {
			mwndGHWConfToolbar.setCameraState(false);
		}
	}

	/**
	 * Meeting callbacks pass straight to GHWConfModule, which may call back into the listener
	 * methods below.
	 */
	public void TbConfSink_OnMeetingJoined(int errCode,boolean rejoin){
		mGHWConfModule.TbConfSink_OnMeetingJoined(errCode, rejoin);
	}

	public void OnMyVideoDisabled(int error){
		mGHWConfModule.OnMyVideoDisabled(error);
	}

    public void TbConfSink_OnUserLeft(CTBUserEx pContact, boolean wasVideoReceiving) {
    	mGHWConfModule.TbConfSink_OnUserLeft(pContact,wasVideoReceiving);
    }
    
	public void onUserVideoDisabled(CTBUserEx pUser){
		mGHWConfModule.onUserVideoDisabled(pUser);
	}
	
	@Override
	public void GHWConfModuleListener_ShowToast(int resID) {
	}

	@Override
	public void GHWConfModuleListener_FinishActivityWithNoTime() {
		if(null!=mUIGHWModleListener){
			// Fixed reason code for the host; the network dialog's cancel path passes a different
			// one.
			mUIGHWModleListener.IUIGHWModule_finishActivity(4294967315L);
		}
	}

	/**
	 * Because showGHWConfMenuBar toggles, a call while the toolbar is visible closes it.
	 */
	@Override
	public void GHWConfModuleListener_ShowGHWConfMenuBar() {
		showGHWConfMenuBar();
	}

	/**
	 * The isShowing check keeps a repeated call from showing the reused dialog twice.
	 */
	public void showMaxDocsAlertDlg() {
		if (null == malertdialogMaxDocs) {
			malertdialogMaxDocs = new AlertDialog.Builder(mActivityParent)
					.setTitle(StringIds.common_remind)
					.setMessage(StringIds.ghw_max_doc_ammount)
					.setPositiveButton(StringIds.common_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
								}
							}).create();
		}
		if (!malertdialogMaxDocs.isShowing()) {
			malertdialogMaxDocs.show();
		}
	}

	/**
	 * Continue only closes the dialog; Cancel first asks the host to finish the activity with its
	 * reason code, then closes it.
	 */
	public void ghwShowNetworkCheck() {

		if (null == malertdialogNetWorkCheck) {
			malertdialogNetWorkCheck = new AlertDialog.Builder(mActivityParent)
					.setTitle(StringIds.common_remind)
					.setMessage(StringIds.ghw_network_change_prompt)
					.setPositiveButton(StringIds.ghw_continue_to_work,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
								}
							})
					.setNegativeButton(StringIds.common_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									if(null!=mUIGHWModleListener){
										mUIGHWModleListener.IUIGHWModule_finishActivity(4294967316L);
									}
									
									dialog.cancel();
								}
							}).create();
		}
		if (!malertdialogNetWorkCheck.isShowing()) {
			malertdialogNetWorkCheck.show();
		}

	}

	/**
	 * The reference is dropped only when the dialog was showing; a built but hidden dialog is
	 * kept.
	 */
	private void cancelNetWorkCheckAlertDlg() {

		if (null != malertdialogNetWorkCheck
				&& malertdialogNetWorkCheck.isShowing()) {
			malertdialogNetWorkCheck.cancel();
			malertdialogNetWorkCheck = null;

		}
	}

	private void cancelMaxDocsAlertDlg() {

		if (null != malertdialogMaxDocs && malertdialogMaxDocs.isShowing()) {
			malertdialogMaxDocs.cancel();
			malertdialogMaxDocs = null;

		}
	}

	/**
	 * Once this nulls the toolbar, showGHWConfMenuBar no longer does anything.
	 */
	public void dissmissGhwToolbar() {

		if (null != mwndGHWConfToolbar) {

			mwndGHWConfToolbar.dismiss();
			mwndGHWConfToolbar = null;
		}

	}
	
	public boolean onTouchEvent(MotionEvent event) {

		// ACTION_MASK strips the pointer index bits so multi-touch actions such as
		// ACTION_POINTER_DOWN match their constants; only ACTION_DOWN has an effect.
		switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
		case MotionEvent.ACTION_DOWN:
			showGHWConfMenuBar();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		}

		// Every event is consumed, including those the switch ignores.
		return true;
	}

	/**
	 * Toggles the toolbar: hidden means show it anchored to the decor view at full width, visible
	 * means dismiss it.
	 */
	public void showGHWConfMenuBar() {

		if (null != mwndGHWConfToolbar) {

			if (!mwndGHWConfToolbar.isShow()) {

				mwndGHWConfToolbar.showWnd(mActivityParent
						.getWindow().getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// Re-syncs toolbar state each time it is shown.
				mGHWConfToolBarEvent.initToolBar(mwndGHWConfToolbar);
				
				// A new click listener replaces the previous one on every show.
				mwndGHWConfToolbar
						.setOnActionItemClickListener(new GHWConfToolbar.OnActionItemListener() {

							@Override
							public void onItemClick(
									GHWConfToolbar quickAction,
									View view) {

								// Toggles from the self user's current state: USB video on means
								// stop it, otherwise force it on, both with argument 1.
								if (view.getId() == ViewIds.menuVideoOn) {

									if ( mConfUsersEvent.getSelfUserInfo()
											.IsVideoEnabled_USB()) {

										mTbConfMgr
												.MediaStopVideo(1);
									} else {

										mTbConfMgr
												.MediaForceEnabledVideo(1);
									}

								} else if (view.getId() == ViewIds.menuAudioOn) {

									// Audio follows the same rule: stop when enabled, otherwise
									// force-enable.
									if (mConfUsersEvent
											.getSelfUserInfo().IsAudioEnabled()) {

										mTbConfMgr.MediaStopAudio();
									} else {
										mTbConfMgr.MediaForceEnableAudio();
									}

								} else if (view
										.getId() == ViewIds.menuChangeVideoState) {

									mconfUIVideosModule.changeCameraState();

								} else if (view.getId() == ViewIds.menuDoc) {
									
									if(null!=mUIGHWModleListener){
										mUIGHWModleListener.IUIGHWModule_menuDoc();
									}
									
								} else if (view.getId() == ViewIds.menuExit) {

									if (null != mlistenerConfNotification) {

										mlistenerConfNotification
												.TbConfNotification_On3rdCreateUI(
														mActivityParent,
														1,
														null); // 通知界面退出
									}

								} else if (view.getId() == ViewIds.menuScan) {

									// Scan passes 2 plus the window's decor view, while the exit
									// and hand-up items pass 1 and null.
									if (null != mlistenerConfNotification) {

										View addView = mActivityParent
												.getWindow()
												.getDecorView();
										mlistenerConfNotification
												.TbConfNotification_On3rdCreateUI(
														mActivityParent,
														2,
														addView);
									}

								} else if (view.getId() == ViewIds.menuHandUp) {
									
									if (null != mlistenerConfNotification) {

										mlistenerConfNotification
												.TbConfNotification_On3rdCreateUI(
														mActivityParent,
														1,
														null); // 通知界面退出
									}
								}
								
							}
						});

			} else { // it is showing so we will close it

				mwndGHWConfToolbar.dismiss();
			}
		}
	}
	
	public GHWConfModule getGHWConfModule(){
		return mGHWConfModule;
	}
	
	public GHWConfToolBarEvent getGHWConfToolBarEvent() {
		return mGHWConfToolBarEvent;
	}
	
	/**
	 * The first non-null listener sticks and later calls are ignored; a null argument leaves the
	 * slot open.
	 */
	public void setUIGHWModuleListener(IUIGHWModule listener){
		if(null==mUIGHWModleListener){
			mUIGHWModleListener = listener;
		}
	}
	
	
	/**
	 * Stops USB video only when it is currently on, with the same argument as the toolbar's video
	 * item.
	 */
	public void stopLocalVideo(){
		
		if(mConfUsersEvent.getSelfUserInfo()
				.IsVideoEnabled_USB()){
			mTbConfMgr.MediaStopVideo(1);
		}
	}
	
}
