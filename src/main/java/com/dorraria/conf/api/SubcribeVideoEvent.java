/*
 * Keeps a single current remote video subscription for a conference client in line with conference
 * events. The constructor pulls the media manager, config and video-state objects from the
 * ConfApi. subscribleVideo and unSubScibeVideo drive the media calls and the shared current item
 * and subscribed flag. The On* handlers decide, per client kind (EDU, GHW, JDF or other), whether
 * to call them. OnRecvSubVideoResult finishes each subscribe request by binding or resetting the
 * remote fragment, and subscription changes are announced as EBVideoSubscrible events on the
 * default EventBus.
 */
package com.dorraria.conf.api;

import com.tb.base.enumeration.eventbus.EBVideoSubscrible;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.app.ConfConfigEvent;
import com.tb.conf.api.app.ConfVideosEvent;
import com.tb.conf.api.app.ConfVideosEvent$CVideoInfoItem;
import com.tb.conf.api.struct.video.ScreenProperty;
import com.tb.conf.api.struct.video.VideoPlayConfigure;
import com.dorraria.conf.struct.VideoWndInfo;
import com.dorraria.conf.ui.fragments.video.RemoteVideoFragment;

import de.greenrobot.event.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubcribeVideoEvent {
	/**
	 * Set once in the constructor from the ConfApi; mconfVideosEvent holds the current item and
	 * subscribed flag that most methods here read and write.
	 */
	private TBConfMgr mTbConfMgr = null;
	private ConfApi mconfApi = null;
	private ConfConfigEvent mconfConfigEvent = null;
	private ConfVideosEvent mconfVideosEvent = null;
	/**
	 * Null until setRemoteFragment is called; each use checks for null and only logs when it is
	 * missing.
	 */
	private RemoteVideoFragment mfragmentRemoteVideo = null;
	private Logger LOG = LoggerFactory.getLogger(SubcribeVideoEvent.class);
	
	public SubcribeVideoEvent(ConfApi confApi)
	{
		mconfApi = confApi;
		mTbConfMgr = mconfApi.getTbConfMgr();
		mconfConfigEvent =  mconfApi.getConfConfigEvent();
		mconfVideosEvent = mconfApi.getConfVideoEvent();
	}
	
	public void setRemoteFragment(RemoteVideoFragment remoteFragment)
	{
		mfragmentRemoteVideo = remoteFragment;
	}
	
	/**
	 * First drops the current item, unsubscribing its uid/channel and posting a false event, so at
	 * most one stream is requested. A null info is reported at once as a failed result, for the
	 * dropped item or for uid 0, channel 0 when there was none. Otherwise info becomes current and
	 * the flag is set before the request, and false is returned only when the media call returns
	 * non-zero, with item and flag left set.
	 */
	public boolean subscribleVideo( ConfVideosEvent$CVideoInfoItem info )
	{
		boolean ret = false;
		int nUnSubChannelId = 0;
		short uidUnSubUid = 0;
		ConfVideosEvent$CVideoInfoItem unSubItem = mconfVideosEvent.getCurrentVideoItemInfo();
		if(null != unSubItem)
		{
			mTbConfMgr.MediaMobileUnSubscribeUserVideo( unSubItem.uid,   unSubItem.channelID );
			nUnSubChannelId = unSubItem.channelID;
			uidUnSubUid = unSubItem.uid;
			EventBus.getDefault().post(new EBVideoSubscrible(unSubItem.uid, unSubItem.channelID, false));
		}
		
		if ( null == info )
		{
			if(null != unSubItem)
			{
				uidUnSubUid = unSubItem.uid;
				nUnSubChannelId = unSubItem.channelID;
			}
			LOG.error("subscribleVideo,null == info");
			// Routing through OnRecvSubVideoResult with devType 0 and code -1 reuses its failure
			// path: it posts false, clears the subscribed flag and resets a busy window, but
			// leaves the current item as it was.
			OnRecvSubVideoResult( uidUnSubUid, nUnSubChannelId, (byte) 0, -1 );
		}
		else 
		{
			LOG.debug( "subscribleVideo,info" + info );
			mconfVideosEvent.setCurrentVideoItemInfo( info );
			mconfVideosEvent.setSubscribeVideo(true);
			// When remote video is not accepted, the item and flag are still stored and true is
			// returned, without a media request.
			if (mconfConfigEvent.isRemoteVideoAccept())
			{
				if( mTbConfMgr.MediaMobileSubscribeUserVideo(  info.uid,   info.channelID, info.devType ) != 0 )
				{
					LOG.error( "subscribleVideo,subscribe video fail,uid," + info.uid + ",channelID," + info.channelID );
					return ret;
				}
			}
			else
			{
				LOG.error( "subscribleVideo,not receive remote video" );
			}
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * Unsubscribes info when given; only with bClearCurrentItem does it also forget the current
	 * item and clear the flag. A busy remote window is reset to uid -1 either way, and the result
	 * is always true, even for null info.
	 */
	public boolean unSubScibeVideo(  ConfVideosEvent$CVideoInfoItem info,boolean bClearCurrentItem )
	{
		boolean ret = false;
		
		if ( null != info )
		{
			EventBus.getDefault().post(new EBVideoSubscrible(info.uid, info.channelID, false));
			mTbConfMgr.MediaMobileUnSubscribeUserVideo(  info.uid,   info.channelID );
		}
		else {
			LOG.error( "unSubScibeVideo, null == info" );
		}
		
		if ( bClearCurrentItem )
		{
			LOG.debug( "unSubScibeVideo,setCurrentVideoItemInfo( null )" );
			mconfVideosEvent.setCurrentVideoItemInfo(null);
			mconfVideosEvent.setSubscribeVideo(false);
		}
		
		if( null == mfragmentRemoteVideo )
		{
			LOG.error( "unSubScibeVideo, null == mfragmentRemoteVideo" );
		}
		else if ( mfragmentRemoteVideo.getVideoWindowInfo().bBusy ) {
			int ret1 = 0;
			mfragmentRemoteVideo.setUid((short) -1);
			LOG.debug( "unSubScibeVideo,stopPlayVideo,ret," + ret1 );
		}
		ret = true;
		return ret;
	}
	
	/**
	 * Handles a presenter change from uid_old to uid, with channelID -1 meaning no channel. EDU
	 * clients follow only the presenter's video and GHW clients return false. Other clients: with
	 * no channel a self-presenter drops its video; with a channel they subscribe if nothing is
	 * subscribed, or switch from uid_old to uid when this client is not the presenter.
	 */
	public boolean OnRecvModifyPresenter(short uid_old, short uid, int channelID)
	{
		ConfVideosEvent$CVideoInfoItem info = null, oldItem = null;
		ConfVideosEvent$CVideoInfoItem item = null;
		if ( mconfConfigEvent.isEDUClient() )
		{
			if ( -1 == channelID )
			{
				LOG.error( "OnRecvModifyPresenter, educlient -1 == nPrimaryChannelId" );
				return false;
			}
			else if ( !mTbConfMgr.ConfIsPresenterUid(uid) )
			{
				LOG.error( "OnRecvModifyPresenter, educlient not presenter" );
				return false;
			}
			else {
				info = mconfVideosEvent.getVideoInfoItem( uid, channelID );
				subscribleVideo( info );
			}
		}
		else if ( mconfConfigEvent.isGHWClient() )
		{
			return false;
		}
		else {
			if ( -1 == channelID )
			{
				if ( mTbConfMgr.ConfIsSelfPresenter() ) {
					oldItem = mconfVideosEvent.getCurrentVideoItemInfo();
					unSubScibeVideo(oldItem, true );
				}
				LOG.error( "OnRecvModifyPresenter, -1 == nPrimaryChannelId" );
				return false;
			}
			else {
				if ( !mconfVideosEvent.isSubscribeVideo()) 
				{
					info = mconfVideosEvent.getVideoInfoItem( uid, channelID );
					subscribleVideo( info );
					// A null info leaves the old item current inside subscribleVideo, so it is
					// cleared here together with the flag.
					if ( null == info )
					{
						mconfVideosEvent.setCurrentVideoItemInfo(null);
						mconfVideosEvent.setSubscribeVideo(false);
						LOG.debug( "OnRecvModifyPresenter, !mconfVideosEvent.isSubscribeVideo() if ( null == item )" );
					}
					else
					{
						LOG.debug("OnRecvModifyPresenter, !mconfVideosEvent.isSubscribeVideo()"+ info.channelID + ",uid," + info.uid);
					}
				}
				else {
					if( null == mconfVideosEvent.getCurrentVideoItemInfo()
							|| mconfVideosEvent.getCurrentVideoItemInfo().uid != uid_old )
					{
						LOG.error( "OnRecvModifyPresenter, !if ( mconfVideosEvent.getCurrentVideoItemInfo().uid == uid_old )" );
					}
					else {
						if ( mTbConfMgr.ConfIsSelfPresenter() )
						{
							oldItem = mconfVideosEvent.getCurrentVideoItemInfo();
							unSubScibeVideo(oldItem, true );
						}
						else {
							info = mconfVideosEvent.getVideoInfoItem( uid, channelID );
							subscribleVideo( info );
							// When the new presenter's video is not listed yet, a placeholder with
							// only uid and channelID becomes current; the null subscribe has
							// cleared the flag, so a later OnConfVideoCollectionItemAdd for that
							// pair matches it and subscribes.
							if ( null == info )
							{
								item = new ConfVideosEvent$CVideoInfoItem();
								item.uid = uid;
								item.channelID = channelID;
								mconfVideosEvent.setCurrentVideoItemInfo(item);
								
							}
							else {
								LOG.error( "OnRecvModifyPresenter, if ( null == item )" );
							}
						}
					}
				}
			}
			
		}
		
		return true;
	}
	
	/**
	 * The do/while(false) only scopes the branches; ret is false only when an EDU client sees a
	 * non-presenter. GHW and JDF clients always take uid 0 and otherwise take a source only while
	 * nothing is subscribed.
	 */
	public boolean OnConfVideoCollectionItemAdd( short uid, int channelID, byte devType, 
			   String url, int primary_channel_id, boolean isPrimary_channel)
	{
		
		boolean ret = true;
		do 
		{
			if ( mconfApi.getConfConfigEvent().isEDUClient() )
			{
				ConfVideosEvent$CVideoInfoItem info = null;
				if ( !mTbConfMgr.ConfIsPresenterUid(uid) )
				{
					LOG.error( "OnConfVideoCollectionItemAdd, educlient not presenter" );
					ret = false;
				}
				else {
					info = mconfVideosEvent.getVideoInfoItem( uid,channelID );
					subscribleVideo( info );
				}
			}
			else if ( mconfConfigEvent.isGHWClient()
					|| mconfApi.getConfConfigEvent().isJDFClient() )
			{
				ConfVideosEvent$CVideoInfoItem info = null;
				if ( 0 == uid )
				{
					info = mconfVideosEvent.getVideoInfoItem( uid, channelID );
					subscribleVideo( info );
				}
				else if ( !mconfVideosEvent.isSubscribeVideo() ) {
					info = mconfVideosEvent.getVideoInfoItem( uid, channelID );
					subscribleVideo( info );
				}
			}
			else {
				ConfVideosEvent$CVideoInfoItem info = null;
				// With nothing subscribed, a leftover current item (such as the placeholder from
				// OnRecvModifyPresenter) is subscribed only when this source matches it; without
				// one, only the presenter's primary channel is taken.
				if ( !mconfVideosEvent.isSubscribeVideo() ) 
				{
					ConfVideosEvent$CVideoInfoItem oldItem = mconfVideosEvent.getCurrentVideoItemInfo();
					if( null == oldItem )
					{
						LOG.error( "OnConfVideoCollectionItemAdd, null == oldItem," );
					}
					if ( null != oldItem ) 
					{
						info = mconfVideosEvent.getVideoInfoItem( uid, channelID );
						LOG.error( "OnConfVideoCollectionItemAdd, sub video," + uid + ",nChannelId" + channelID );
						if ( oldItem.uid == info.uid && oldItem.channelID == info.channelID )
						{
							subscribleVideo( info );
						}
					}
					else if ( mTbConfMgr.ConfIsPresenterUid(uid) 
							&& channelID == primary_channel_id )
					{
						info = mconfVideosEvent.getVideoInfoItem( uid, channelID );
						subscribleVideo( info );
						if ( null == info )
						{
							LOG.error( "OnConfVideoCollectionItemAdd, self presenter sub video, if ( null == item )" );
						}
					}
				}
			}
		} while (false);
		
		return ret;
	}
	
	/**
	 * 当前用户视频采集项删除
	 */
	public boolean OnConfVideoCollectionItemRemove( short uid, int channelID, byte devType)
	{
		// Drops the subscription first when the removed source is the current item; its result is
		// not used.
		_removeItemVideo(uid, channelID);
		
		int nVideoNum = mconfVideosEvent.getVideoInfoListSize();
		if ( !mconfVideosEvent.isSubscribeVideo() 
				&& nVideoNum > 0 && mconfConfigEvent.isGHWClient() )
		{
			// GHW clients with nothing subscribed auto-pick the source only when exactly one
			// remains; with two or more none is chosen.
			if ( 1 == nVideoNum )
			{
				ConfVideosEvent$CVideoInfoItem info = mconfVideosEvent.getVideoInfoList().get(0);
				subscribleVideo(info);
			}
		}
		return true;
	}
	
	/**
	 * Finishes a subscribe request; only devType 0 is handled, other types return false with
	 * nothing changed. Failure posts false and clears the flag but keeps the current item. Success
	 * counts only when it matches the current item; an answer for another uid/channel is
	 * unsubscribed straight away so only the current stream stays open.
	 */
	public boolean OnRecvSubVideoResult( short uid, int channelID, byte devType, int errorCode )
	{
		boolean ret = false;
		LOG.debug( "OnRecvSubVideoResult,result," + errorCode + ",uid," +
		uid + ",channelID," + channelID + ",devType," + devType );
		if (devType != 0 )
		{
			ret = false;
		}
		else if ( 0 != errorCode )
		{
			EventBus.getDefault().post(new EBVideoSubscrible(uid, channelID, false));
			mconfVideosEvent.setSubscribeVideo(false);
			LOG.error( "OnRecvSubVideoResult,subscribe video fail,uid,"+ uid + ",channelID," + channelID );
			
			if ( null == mfragmentRemoteVideo )
			{
				LOG.error( "OnRecvSubVideoResult, null == mfragmentRemoteVideo" );
			}
			else if ( mfragmentRemoteVideo.getVideoWindowInfo().bBusy ) {
				int ret1 = 0;
				mfragmentRemoteVideo.setUid((short) -1);
				LOG.debug( "OnRecvSubVideoResult,stopPlayVideo1,ret," + ret1 );
			}
		}
		else {
			ConfVideosEvent$CVideoInfoItem info = null;
			info = mconfVideosEvent.getCurrentVideoItemInfo();
			if( null == info )
			{
				LOG.debug( "OnRecvSubVideoResult, null == info,uid," + uid + ",channelID," + channelID );
			}
			else if ( info.uid != uid || info.channelID != channelID )
			{
				LOG.debug( "OnRecvSubVideoResult, if ( info.uid != uid || info.channelID == nChannelId )"
				+ "old,uid" + info.uid + "," + info.channelID + ",new uid," + uid + "," + channelID );
				mTbConfMgr.MediaMobileUnSubscribeUserVideo(  uid,   channelID );
			}
			else 
			{
				if( null == mfragmentRemoteVideo )
				{
					LOG.debug( "OnRecvSubVideoResult, null == mfragmentRemoteVideo" );
				}
				else {
					EventBus.getDefault().post(new EBVideoSubscrible(uid, channelID, true));
					// A busy window is reset to -1 before being bound to the new uid.
					if ( mfragmentRemoteVideo.getVideoWindowInfo().bBusy ) {
						int ret1 = 0;
						mfragmentRemoteVideo.setUid((short) -1);
						LOG.debug( "OnRecvSubVideoResult,stopPlayVideo2,ret," + ret1 );
					}
					VideoPlayConfigure vpc = new VideoPlayConfigure();
					vpc.CodecType = 1;
					vpc.StreamType = 1;
					int ret1 = 0;
					mfragmentRemoteVideo.setUid( uid );
					LOG.debug( "OnRecvSubVideoResult,playVideo,ret," + ret1 );
					
					// GHW clients build mosaic and sync screen properties for the item, and only
					// the presenter sends them to the conference.
					if ( mconfConfigEvent.isGHWClient() )
					{
						ScreenProperty ssp = mconfVideosEvent.modifyScreenPropertyMosaic(1,
								info.channelID,info.uid,
								1);
						ScreenProperty ssp1 = mconfVideosEvent.modifyScreenPropertySynchr(0,
								info.channelID,info.uid,
								0);
						if (mTbConfMgr.ConfIsSelfPresenter()) {
							mTbConfMgr.ConfSendVideoSynchr( ssp1, ssp );
						}
					}
					ret = true;
				}
			}
			
		}
		return ret;
	}
	
	/**
	 * Unsubscribes and posts false only when the removed source is the current item, without
	 * clearing that item. Returns true only if the fragment exists and its window shows that uid,
	 * resetting the window when busy.
	 */
	private boolean _removeItemVideo( short uid, int channelID )
	{
		boolean ret = false;
		ConfVideosEvent$CVideoInfoItem info = mconfApi.getConfVideoEvent().getCurrentVideoItemInfo();
		if ( null != info && info.uid == uid && info.channelID == channelID )
		{
			EventBus.getDefault().post(new EBVideoSubscrible(uid, channelID, false));
			mTbConfMgr.MediaMobileUnSubscribeUserVideo( uid, channelID );
			if( null == mfragmentRemoteVideo )
			{
				LOG.debug( "_removeItemVideo, null == mfragmentRemoteVideo" );
			}
			else {
				VideoWndInfo vwi = mfragmentRemoteVideo.getVideoWindowInfo();
				if ( uid != vwi.sUid )
				{
					LOG.debug( "_removeItemVideo, uid != videoWndinfo.sUid" );
				}
				else {
					if (vwi.bBusy) {
						mfragmentRemoteVideo.setUid((short) -1);
						LOG.debug( "_removeItemVideo,stopPlayVideo,ret," + 0 );
					}
					ret = true;
				}
			}
		}
		return ret;
	}
	
	
	/**
	 * 远程扫描仪开始采集视频时，若当前视频项与之相同则清除
	 */
	public boolean OnScanerVideoStartPlayVideo( short uid, int channelID )
	{	
		// Only the current item is forgotten; the subscribed flag and any media subscription are
		// left unchanged.
		ConfVideosEvent$CVideoInfoItem item = mconfVideosEvent.getCurrentVideoItemInfo();
		if ( null != item && uid == item.uid && channelID == item.channelID )
		{
			mconfVideosEvent.setCurrentVideoItemInfo(null);
		}
		return true;
	}
}
