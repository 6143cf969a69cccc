/*
 * Handler that retries deferred video-placeholder messages. A message with what 1 is processed
 * only while DoctorApplyVideoActivity.submitting is false; otherwise the same payload is re-posted
 * one second later, over and over, until the flag clears. Processing dispatches the message to
 * listeners and passes that result to loadVideoOrder as the invite flag.
 */
package com.talvetor.talriro.common.push.receiver;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.doctor.apply.video.DoctorApplyVideoActivity;

class MessageManager$VideoHandler extends Handler {
  final MessageManager manager;

  MessageManager$VideoHandler(MessageManager manager) {
    super();
    this.manager = manager;
  }

  @Override
  public void dispatchMessage(Message msg) {
    Log.d("MessageManager", "-->VideoHandler: dispatchMessage: " + DoctorApplyVideoActivity.submitting + ":" + msg.what);
    if(msg.what == 1){
        if(!DoctorApplyVideoActivity.submitting){
            try{
                BaseMessage baseData = (BaseMessage) msg.obj;
                boolean isInvite = manager.dispatchToListeners(baseData);
                manager.loadVideoOrder(baseData, isInvite);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            if(manager.videoHandler == null) manager.videoHandler = new MessageManager$VideoHandler(manager);
            Message message = manager.videoHandler.obtainMessage(1);
            message.obj = msg.obj;
            manager.videoHandler.sendMessageDelayed(message,1000);
        }
    }
  }
}
