/*
 * Receives the binding callbacks for the remote voice service and copies the result into
 * AudioEvent's package-visible fields, which bindVoeService, unbindVoeService and the voice
 * manager read.
 */
package com.tb.conf.api.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tb.conf.api.app.eventbus.EBStartAudioService;

import de.greenrobot.event.EventBus;

import tb.audio.service.IVoeRemoteService;
import tb.audio.service.IVoeRemoteServiceStub;

class VoeServiceConnection implements ServiceConnection{
	final AudioEvent audioEvent;
	VoeServiceConnection(AudioEvent audioEvent){
		this.audioEvent = audioEvent;
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		audioEvent.mServiceVoeRemote = IVoeRemoteServiceStub.asInterface(service);
		audioEvent.LOG.debug("voe service onServiceConnected");
		audioEvent.mTbVoeMgr.setVoeRemoteService(audioEvent.mServiceVoeRemote);
		// Set before AudioInit, so bindVoeService already sees the service as connected. The
		// engine is then initialised with the configured log path, and EBStartAudioService(true)
		// tells EventBus subscribers the service is ready.
		audioEvent.mbVoeServiceConnect = true;
		// Create voe	
		audioEvent.mTbVoeMgr.AudioInit(audioEvent.mconfApi.getConfConfigEvent().getLogPath());
		EventBus.getDefault().post(new EBStartAudioService(true));
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		audioEvent.LOG.debug("voe service onServiceDisconnected");
		// Android calls this when the service is lost, not on unbindService. Clearing the flag
		// lets bindVoeService bind again. The mTbConfMgr check is false after AudioEvent.unInit,
		// which also nulls mTbVoeMgr.
		audioEvent.mbVoeServiceConnect = false;
		audioEvent.mServiceVoeRemote = null;
		if(audioEvent.mTbConfMgr != null){
			audioEvent.mTbVoeMgr.setVoeRemoteService(null);
		}
	}
}
