/*
 * Sends bitrate and conference-info reports to a web service through ConfApi's web service event,
 * and logs success or failure from the listener. recordBitrateFirstJoinConf queues a message for
 * 10 seconds later. Its handler opens the mbStartRecordBitrate gate and sends the first bitrate
 * report from bitrateReport, whose public fields callers fill in beforehand. Later no-argument
 * reportBitrateChange calls send only while that gate is open. The recordConfInfoLog overloads
 * send only once bitrateReport.meetingId is non-zero. unInit cancels the queued first report and
 * clears mconfApi, so no report may be sent after it.
 */
package com.tb.conf.api.app;

import android.os.Handler;
import android.os.Message;

import com.tb.webservice.api.ITbWebListener;
import com.tb.webservice.base.BaseResultDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfReportEvent {
    /**
     * Gate for the no-argument bitrate report; opened by the delayed handler message or by
     * setStartRecordBitrateState.
     */
    boolean mbStartRecordBitrate = false;    
    private ConfApi mconfApi = null;
    /**
     * Shared mutable state read at send time, so values set just before a report are the ones
     * sent.
     */
    public BitrateReport bitrateReport = new BitrateReport();
    private Handler mhandlerConf = new Handler(new ConfHandlerCallback(this));
    private final static int CONFHANDLER_RECORD_BITRATE = 1;  
    Logger LOG = LoggerFactory.getLogger(ConfReportEvent.class);
    
    public ConfReportEvent(ConfApi confApi)
      {
        mconfApi = confApi;
      }
      
      public void unInit() {
          mhandlerConf.removeMessages(CONFHANDLER_RECORD_BITRATE);
          mconfApi = null;
      }
    
      public void reportBitrateChange()
      {
          if(mbStartRecordBitrate)
          {
              // screenMode from bitrateReport is passed into the remotePresence parameter.
              reportBitrateChange(bitrateReport.webUrl, bitrateReport.appId, bitrateReport.meetingId, bitrateReport.userName, bitrateReport.displayName, bitrateReport.hardware, bitrateReport.software,
                  bitrateReport.upBitrate, bitrateReport.downBitrate, bitrateReport.screenMode, bitrateReport.audioStatus, bitrateReport.audioReason,
                  bitrateReport.videoStatus, bitrateReport.videoReason);
          }
      }
      
      public void reportBitrateChange(String webUrl, String appId, int meetingId, String userName, String displayName, String hardware, String software,
              String upBitrate, String downBitrate, int remotePresence, int audioStatus, int audioReason, int videoStatus, int videoReason)
      {
          // The result arrives later through the listener and is only logged; nothing is retried
          // on failure.
          mconfApi.getWebServiceEvent().reportBitStream(new ITbWebListener(){
              @Override
              public void onWSPreExecute() {
                  
              }
              
              @Override
              public void onWSPostExecuteSuc(BaseResultDTO baseRe) {
                  LOG.debug("upLoadBitrateChange success :" + baseRe.getResult());                  
              }

              @Override
              public void onWSPostExecuteFail(BaseResultDTO baseResultDTO) {
                  LOG.debug(
                          "upLoadBitrateChange failer :" +  baseResultDTO.getError());
              }
          }, webUrl, "YOUR_RECORDER_KEY", 3001, appId, meetingId,userName, 
                  displayName, hardware, software, upBitrate, downBitrate, 0, remotePresence, audioStatus,
                  audioReason, videoStatus, videoReason);
      }
      
          public void recordConfInfoLog(int role, int screenMode)
          {         
              // A meetingId of 0 means the conference fields are not filled yet, so nothing is
              // sent.
              if(0 != bitrateReport.meetingId)
              {
                  // Admin name and cell are sent as empty strings in this overload.
                  recordConfInfoLog(bitrateReport.webUrl, bitrateReport.appId, bitrateReport.meetingId, bitrateReport.userName, bitrateReport.displayName, 
                          role, screenMode, "", "", bitrateReport.hardware, bitrateReport.software);
              }
          }
          
          public void recordConfInfoLog(int role, int screenMode, String admin, String cells)
          {
              if(0 != bitrateReport.meetingId)
              {
                  recordConfInfoLog(bitrateReport.webUrl, bitrateReport.appId, bitrateReport.meetingId, bitrateReport.userName, bitrateReport.displayName, 
                          role, screenMode, admin, cells, bitrateReport.hardware, bitrateReport.software);
              }
          }
      
          public void recordConfInfoLog(String webUrl, String appId, int meetingId, String userName, String displayName, int role, int screenMode, String adminName
                  , String cell, String hardware, String software)
          {
              mconfApi.getWebServiceEvent().reportConfInfoLog(new ITbWebListener(){
                  @Override
                  public void onWSPreExecute() {
                      
                  }
                  
                  @Override
                  public void onWSPostExecuteSuc(BaseResultDTO baseRe) {
                      LOG.debug("recordLog success :" + baseRe.getResult());
                  }

                  @Override
                  public void onWSPostExecuteFail(BaseResultDTO baseResultDTO) {
                      LOG.debug(
                              "recordLog failer :" + baseResultDTO.getError());
                  }
              }, webUrl, "YOUR_RECORDER_KEY", 3003, appId, meetingId,userName, displayName, 
                      role, screenMode, hardware, software, 0);
          }
          
          static class ConfHandlerCallback implements Handler.Callback{
              final ConfReportEvent confReportEvent;
              
              ConfHandlerCallback(ConfReportEvent confReportEvent)
              {
                  this.confReportEvent = confReportEvent;
              }

            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what)
                {
                case CONFHANDLER_RECORD_BITRATE:
                    // The flag is set before the call so that reportBitrateChange passes its gate
                    // and sends.
                    confReportEvent.mbStartRecordBitrate = true;
                    confReportEvent.reportBitrateChange();
                    break;
                }
                return true;
            }
              
          }
          
          // maps the current split layout type to the number of video pictures
          public int getSplitType(int currSLType)
          {
              // For example, type 3 gives 4 pictures, type 4 gives 9, and type 1 or any unlisted
              // value such as 5 gives 1.
              int splitType = 1;
              switch(currSLType)
              {
              case 2:
                  splitType = 2;
                  break;
              case 3:
                  splitType = 4;
                  break;
              case 4:
                  splitType = 9;
                  break;
              default:
                  splitType = 1;
                  break;
              }
              
              return splitType;
          }
          
          /**
           * Inner class tied to this ConfReportEvent; holds the values that the short report
           * overloads send.
           */
          public class BitrateReport
          {
              public String webUrl;
              public String appId;
              public int meetingId;
              public String userName;
              public String displayName;
              public String hardware;
              public String software;
              public String upBitrate;
              public String downBitrate;
              public String reasonCode;
              public String reasonInfo;
              public int screenMode;
              public int audioStatus;
              public int audioReason;
              public int videoStatus;
              public int videoReason;
              public BitrateReport()
              {
                  // Defaults until callers overwrite them: empty up bitrate, "0kb" down bitrate,
                  // audio and video status 1 with reason 0.
                  clientType = 2;
                  upBitrate = "";
                  downBitrate = "0kb";
                  audioStatus = 1;
                  audioReason = 0;
                  videoStatus = 1;
                  videoReason = 0;
              }
              public int clientType;
              
          }
          
          public void recordBitrateFirstJoinConf()
          {
              // Each call queues its own message, so calling it twice sends two first reports;
              // unInit cancels any still pending.
              mhandlerConf.sendEmptyMessageDelayed(CONFHANDLER_RECORD_BITRATE, 10000);
          }

          public void setStartRecordBitrateState(boolean bState)
          {
            // Passing true lets reports go out before the 10 second message fires; passing false
            // stops them until the message or another call opens the gate.
            mbStartRecordBitrate = bState;
          }
}
