/*
 * Manages a conference's audio: it binds the remote voice service, records the local user, and
 * opens one playback channel per remote user id, pairing a voice-engine port with a UDP media
 * link. Headset state from wired and Bluetooth broadcasts sets the echo-cancellation mode and is
 * forwarded to an optional listener. VoeServiceConnection fills in the connected flag and service
 * reference, and HeadsetPlugReceiver calls the two handle methods. unInit stops every channel,
 * unbinds, and nulls the list and managers the other methods rely on.
 */
package com.tb.conf.api.app;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Build;

import com.tb.conf.api.TBConfMgr;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.audio.api.export.TbVoeMgr;
import tb.audio.service.IVoeRemoteService;
import tb.audio.service.VoeRemoteService;

public class AudioEvent {
	private BroadcastReceiver mHeadsetPlugReceiver = new HeadsetPlugReceiver(this);
	private ServiceConnection mServiceConnectionVoe = new VoeServiceConnection(this);
	
	private boolean mbIsHeadsetPlugReceivered = false; //是否注册了检测耳机插入拔出插件
	boolean mbVoeServiceConnect = false; //音频服务是否连接
	/**
	 * playAudio increments this before every attempt, so on a fresh object the first port tried is
	 * 13124. Every attempt, failed or not, uses up a port.
	 */
	private int mnBaseport = 13123; //端口基础，端口实际来源于此值
	private IAudioEventInterface mAudioEventInterface = null; //外设变化通知
	IVoeRemoteService mServiceVoeRemote = null; //音频服务
	TbVoeMgr mTbVoeMgr = null; //音频类
	Logger LOG = LoggerFactory.getLogger(AudioEvent.class);
	TBConfMgr mTbConfMgr = null;
	ConfApi mconfApi = null;
	private Context mContext = null;
	/**
	 * Holds at most one entry per uid. playAudio adds a channel only after StartPlay succeeds;
	 * stopPlayAudio removes it, and unInit stops all of them.
	 */
	private ArrayList<AudioPlayChannel> mlistAudioPlayChannel = new ArrayList<AudioPlayChannel>(); //播放的通道
	/**
	 * Reads the conference manager from confApi, so ConfApi must create it before constructing
	 * this object.
	 */
	public AudioEvent(ConfApi confApi){
		mTbVoeMgr = new TbVoeMgr();
		this.mconfApi = confApi;
		mTbConfMgr = this.mconfApi.getTbConfMgr();
	}
	
	/**
	 * Channels are stopped before mTbVoeMgr and mTbConfMgr are nulled, because _stopPlayAudio uses
	 * both. The listener is cleared first, so no headset callback reaches it during teardown.
	 */
	public void unInit(Context context){
		mAudioEventInterface = null;
		mTbVoeMgr.StopRecord();
		for(AudioPlayChannel audioPlayChannel : mlistAudioPlayChannel){
			if(audioPlayChannel.uid != 0){
				_stopPlayAudio(audioPlayChannel);
			}
		}
		unbindVoeService(context);
		mlistAudioPlayChannel.clear();
		mlistAudioPlayChannel = null;
		mTbVoeMgr = null;
		mTbConfMgr = null;
		mconfApi = null;
		mContext = null;
	}
	
	/**
	 * 绑定音频服务
	 * @param context
	 */
	public boolean bindVoeService(Context context){
		boolean bReturn = false;
		mContext = context;
		// mbVoeServiceConnect becomes true only in onServiceConnected, so a second call made
		// before that callback arrives still calls bindService. The method returns false when
		// already connected; otherwise it returns bindService's result.
		if (mbVoeServiceConnect){
			LOG.debug("bindVoeService,has bound");
		}else{
			bReturn = context.bindService(new Intent(context, VoeRemoteService.class), mServiceConnectionVoe,
					Context.BIND_AUTO_CREATE);
		}
		return bReturn;
	}
	
	/**
	 * 解绑音频服务
	 * @param context
	 */
	public boolean unbindVoeService(Context context){
		// Cleared even when nothing is unbound, so a recording started afterwards skips the AEC
		// update.
		mContext = null;
		if(mbVoeServiceConnect == false){
			LOG.debug("unbindVoeService,has unbound");
			return false;
		}
		LOG.debug("unbindVoeService");
		// Reset here because Android does not call onServiceDisconnected for an explicit unbind;
		// without this, a later bindVoeService would do nothing.
		mbVoeServiceConnect = false;
		context.unbindService(mServiceConnectionVoe);
		return true;
	}
	
	/**
	 * 得到自己实现的的音频类
	 */
	public TbVoeMgr getTbVoeMgr(){
		return mTbVoeMgr;
	}
	
	//开始录制
	public void startRecordAudio(int nUserId){
		// StartRecord receives 0 and the user id; the log below labels the user id as a port.
		int nRet = mTbVoeMgr.StartRecord(0, nUserId);
		LOG.info("startRecordAudio,port," + (nUserId) + "--reulst:" + nRet);

		mTbVoeMgr.SetProcessStatus(0, true);
		mTbVoeMgr.SetProcessStatus(1, true);
		mTbVoeMgr.SetProcessStatus(3, true);
		
		// mContext is set by bindVoeService and cleared by unbindVoeService, so the AEC mode
		// follows the headset only while the service is bound.
		if (mContext != null) {
			updateAcemMode(mContext);
		}
	}
	
	/** Update aec mode If use wired headset or bluetooth headset or not */
	public void updateAcemMode(Context context) {
		setAecmode(isHeadsetConnected(context));
	}
	
	/**
	 * 播放音乐
	 * @param nUserId
	 */
	public void playAudio(short nUserId){
		if(nUserId <= 0){
			LOG.error("playAudio,uid <=0");
			return;
		}
		//是否存在
		for(AudioPlayChannel vr : mlistAudioPlayChannel){
			// Repeating playAudio for a uid that is already playing is rejected, so no second port
			// or UDP link is opened.
			if(vr.uid == nUserId){
				LOG.error("playAudio,has exist uid," + nUserId);
				return;
			}
		}
		AudioPlayChannel audioPlayChannel = new AudioPlayChannel(nUserId);
		int ret = -11;
		int n = 0; //尝试的次数
		// Up to 5 ports are tried. A StartPlay failure moves on to the next port; the first
		// success creates the UDP link, sets volume 2.0, keeps the channel and stops.
		do {
			mnBaseport++;
			n++;
			// ConfStart播放音频
			ret = mTbVoeMgr.StartPlay(mnBaseport);
			LOG.debug("playAudio,StartPlay,ret,"+ret);
			// The port is recorded on every attempt, but the channel is kept only on success.
			// After five failures nothing is added and mnBaseport has advanced by 5. Example:
			// StartPlay fails on 13124 and succeeds on 13125, so the channel gets port 13125 and
			// the next call starts at 13126.
			audioPlayChannel.port = mnBaseport;
			if (ret != 0) {
				continue;
			} 
						
			// This return value and SetVolumeScaleRatio's are only logged; once StartPlay has
			// succeeded, the channel is added regardless.
			ret = mTbConfMgr.MediaCreateUdp(nUserId, mnBaseport);
			LOG.debug("playAudio,ConfCreateUdp,ret,"+ret);
			
			ret = mTbVoeMgr.SetVolumeScaleRatio(mnBaseport, 2.0f);
			LOG.debug("playAudio,SetVolumeScaleRateio,ret,"+ret);
			mlistAudioPlayChannel.add(audioPlayChannel);
			break;
		} while (n < 5);
	}
	
	/**
	 * 停止播放音乐
	 * @param nUserId
	 */
	public void stopPlayAudio(short nUserId){
		if(nUserId <= 0){
			LOG.error("stopPlayAudio,uid <=0");
			return;
		}
		AudioPlayChannel audioPlayChannel = null;
		for(AudioPlayChannel vr : mlistAudioPlayChannel){
			if(vr.uid == nUserId){
				// Removing inside the for-each works only because the loop breaks at once;
				// continuing to iterate would throw ConcurrentModificationException.
				mlistAudioPlayChannel.remove(vr);
				audioPlayChannel = vr;
				break;
			}
		}
		if(audioPlayChannel == null){
			LOG.error("stopPlayAudio,not find uid," + nUserId);
			return;
		}
		_stopPlayAudio(audioPlayChannel);
	}
	
	public boolean isHeadsetConnected(Context context){
		boolean isWiredHeadsetConnected = isWiredHeadsetConnected(context);
		boolean isBluetoothHeadsetConnected = isBluetoothHeadsetConnected();
		LOG.debug("HeadsetPlug, isWiredHeadsetConnected, isBluetoothHeadsetConnected: " + isWiredHeadsetConnected + ", " + isBluetoothHeadsetConnected);
		
		return isWiredHeadsetConnected || isBluetoothHeadsetConnected;
	}
	
	private boolean isWiredHeadsetConnected(Context context){
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.isWiredHeadsetOn();
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	final boolean isBluetoothHeadsetConnected() {        
     // getDefaultAdapter returns null on devices without Bluetooth, which makes the result false.
     BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();        
     
     // Only STATE_CONNECTED counts; connecting and disconnecting states give false. The first
     // comparison is implied by the second.
     return mBluetoothAdapter != null        
          && mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) != BluetoothHeadset.STATE_DISCONNECTED        
          && BluetoothHeadset.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);        
	}
	
	public void registerHeadsetPlugReceiver(Context context){
		// The flag makes repeated calls no-ops until unRegisterHeadsetPlugReceiver clears it.
		if (!mbIsHeadsetPlugReceivered) {
			mbIsHeadsetPlugReceivered = true;

			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_HEADSET_PLUG);
			filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
			
			context.registerReceiver(mHeadsetPlugReceiver, filter);
		}
	}
	
	public void unRegisterHeadsetPlugReceiver(Context context){
		if (mbIsHeadsetPlugReceivered) {
			// The flag is cleared before unregistering, so if unregisterReceiver throws (it throws
			// IllegalArgumentException for a receiver not registered on that context), the state
			// still reads unregistered and the exception is only logged.
			mbIsHeadsetPlugReceivered = false;

			try {
				context.unregisterReceiver(mHeadsetPlugReceiver);
			} catch (Exception e) {
	    		LOG.debug("unRegisterHeadsetPlugReceiver, " + e.toString());
	    	}
		}
	}
	
	final void handleHeadsetDisconnected(Context context){
		// Unplugging one device may leave the other connected, so the listener and the AEC switch
		// react only when neither a wired nor a Bluetooth headset remains.
		if (!isHeadsetConnected(context)) {
			if (mAudioEventInterface != null) {
				mAudioEventInterface.IAudioEventInterface_PeripheralChange(false);
			}			
			setAecmode(false);
		}
	}
	
	/**
	 * No re-check is needed, because any connection means a headset is present.
	 */
	final void handleHeadsetConnected(){
		if (mAudioEventInterface != null) {
			mAudioEventInterface.IAudioEventInterface_PeripheralChange(true);
		}
		setAecmode(true);
	}
	
	
	private void setAecmode(boolean bIsHeadsetConnected){
		// A connected headset selects mode 0, otherwise mode 2; the value is passed to SetAecmMode
		// unchanged.
		int aecMode = bIsHeadsetConnected? 0 : 2;
		boolean ret = mTbVoeMgr.SetAecmMode(aecMode);
		LOG.debug("HeadsetPlug, SetAecmMode, aecMode: " + ret + ", " + aecMode);
	}
	
	private void _stopPlayAudio(AudioPlayChannel audioPlayChannel){
		// Undoes playAudio's steps: it stops the engine port, then destroys the UDP link for the
		// same uid and port. It does not touch the list, so callers remove or clear the entry
		// themselves.
		mTbVoeMgr.StopPlay(audioPlayChannel.port);
		int ret = mTbConfMgr.MediaDestroyUdp(audioPlayChannel.uid, audioPlayChannel.port);
		LOG.debug("stopPlayAudio,MediaDestroyUdp,ret,"+ret);
	}
	
	public void setAudioEventInterface(IAudioEventInterface pAudioEventInterface){
		// Passing null turns notifications off; both handle methods check for null.
		mAudioEventInterface = pAudioEventInterface;
	} 
	
	/**
	 * 播放频道
	 *
	 */
	class AudioPlayChannel{
		/**
		 * port stays 0 until playAudio's first attempt assigns it.
		 */
		public AudioPlayChannel(short uid){
			this.uid = uid;
		}
		public short uid;
		public int port;
	}
	
	public interface IAudioEventInterface{
		/**
		 * 外设变化通知
		 * @param bInsert true插入，false拔出
		 */
		public void IAudioEventInterface_PeripheralChange(boolean bInsert);
	}
}
