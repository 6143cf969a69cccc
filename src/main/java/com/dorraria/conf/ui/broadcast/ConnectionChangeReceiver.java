/*
 * Turns connectivity broadcasts into EventBus notifications. Each broadcast reads the Wi-Fi and
 * mobile states from ConnectivityManager and sorts them into mobile-only, no network or Wi-Fi
 * connected. An EBConnectChangeState is posted only when that class differs from the one
 * remembered in mnState. The remembered and posted numbers differ: state 1 posts 1, state 2 posts
 * 3, and state 3 posts 2.
 */
package com.dorraria.conf.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tb.base.enumeration.eventbus.EBConnectChangeState;
import com.dorraria.conf.ui.activitys.ConfWithDataActivity;

import de.greenrobot.event.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionChangeReceiver extends BroadcastReceiver{
	// 1: mobile connected, 2: no net, 3: wifi connected
	private int mnState = 0;
	private Logger LOG = LoggerFactory.getLogger(ConfWithDataActivity.class);

	@Override
	public void onReceive(Context context, Intent intent) {
	    ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    /**网络的状态
	    NetworkInfo.State.CONNECTED
	    NetworkInfo.State.CONNECTING
	    NetworkInfo.State.SUSPENDED
	    NetworkInfo.State.DISCONNECTED
	    NetworkInfo.State.UNKNOWN*/
	    NetworkInfo.State wifiState = null;
	    // Either network type can report no NetworkInfo, and its state then stays null. The
	    // branches below treat a null state as unknown, not as disconnected.
	    if(null != connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)){
	        wifiState = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
	    }
	    NetworkInfo.State mobileState = null;
	    if(null != connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)){
	        mobileState = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
	    }

	    //无线网关闭，Mobile网已连接
	    if (null != wifiState && null != mobileState
	            && NetworkInfo.State.CONNECTED != wifiState
	            && NetworkInfo.State.CONNECTED == mobileState) {
	    	LOG.debug("onReceive,mobile connected,state,"+mnState);
	    	if (1 != mnState) {
		          mnState = 1;
		          EventBus.getDefault().post(new EBConnectChangeState(1));
	        }
	    } else if (null != wifiState && null != mobileState //只要两个网络都是非连接状态就不会连接上服务器
	            && NetworkInfo.State.CONNECTED != wifiState
	            && NetworkInfo.State.CONNECTED != mobileState) {
	    	LOG.debug("onReceive,no net,state,"+mnState);
	    	if (2 != mnState) {
	          mnState = 2;
	        	EventBus.getDefault().post(new EBConnectChangeState(3));
	        }
	    } else{ // 无线网络开启且可连成功接
	        // Reached when either state is null or Wi-Fi is connected. A connected Wi-Fi wins
	        // whatever the mobile state is.
	        if (null != wifiState && NetworkInfo.State.CONNECTED == wifiState) {
	        	LOG.debug("onReceive,wifi connected,state,"+mnState);
	        if (3 != mnState) {
	          mnState = 3;
	          EventBus.getDefault().post(new EBConnectChangeState(2));
	        }
	      } else {
	    	  // Wi-Fi that is present but not connected, with no mobile info at all, counts as no
	    	  // network. When the Wi-Fi info is null, nothing is posted.
	    	  if(null != wifiState && NetworkInfo.State.CONNECTED != wifiState && null== mobileState ){
	    		  if(2 != mnState){
	    			  mnState = 2;
	    			  EventBus.getDefault().post(new EBConnectChangeState(3));
	    		  }
	    	  }
	      }
	    }
	}

}
