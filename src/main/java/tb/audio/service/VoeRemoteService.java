/*
 * Hosts an audio manager inside an Android service and hands bound clients a binder stub whose
 * methods log each call and forward it to that manager. onCreate builds the manager before any
 * client can bind, so every stub call finds it set. Clients can ask for the hosting process id,
 * and destroying the service ends that whole process.
 */
package tb.audio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.tb.audio.api.TBAudioMgr;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VoeRemoteService extends Service
{
	Logger LOG = LoggerFactory.getLogger(VoeRemoteService.class);
	/**
	 * Set in onCreate, and every binder method below calls through it, so it must stay non-null
	 * while clients are bound.
	 */
	TBAudioMgr mAudioMgr = null;

    @Override
    public IBinder onBind(Intent intent) 
    {
    	LOG.debug("onBind");
    	return mBinder;
    }

    @Override
    public void onCreate()
    {
    	LOG.debug("onCreate");
    	mAudioMgr = new TBAudioMgr();
        super.onCreate();    
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)  
    {  
    	LOG.debug("onStartCommand()");
    	// START_NOT_STICKY: if the system kills the service, it is not recreated until a new start
    	// request arrives.
    	return Service.START_NOT_STICKY;        
    }

    @Override
    public void onDestroy()
    {
    	LOG.debug("onDestroy(),pid,"+Process.myPid());
    	this.stopSelf();
    	// Terminate the hosting process along with the service
    	Process.killProcess(Process.myPid());
    	super.onDestroy();
    	LOG.debug("onDestroy(),leave");
    }
    
    /**
     * Returned from onBind; each method passes its arguments unchanged to the matching manager
     * call and returns that call's result where there is one.
     */
    private final IVoeRemoteServiceStub mBinder = new IVoeRemoteServiceStub()
    {

		@Override
		public void AudioInit(String logPath) 
		{
			LOG.debug("AudioInit,logpath"+logPath);
			// The service itself is passed as the Context the manager takes along with the log
			// path.
			mAudioMgr.AudioInit(logPath,VoeRemoteService.this);   		
		}

		@Override
		public void SetMinBufferSize(int nType, int nMinBufsize) 
		{
			LOG.debug("SetMinBufferSize");
			mAudioMgr.AudioSetMinBufferSize(nType,nMinBufsize);
		}

		@Override
		public boolean StartRecord(int nSrcPort,int nDstPort) 
		{
			LOG.debug("StartRecord, nDstPort"+nDstPort+"nCodec:"+nSrcPort);
			return mAudioMgr.AudioStartRecord(nSrcPort, nDstPort);
		}

		@Override
		public void StopRecord() 
		{
			LOG.debug("StopRecord");
			mAudioMgr.AudioStopRecord();
		}

		@Override
		public boolean SetProcessStatus(int sType, boolean nStatus) 
		{
			LOG.debug("SetProcessStatus");
			return mAudioMgr.AudioSetProcessStatus(sType, nStatus);
		}

		@Override
		public boolean SetAecmMode(int nMode) 
		{
			LOG.debug("SetAecmMode,nMode,"+nMode);
			return mAudioMgr.AudioSetAecmMode(nMode);
		}

		@Override
		public boolean StartPlay(int nSrcPort) 
		{
			LOG.debug("StartPlay,port"+nSrcPort);
			return mAudioMgr.AudioStartPlay(nSrcPort);
		}

		@Override
		public void StopPlay(int nSrcPort) 
		{
			LOG.debug("StopPlay,port"+nSrcPort);
			mAudioMgr.AudioStopPlay(nSrcPort);
		}

		@Override
		public int GetProcessId()
		{
			// Answered here without the manager; it is the pid of the process running this
			// service.
			return Process.myPid();
		}

		@Override
		public boolean SetVolumeScaleRatio(int nStreamType,
				float fVolumeScaleRatio) {
			return mAudioMgr.SetVolumeScaleRatio(nStreamType,fVolumeScaleRatio);
		}

    	
    	
    };
}
