/*
 * Forwards hide and toast calls to an activity's LoadingHandler through a weak reference, doing
 * nothing once that handler is collected.
 */
package com.talvetor.talriro.common.server.okhttp;

import com.talvetor.talriro.common.base.BaseActivity;

import java.lang.ref.WeakReference;

public class LoadingHandlerWeak {
	
	WeakReference<LoadingHandler> handlerRef;

	public LoadingHandlerWeak(BaseActivity activity){
		this.handlerRef = new WeakReference<LoadingHandler>(activity.getLoadingHandler());
	}
	
	public void hideLoading(){
		if(handlerRef != null && handlerRef.get() != null){
			handlerRef.get().hideLoading();
		}
	}
	
	public void showToast(String msg){
		if(handlerRef != null && handlerRef.get() != null){
			handlerRef.get().showToast(msg);
		}
	}
}
