/*
 * Leaves the conference after a 100 ms delay, on the thread of the Handler, then tells a sink
 * either to finish the activity or to show the reason. handlerSendLeaveConf packs the reason and a
 * destroy flag into a Message. ConfHandlerCallback passes it to handleSelfMessage, which keeps the
 * flag only for GHW clients. _leaveConf then picks the argument for ConfLeave and which sink
 * callback to run. unInit drops queued leaves and the sink, so no later notification reaches the
 * old sink.
 */
package com.tb.conf.api.app;

import android.os.Handler;
import android.os.Message;

import com.tb.conf.api.TBConfMgr;

public class ConfLeaveEvent {

  
  /**
   * The only message code this handler uses; unInit removes pending messages by this value.
   */
  private static final int CONFHANDLER_LEAVE_CONF_REASONE = 4;
  private ConfApi mconfApi = null;
  private ConfConfigEvent mconfConfigEvent = null; 
  private ILeaveConfSink mleaveConfSink = null; 
  
  protected TBConfMgr mTbConfMgr = null;
  
/**
 * Handler(Callback) binds to the Looper of the thread that constructs this object, so that thread
 * must have one, and the leave runs there.
 */
protected Handler mhandlerConf = new Handler(new ConfHandlerCallback(this));
  
   public interface ILeaveConfSink {
      public void LeaveConf_onShowReason(long reason);
      public void LeaveConf_onFinishActivity(long reason );
   }

  public ConfLeaveEvent(ConfApi confApi)
  {
    mconfApi = confApi;
    // Config event and manager are read from confApi once, here; _leaveConf relies on both being
    // non-null.
    mconfConfigEvent= mconfApi.getConfConfigEvent();
    mTbConfMgr = confApi.getTbConfMgr();
  }
  
  public void setLeaveConfSink(ILeaveConfSink leaveConfSink) {
    mleaveConfSink = leaveConfSink;
  }
  
  public void unInit() {
    // A leave still queued in its 100 ms delay is discarded and never reaches ConfLeave.
    mhandlerConf.removeMessages(CONFHANDLER_LEAVE_CONF_REASONE);
    mleaveConfSink = null;
  }
  
  public void handlerSendLeaveConf(long reason) {
    handlerSendLeaveConf(reason, false);
  }
  
  /**
   * isDestroy travels in arg2 as 1 or 0. reason is boxed into obj and unboxed as Long in
   * handleSelfMessage.
   */
  public void handlerSendLeaveConf(long reason, boolean isDestroy) {
    Message message = Message.obtain();
    message.what = CONFHANDLER_LEAVE_CONF_REASONE;
    message.arg2 = (isDestroy ? 1 : 0);
    message.obj = reason;
    mhandlerConf.sendMessageDelayed(message, 100);
  }

  
  static class ConfHandlerCallback implements Handler.Callback {
    
    final ConfLeaveEvent confLeaveEvent;

    ConfHandlerCallback(ConfLeaveEvent confLeaveEvent) {
      this.confLeaveEvent = confLeaveEvent;
    }

    @Override
    public boolean handleMessage(Message msg) {

      return confLeaveEvent.handleSelfMessage(msg);
    }
  }
  
  public boolean handleSelfMessage(Message msg) {
    switch (msg.what) {
    case CONFHANDLER_LEAVE_CONF_REASONE:
      if(mconfConfigEvent.isGHWClient()) {
        // Non-GHW clients lose the destroy flag, since the one-argument overload passes false.
        _leaveConf((Long) msg.obj, (msg.arg2 != 0));
      } else {
        _leaveConf((Long) msg.obj);
      }
  break;
    }

    return true;
  }
  
  private void _leaveConf(long reason, boolean isDestroy) {
    // Chooses the sink callback: true finishes the activity, false shows the reason.
    boolean isHostLeave = true;
    // Standard and EDU clients pass isDestroy only on a close timeout. A meeting-closed reason
    // counts as a host leave only when self is host; any other reason leaves with false and shows
    // the reason.
    if(mconfConfigEvent.isConfStdClient() || mconfConfigEvent.isEDUClient())
    {
      if(TBConfKitErrorCode.SDEMP_ERRORCODE_CLOSE_CONF_TIMEOUT == reason) {
        mTbConfMgr.ConfLeave(isDestroy);
      }
      else if(TBConfKitErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_MEETING_IS_CLOSED == reason) {
        if(mTbConfMgr.ConfIsSelfHost())
        {
          mTbConfMgr.ConfLeave(false);
        }
        else
        {
          mTbConfMgr.ConfLeave(false);
          isHostLeave = false;
        }
      }
      else {
        mTbConfMgr.ConfLeave(false);
        isHostLeave = false;
      }
    }
    else {
      // Other client types forward isDestroy and always take the finish-activity path.
      mTbConfMgr.ConfLeave(isDestroy);
    }
    
    // the sink is not notified for this leave reason
    if(TBConfKitErrorCode.APP_ERRORCODE_MANUAL_KILL_APP != reason) {
      if(null != mleaveConfSink) {
        if(isHostLeave)
        {
          mleaveConfSink.LeaveConf_onFinishActivity(reason);
        }
        else
        {
          mleaveConfSink.LeaveConf_onShowReason(reason);
        }
      }
    }
  }
  
  private void _leaveConf(long reason) {
    _leaveConf(reason, false);
  }

}
