/*
 * Keeps the ordered list of videos shown in the multi-picture view, together with view state: the
 * current and previous items, a subscription flag, a window count, and the mosaic and synchronized
 * ScreenProperty layouts. Collection callbacks add, remove or rename items and then call _sort,
 * which reorders the list with VideoInfoCompareSort and posts EBConfVideoCollectionItemChanged on
 * the default EventBus. Host and presenter changes only re-sort. The synchronized blocks lock the
 * list, while the synchronized methods lock this object.
 */
package com.tb.conf.api.app;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.eventbus.EBConfVideoCollectionItemChanged;
import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.api.struct.video.ScreenProperty;
import com.tb.conf.api.struct.video.VideoWndProperty;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*************************************************
 Function:	多画面排列顺序
 *************************************************/
public class ConfVideosEvent
{
	private List<ConfVideosEvent$CVideoInfoItem> mlistVideoInfo = new ArrayList<ConfVideosEvent$CVideoInfoItem>();		//多画面列表

	private ConfVideosEvent$CVideoInfoItem 	mvideoItenInfoCurrent = null;	// 当前多画面
	private ConfVideosEvent$CVideoInfoItem 	mprevideoItenInfo = null;	// 上一个mosaic多画面
	private boolean 		mbVideoSubscrible = false;	// 是否订阅了单画面
	private int 			mnVideoWndIndex = 0;	// 多画面的窗口个数
	private ScreenProperty	mscreenPropertyMosaic = null;
	private ScreenProperty	mscreenPropertySynchr = null;
	TBConfMgr mTBconfMgr = null;

	public ConfVideosEvent(TBConfMgr mTBconfMgr)
	{
		this.mTBconfMgr = mTBconfMgr;
		mscreenPropertyMosaic = new ScreenProperty(2);
		mscreenPropertySynchr = new ScreenProperty(1);
	}

	// 多画面 add
	public boolean OnConfVideoCollectionItemAdd(short uid, int channelID, byte devType, String videoName, int bSelected, boolean bMosaic)
	{
		ConfVideosEvent$CVideoInfoItem itemVideoInfoNew = new ConfVideosEvent$CVideoInfoItem(uid, videoName, channelID, bMosaic, devType);
		mlistVideoInfo.add(itemVideoInfoNew);
		_sort();
		return false;
	}
	// 多画面 remove
	public boolean OnConfVideoCollectionItemRemove(short uid, int channelID, boolean istings)
	{
		// The loop breaks right after remove, so the for-each iterator is not used again on the
		// changed list.
		for (ConfVideosEvent$CVideoInfoItem item : mlistVideoInfo) 
		{
			if(item.uid == uid && item.channelID == channelID)
			{
				ConfVideosEvent$CVideoInfoItem itemCur = getCurrentVideoItemInfo();
				if(itemCur != null)
				{
					// The subscription flag is cleared only when the removed video is the current
					// one, matched by uid and channel; the current item reference itself is kept.
					if(itemCur.uid == item.uid && itemCur.channelID == item.channelID)
					{
						setSubscribeVideo(false);
					}
				}
				
				synchronized (mlistVideoInfo) 
				{
					mlistVideoInfo.remove(item);
				}
				//通知界面
				_sort();
				break;
			}
		}
		return true;
	}

	public boolean OnConfPrimaryVideoChanged(boolean bAdd, short uid,
			int channelID, String videoName) 
	{
		return false;
	}
	


	public boolean OnUserVideoNameChanged(CTBUserEx user, int channelID) 
	{
		for (ConfVideosEvent$CVideoInfoItem item : mlistVideoInfo) 
		{
			if(item.uid == user.uid && item.channelID == channelID)
			{
				synchronized (mlistVideoInfo) 
				{
					// The name is read again from the user for this channel, and the list is
					// re-sorted because the name is the last sort key.
					item.videoName = user.GetVideoName(channelID);
				}
				//通知界面
				_sort();
				break;
			}
		}
		return true;
	}

	public boolean OnRecvModifyHost(short uidOld, short uid) 
	{
		_sort();
		return true;
	}

	public int OnRecvModifyPresenter(short uidOld, short uid) 
	{
		_sort();
		return 0;
	}

	
	
	
	
	public synchronized int getVideoInfoListSize()
	{
		return mlistVideoInfo.size();
	}
	
	/**
	 * Returns the live list, which _sort reorders in place.
	 */
	public List<ConfVideosEvent$CVideoInfoItem> getVideoInfoList()
	{
		return mlistVideoInfo;
	}
	
	/**
	 * Calls clean on both layouts but leaves the current and previous items, the subscription flag
	 * and the window count as they are, and posts no event.
	 */
	public synchronized void clear()
	{
		mlistVideoInfo.clear();
		getScreenPropertyMosaic().clean();
		getScreenPropertySynchr().clean();
	}
	
	public ConfVideosEvent$CVideoInfoItem getVideoInfoItem(short uid, int channelID)
	{
		ConfVideosEvent$CVideoInfoItem item = null;
		for (ConfVideosEvent$CVideoInfoItem itemTmp : mlistVideoInfo)
		{
			if(itemTmp.uid == uid && itemTmp.channelID == channelID)
			{
				item = itemTmp;
				break;
			}
		}

		return item;
	}
	
	/**
	 * An item counts as mosaic here when its uid is 0; the bMosaic flag is not checked.
	 */
	public boolean isHasMosaicVideo() 
	{
		boolean bRet = false;
		for (ConfVideosEvent$CVideoInfoItem videoInfoItem : mlistVideoInfo) {
			if(videoInfoItem.uid == 0)
			{
				bRet = true;
				break;
			}
		}
		return bRet;
	}

	
	

	public ConfVideosEvent$CVideoInfoItem getCurrentVideoItemInfo() {
		return mvideoItenInfoCurrent;
	}
	
	public void setCurrentVideoItemInfo(final ConfVideosEvent$CVideoInfoItem value)
	{
		mvideoItenInfoCurrent = value;
	}

	
	public ConfVideosEvent$CVideoInfoItem getPreVideoItemInfo() {
		return mprevideoItenInfo;
	}

	public void setPreVideoItemInfo(final ConfVideosEvent$CVideoInfoItem value) {
		mprevideoItenInfo = value;
	}

	

	public boolean isSubscribeVideo() {
		return mbVideoSubscrible;
	}

	public void setSubscribeVideo(boolean value) {
		mbVideoSubscrible = value;
	}


	/**
	 * Returns the first item owned by the presenter, or null when there is none; the sort puts
	 * mosaic and host items ahead of it.
	 */
	public ConfVideosEvent$CVideoInfoItem getPresenterVideoItemInfo()
	{
		ConfVideosEvent$CVideoInfoItem item = null; 
		for (ConfVideosEvent$CVideoInfoItem videoInfoItem : mlistVideoInfo) 
		{
			if(mTBconfMgr.ConfIsPresenterUid(videoInfoItem.uid))
			{
				item = videoInfoItem;
				break;
			}
		}
		return item;
	}

	public int getVideoWndIndex() {
		return mnVideoWndIndex;
	}

	public void setVideoWndIndex(int value) {
		mnVideoWndIndex = value;
	}
	
	
	public ScreenProperty getScreenPropertyMosaic()
	{
		return mscreenPropertyMosaic;
	}

	public ScreenProperty getScreenPropertySynchr()
	{
		return mscreenPropertySynchr;
	}
	
	
	/**
	 * nIndex must name an existing window in the mosaic layout; that window is changed in place
	 * and the shared layout object is returned.
	 */
	public ScreenProperty modifyScreenPropertyMosaic(int nIndex, int nChannelId, short uid, int nPos)
	{
		ScreenProperty screenProperty = getScreenPropertyMosaic();
		VideoWndProperty videoWndProperty = screenProperty.listWndProperty.get(nIndex);
		videoWndProperty.nChannelId = nChannelId;
		videoWndProperty.uid = uid;
		videoWndProperty.nPos = nPos;
		return screenProperty;
	}
	
	public ScreenProperty modifyScreenPropertySynchr(int nIndex, int nChannelId, short uid, int nPos)
	{
		// Same as the mosaic version, but changes a window of the synchronized layout.
		ScreenProperty screenProperty = getScreenPropertySynchr();
		VideoWndProperty videoWndProperty = screenProperty.listWndProperty.get(nIndex);
		videoWndProperty.nChannelId = nChannelId;
		videoWndProperty.uid = uid;
		videoWndProperty.nPos = nPos;
		return screenProperty;
	}

	
	
	private void _sort() 
	{
		// A new comparator is built on each call and reads host and presenter status at that
		// moment.
		Collections.sort(mlistVideoInfo, new ConfVideosEvent$VideoInfoCompareSort(this)); 
		//通知界面
		EventBus.getDefault().post(new EBConfVideoCollectionItemChanged());
	}

}
