/*
 * Holds the mutable settings of one conference client and hands them out through getters and
 * setters. setConfType derives state from the type it is given: it turns type 5 into 3, and for
 * the GHW types it overwrites the capture and source video configs with fixed values. The
 * CapVideoConfigure and VideoSrcConfigure objects are created once and returned by reference, so
 * callers edit them in place. Calling setConfType after such edits can overwrite them. A long
 * bitmask, changed only through modifySelfConfOperation, backs IsVideoWndShow and
 * IsPhoneStateChange.
 */
package com.tb.conf.api.app;

import android.util.DisplayMetrics;

import com.tb.conf.api.enumeration.EnumPenWidth;
import com.tb.conf.api.struct.video.CapVideoConfigure;
import com.tb.conf.api.struct.video.VideoSrcConfigure;

public class ConfConfigEvent {
	public final static int PLAY_AUDIO_STATUS_PRE_PLAY = 1;
	public final static int PLAY_AUDIO_STATUS_HAS_PLAY = 2;
	/**
	 * Bit flags: IsVideoWndShow tests 0x80 and IsPhoneStateChange tests 0x800. Starts at 0, so
	 * both report false until modifySelfConfOperation sets those bits.
	 */
	private long mlConfOperation;
	private float mfDPIScale;
	private int mAnnotateDpi;
	/**
	 * This one instance is returned by getCapVideoConfig, so a caller's field changes apply here
	 * directly. setConfType for a GHW type replaces its width, height and bitrate.
	 */
	private CapVideoConfigure mCapVideoConfig = new CapVideoConfigure();
	private VideoSrcConfigure mVideoSrcConfig = new VideoSrcConfigure();
	/**
	 * Public with no accessor, so callers read and assign it directly. It stays null until someone
	 * does.
	 */
	public byte[] mbyteCaptureCallbackBuffer = null;
	private int mnASVideoWidth = 0;
	private int mnASVideoHeight = 0;
	private int mnScannerVideoWidth = 0;
	private int mnScannerVideoHeight = 0;
	private int mnRemoteVideoWidth = 0;
	private int mnRemoteVideoHeight = 0;
	private String mszAppKey = "";
	private boolean mbRemoteVideoAccept = true;
    private boolean mbIsMuiltyVideoDisplayNameShow = false;
	private boolean mbMosaicAccept = false;
	private boolean mbMuiltyAccept = false;
    private boolean mbIsAppForwardRunning = true;
	
	/**
	 * Both durations are -1 until their setters run, so -1 means no value has been given.
	 */
	private long mlGHWRemainDuration = -1;
	private long mlGHWTotalDuration = -1;
	private String mszLocalTempDirPath = null;
	private String mszLogPath = null;

	private int mnAnnotateColor = 0xFFFF0000;
	private EnumPenWidth mnAnnotatePenWidth = EnumPenWidth.PEN_WIDTH_44;

    /**
     * Defaults to 1, which is the value isConfStdClient tests for.
     */
    private int mconfType = 1;
    
    private int mConversationType = 0;

	private boolean mbHostVideoPoll = false;
	private boolean mbSendVideoData = true;
	
	private boolean mbGHWHasUserVideoJoined = false;
	
	/**
	 * These thresholds and the bitrate step below are only stored and returned. Any int, including
	 * zero or negative, is accepted without checks.
	 */
	private int mDownStaticCount = 8;
	private int mDownDropStaticCount = 2;
	private int mDownContinousNoDropStaticsCount = 30;
	private int mUpStaticCount = 8;
	private int mUpDropStaticCount = 2;
	private int mUpContinousNoDropStaticsCount = 16;
	
	private int mStepBitrate = 8;
	
	private boolean mbAutoAdjustVideoBitrat = false;
	
	private DisplayMetrics mdisplayMetrics = new DisplayMetrics();
	 
	 public DisplayMetrics getDisplayMetrics() {
		return mdisplayMetrics;
	}
	public void setDisplayMetrics(DisplayMetrics displayMetrics) {
		this.mdisplayMetrics = displayMetrics;
	}
	public void setAppKey(String szAppKey){
		mszAppKey = szAppKey;
	}
	public String getAppKey(){
		return mszAppKey;
	}
	/**
	 * The dpi and its scale are set together but kept independent. Neither value is derived from
	 * the other.
	 */
	public void setAnnotateDpi(int nDpi, float fScale){
		mAnnotateDpi = nDpi;
		mfDPIScale = fScale;
	}
	public float getAnnotateDpiScale(){
		return mfDPIScale;
	}
	public int getAnnotateDpi(){
		return mAnnotateDpi;
	}
	public CapVideoConfigure getCapVideoConfig(){
		return mCapVideoConfig;
	}
	public VideoSrcConfigure getVideoSrcConfig(){
		return mVideoSrcConfig;
	}
	/**
	 * Delegates to the two single-value setters, so any rule added to those also applies here.
	 */
	public void setASVideoSize(int nWidth,int nHeight){
		setASVideoWidth(nWidth);
		setASVideoHeight(nHeight);
	}
	public int getASVideoWidth(){
		return mnASVideoWidth;
	}
	public void setASVideoWidth(int nASVideoWidth){
		mnASVideoWidth = nASVideoWidth;
	}
	public int getASVideoHeight(){
		return mnASVideoHeight;
	}
	public void setASVideoHeight(int nASVideoHeight){
		mnASVideoHeight = nASVideoHeight;
	}
	public void setScannerVideoSize(int nWidth,int nHeight){
		setScannerVideoWidth(nWidth);
		setScannerVideoHeight(nHeight);
	}
	public int getScannerVideoWidth(){
		return mnScannerVideoWidth;
	}
	public void setScannerVideoWidth(int nScannerVideoWidth){
		mnScannerVideoWidth = nScannerVideoWidth;
	}
	public int getScannerVideoHeight(){
		return mnScannerVideoHeight;
	}
	public void setScannerVideoHeight(int nScannerVideoHeight){
		mnScannerVideoHeight = nScannerVideoHeight;
	}
	public int getRemoteVideoWidth(){
		return mnRemoteVideoWidth;
	}
	public int getRemoteVideoHeight(){
		return mnRemoteVideoHeight;
	}
	public void setRemoteVideoWidth(int nRemoteVideoWidth){
		mnRemoteVideoWidth = nRemoteVideoWidth;
	}
	public void setRemoteVideoHeight(int nRemoteVideoHeight){
		mnRemoteVideoHeight = nRemoteVideoHeight;
	}
	
	public boolean isRemoteVideoAccept(){
		return mbRemoteVideoAccept;
	}
	public void setRemoteVideoAccept(boolean bRemoteVideoAccept){
		mbRemoteVideoAccept = bRemoteVideoAccept;
	}
	
	public boolean isMosaicAccept(){
		return mbMosaicAccept;
	}
	
	public void setMosaicAccept(boolean bMosaicAccept){
		mbMosaicAccept = bMosaicAccept;
	}
	
	public boolean isMuiltyAccept(){
		return mbMuiltyAccept;
	}
	
	public void setMuiltyAccept(boolean bMuiltyAccept){
		mbMuiltyAccept = bMuiltyAccept;
	}
	
	public int getAnnotateColor(){
		return mnAnnotateColor;
	}
	public void setAnnotateColor(int mnColor){
		this.mnAnnotateColor = mnColor;
	}
	public EnumPenWidth getAnnotatePenWidth(){
		return mnAnnotatePenWidth;
	}
	public void setAnnotatePenWidth(EnumPenWidth mnWidth){
		this.mnAnnotatePenWidth = mnWidth;
	}
	public int getConfType(){
		return mconfType;
	}
	/**
	 * Trace for setConfType(5): the stored type becomes 3, so isGHWClient is true through
	 * isGHWClientUser. Capture becomes 640x480 at bitrate 512 and the source becomes 640x480.
	 * setConfType(2) leaves both configs as they were, including values an earlier GHW call wrote.
	 */
	public void setConfType(int nConfType){
		mconfType = nConfType;
		if(mconfType == 5){
			/* the doctor client type is stored as the user client type */
			mconfType = 3;
		}
		// Runs after the remap above, so it sees the stored type rather than the argument.
		if(isGHWClient()){
			mCapVideoConfig.nWidth = 640;
			mCapVideoConfig.nHeight = 480;
			mCapVideoConfig.nBitRate = 512;
			
			mVideoSrcConfig.nWidth = 640;
			mVideoSrcConfig.nHeight = 480;
		}
	}
	
	public void setConversationType(int nType){
		mConversationType = nType;
	}
	
	public int getConversationType(){
		return mConversationType;
	}
	
	public boolean isYLClient(){
		return mconfType == 2;
	}
	
	public boolean isConfStdClient(){
		return mconfType == 1;
	}
	
	/**
	 * True when either GHW check matches the stored type.
	 */
	public boolean isGHWClient(){
		return isGHWClientUser() || isGHWClientDoctor();
	}
	
	public boolean isJDFClient(){
		return mconfType == 6;
	}
	
	public boolean isGHWClientUser(){
		return mconfType == 3;
	}
	
	public boolean isGHWClientDoctor(){
		return mconfType == 5;
	}
	
	public boolean isEDUClient(){
		return mconfType == 4;
	}
	
	public void setGHWRemainDuration(long lDuration){
		mlGHWRemainDuration = lDuration;
	}
	
	public void setGHWTotalDuration(long lTotalDuration){
		mlGHWTotalDuration = lTotalDuration;
	}
	
	public long getGHWRemainDuration(){
		return mlGHWRemainDuration;
	}
	
	public long getGHWTotalDuration(){
		return mlGHWTotalDuration;
	}
	
	/**
	 * Reads the same flag that setGHWUserPreVideoEnabled writes. It starts false.
	 */
	public boolean getGHWUserPreVideoEnabled(){
		return mbGHWHasUserVideoJoined;
	}
	
	public void setGHWUserPreVideoEnabled(boolean bEnable){
		mbGHWHasUserVideoJoined = bEnable;
	}
	
	public String  getLocalTempDirPath(){
		return mszLocalTempDirPath;
	}
	public void setLocalTempDirPath(String szPath){
		mszLocalTempDirPath = szPath;
	}
	
	public String getLogPath(){
		return mszLogPath;
	}
	public void setLogPath(String szLogPath){
		mszLogPath = szLogPath;
	}
	
	/**
	 * Starts true, so the app counts as running in the foreground until told otherwise.
	 */
	public void setAppForwardRunning(boolean bForeranding){
		mbIsAppForwardRunning = bForeranding;
	}
	
	public boolean isAppForwardRunning(){
		return mbIsAppForwardRunning;
	}
	
	/**
	 * A plain mask test. For example, after modifySelfConfOperation(0, 0x80) this returns true,
	 * and any other bits are ignored.
	 */
	public boolean IsVideoWndShow(){
		return ((mlConfOperation & 0x80L)!=0);
	}
	
	public boolean IsPhoneStateChange(){
		return ((mlConfOperation & 0x800L)!=0);
	}
	
	/**
	 * Clearing happens before setting, so a bit given in both masks ends up set. Example: 0x880
	 * with clear 0x80 and set 0 gives 0x800. IsVideoWndShow then turns false while
	 * IsPhoneStateChange stays true.
	 */
	public void modifySelfConfOperation(long clear,long set){
		mlConfOperation = (mlConfOperation & ~(clear)) | set;
	}
	
	/**
	 * Defaults to false.
	 */
	public boolean IsHostVideoPoll(){
		return mbHostVideoPoll;
	}
	public void setHostVideoPoll(boolean bHostVideoPoll){
		mbHostVideoPoll = bHostVideoPoll;
	}
	
	/**
	 * Defaults to true, so video data counts as sent unless turned off.
	 */
	public boolean IsSendVideoData(){
		return mbSendVideoData;
	}
	
	public void setSendVideoData(boolean bSend){
		mbSendVideoData = bSend;
	}

	public int getDownStaticCount() {
		return mDownStaticCount;
	}

	public void setDownStaticCount(int mDownStaticCount) {
		this.mDownStaticCount = mDownStaticCount;
	}

	public int getUpStaticCount() {
		return mUpStaticCount;
	}

	public void setUpStaticCount(int mUpStaticCount) {
		this.mUpStaticCount = mUpStaticCount;
	}

	public int getDownDropStaticCount() {
		return mDownDropStaticCount;
	}

	public void setDownDropStaticCount(int mDownDropStaticCount) {
		this.mDownDropStaticCount = mDownDropStaticCount;
	}

	public int getDownContinousNoDropStaticsCount() {
		return mDownContinousNoDropStaticsCount;
	}

	public void setDownContinousNoDropStaticsCount(
			int mDownContinousNoDropStaticsCount) {
		this.mDownContinousNoDropStaticsCount = mDownContinousNoDropStaticsCount;
	}

	public int getUpDropStaticCount() {
		return mUpDropStaticCount;
	}

	public void setUpDropStaticCount(int mUpDropStaticCount) {
		this.mUpDropStaticCount = mUpDropStaticCount;
	}

	public int getUpContinousNoDropStaticsCount() {
		return mUpContinousNoDropStaticsCount;
	}

	public void setUpContinousNoDropStaticsCount(
			int mUpContinousNoDropStaticsCount) {
		this.mUpContinousNoDropStaticsCount = mUpContinousNoDropStaticsCount;
	}
	public int getStepBitrate() {
		return mStepBitrate;
	}
	public void setStepBitrate(int stepBitrate) {
		this.mStepBitrate = stepBitrate;
	}
	/**
	 * Only stored here; it starts false.
	 */
	public boolean isAutoAdjustVideoBitrat() {
		return mbAutoAdjustVideoBitrat;
	}
	public void setAutoAdjustVideoBitrat(boolean autoAdjust) {
		this.mbAutoAdjustVideoBitrat = autoAdjust;
	}
	/**
	 * Defaults to false.
	 */
	public void setMuiltyVideoDisplayNameShow(boolean bIsVideoNameShow){
        mbIsMuiltyVideoDisplayNameShow = bIsVideoNameShow;
	}

	public boolean isMuiltyVideoDisplayNameShow(){
        return mbIsMuiltyVideoDisplayNameShow;
    }
}
