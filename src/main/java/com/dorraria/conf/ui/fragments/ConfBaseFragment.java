/*
 * Renders a shared conference page in the ImageZoomView held in mizvShareData and keeps it in step
 * with the conference manager. The page is either a background picture or, in module type 2, a
 * fixed white board canvas, with annotation strokes drawn on top. OnAntSyncInfoChanged either
 * moves the visible region or redraws through _drawAntBg, which builds bitmaps via
 * _setBackgroundDrawable and _createCacheBmp and then replays strokes through _showRect. Stroke
 * and picture callbacks apply only when they match msyncInfo's page and _isInit passes, which
 * needs onCreate, the view and a size from layoutChange. In module type 2 a handler message runs
 * _saveWBBg ten seconds after a sync change.
 */
package com.dorraria.conf.ui.fragments;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tb.base.enumeration.eventbus.EBDelArrow;
import com.tb.base.ui.control.annotation.zoom.DynamicZoomControl;
import com.tb.base.ui.control.annotation.zoom.ImageZoomView;
import com.tb.base.ui.control.annotation.zoom.ImageZoomView.IAnnotate;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.enumeration.EnumPenWidth;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CAntBgPicInfo;
import com.tb.conf.api.struct.ant.CAntPageInfo;
import com.tb.conf.api.struct.ant.CAntWBBgPicInfo;
import com.tb.conf.api.struct.ant.CTBAntObj;
import com.tb.conf.api.struct.ant.CTBAntObjText;
import com.dorraria.base.app.TbConfClientGlobalApp;
import com.dorraria.conf.api.ConfWBListViewEvent;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.conf.resource.DrawableRes;
import tb.base.cache.ImageDownLoader;
import tb.base.utils.BitmapUtils;
import tb.base.utils.BitmapUtils$BitmapInfo;

/**
 * The zoom view calls back through the IAnnotate methods for local drawing, paging and region
 * changes, while the public On* methods apply remote changes and return whether they were applied.
 */
public class ConfBaseFragment extends Fragment implements ImageZoomView.IAnnotate {

	private ConfWBListViewEvent mConfWBListViewEvent;

	/**
	 * Its memory cache holds the reusable board annotation bitmap under the key wbbitmap, and it
	 * is also handed to mConfWBListViewEvent.
	 */
	private ImageDownLoader mimageDownLoader;

	/** 控件宽高 */
	private int mnViewWidth;// width
	/**
	 * View size in pixels, set only by layoutChange; while either value is zero, _isInit fails and
	 * no callback draws.
	 */
	private int mnViewHeight;// height

	/**
	 * Kept here so onViewCreated can apply the permission when setAnnotatePermission ran before
	 * the view existed.
	 */
	private boolean mbLongpressEnabled = false;
	/**
	 * bCreate = true,已经执行onCreate，数据可以使用
	 */
	protected boolean mbCreate = false;
	/** 背景bitmap */
	private BitmapUtils$BitmapInfo mbitmapBg = null;
	/** 是否已经装载sharedata */
	private boolean mFirstLoadBmp = false;
	/** 当前同步信息 */
	protected TBSyncInfo msyncInfo = null;
	/**
	 * Rebuilt by _getBigBgFileName from the module, doc, page and step of each new sync info, and
	 * used as the name of the saved board image.
	 */
	protected String mszBigBGFileName = "";
	/** 参考箭头 */
	private Bitmap mbmpArrow = null;
	/** 批注缓存bitmap */
	protected Bitmap mcacheAnotate = null;
	/**
	 * Board canvas of 1920x1080 scaled by mnDPI/96 (at 90 dpi this gives 1800x1012 after integer
	 * division), painted white and filled with board pictures in module type 2.
	 */
	public Bitmap mBitmapCacheWB = null;

	private Canvas mCanvasBitmapWb = null;

	/**
	 * Page index reported by the conference manager, refreshed on view creation, on sync changes
	 * and when paging.
	 */
	protected int mnCurrentIndex;

	protected Bitmap mbmpWBSave = null;

	/************************ 无源DC参数 *********************************/
	protected ImageZoomView mizvShareData = null;
	/**
	 * The handler is bound to the looper of the thread that constructs the fragment; message 2
	 * runs _saveWBBg, and onDestroy drops every pending message.
	 */
	protected Handler mhandlerConfBase = new Handler(new ConfBaseFragment$ConfBaseHandlerCallback(this));

	/** 双击 触发事件接口 */
	protected ConfBaseFragment$DoubleTapListener mdoubleTapListener = new ConfBaseFragment$DoubleTapListener(this);

	/** 批注dpi */
	private int mnDPI = 90;

	protected TbConfClientGlobalApp mApp = null;
	protected ConfApi mconfApi = null;
	protected TBConfMgr mConfMgr = null;
	protected Logger LOG = LoggerFactory.getLogger(ConfBaseFragment.class);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = TbConfClientGlobalApp.getInstance();
		mConfMgr = mApp.getConfAppMgr().getConfApi().getTbConfMgr();
		mbCreate = true;
		// The dpi must be read before the board bitmap is allocated because that bitmap's size
		// depends on it; this replaces the field default of 90.
		mnDPI = mApp.getConfAppMgr().getConfApi().getConfConfigEvent()
				.getAnnotateDpi();
		mconfApi = mApp.getConfAppMgr().getConfApi();
		// Allocated once per instance; onDestroy recycles it and sets it to null.
		if (null == mBitmapCacheWB) {
			mBitmapCacheWB = Bitmap.createBitmap(1920 * mnDPI / 96,
					1080 * mnDPI / 96, Bitmap.Config.ARGB_8888);
			mCanvasBitmapWb = new Canvas(mBitmapCacheWB);
			mCanvasBitmapWb.drawColor(Color.WHITE);
		}
		mimageDownLoader = new ImageDownLoader(getActivity());
		mConfWBListViewEvent = new ConfWBListViewEvent(getActivity(),
				mimageDownLoader, mnDPI);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mbmpArrow = BitmapFactory.decodeResource(getResources(),
				DrawableRes.white_direct);
		// Fragment's default implementation returns no view, so a subclass has to supply the view
		// and set mizvShareData before onViewCreated runs.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This class never assigns mizvShareData, so it must be non-null by now or these calls
		// throw.
		mizvShareData.setBmpArrow(mbmpArrow);
		mizvShareData.setAnnotateDpi(mnDPI);
		mizvShareData.setOnDoubleTapListener(mdoubleTapListener);
		mizvShareData.setIsLongpressEnabled(mbLongpressEnabled);
		setPenColor(mApp.getConfAppMgr().getConfApi().getConfConfigEvent()
				.getAnnotateColor());
		setPenWidth(mApp.getConfAppMgr().getConfApi().getConfConfigEvent()
				.getAnnotatePenWidth());
		mnCurrentIndex = mConfMgr.AntGetCurShowPageIndex();
		LOG.debug("onViewCreated,mnCurrentIndex," + mnCurrentIndex);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mbCreate = false;
		// Pending save messages are dropped first so that _saveWBBg cannot run against the bitmaps
		// recycled below.
		mhandlerConfBase.removeCallbacksAndMessages(null);
		mbLongpressEnabled = false;
		// The view is detached from each bitmap before that bitmap is recycled, so the view never
		// draws a recycled bitmap.
		mizvShareData.setBmpArrow(null);
		if (mbmpArrow != null && !mbmpArrow.isRecycled()) {
			mbmpArrow.recycle();
			mbmpArrow = null;
		}
		mizvShareData.cleanup();
		_recycleBitmap();

		if (mbitmapBg != null && mbitmapBg.bitmap != null
				&& !mbitmapBg.bitmap.isRecycled()) {
			mbitmapBg.bitmap.recycle();
			mbitmapBg.bitmap = null;
			mbitmapBg = null;
		}

		if (mBitmapCacheWB != null && !mBitmapCacheWB.isRecycled()) {
			mBitmapCacheWB.recycle();
			mBitmapCacheWB = null;
		}

		mizvShareData.setOnDoubleTapListener(null);

		mdoubleTapListener = null;
		mConfMgr = null;
		msyncInfo = null;
	}

	/**
	 * Dropping the annotation cache and clearing mFirstLoadBmp forces the next background draw to
	 * rebuild the cache bitmap and the zoom control.
	 */
	public void clearImageZoonView() {
		if (mizvShareData != null) {
			_recycleBitmap();
			mFirstLoadBmp = false;
		}
	}

	// ///////////////////// DC 回调 ///////////////////////////

	@Override
	public void delArrow(CTBAntObj antObj) {
		// Removes the arrow stroke from the manager, resets the pen kind to 0 and posts EBDelArrow
		// on the default EventBus.
		mConfMgr.AntDelStrokeArrow();
		mizvShareData.setThisKind(0);
		EventBus.getDefault().post(new EBDelArrow());
	}

	@Override
	public void sendStroke(CTBAntObj obj) {
		_sendStroke(obj);
	}

	@Override
	public void drawArrow() {
		// Clears the view without redrawing, then replays every stroke stored for msyncInfo's
		// page.
		mizvShareData.clearScreen(false);
		_drawOldStroke(msyncInfo,false);
	}

	@Override
	public int pagePrevious() {
		mnCurrentIndex = mConfMgr.AntPagePrevious(true);
		LOG.debug("pagePrevious,mnCurrentIndex," + mnCurrentIndex);
		return mnCurrentIndex;
	}

	@Override
	public int pageNext() {
		mnCurrentIndex = mConfMgr.AntPageNext(true);
		LOG.debug("pageNext,mnCurrentIndex," + mnCurrentIndex);
		return mnCurrentIndex;
	}

	@Override
	public void sendSyncRect(Rect showRc) {
		// _isChangeSynchrRect also writes the region into the manager's own sync info; a region
		// that is unchanged or belongs to another page stops here.
		if (!_isChangeSynchrRect(showRc)) {
			LOG.debug("has not change synchr rect");
			return;
		}

		// Only the presenter broadcasts the region, and only after a sync info has been received.
		if (mConfMgr.ConfIsSelfPresenter() && msyncInfo != null) {
			msyncInfo.showRegion = showRc;
			mConfMgr.ConfSetSyncInfo(msyncInfo);
		}
	}

	@Override
	public void layoutChange() {
		// This is the only place the view size is recorded; until it runs, _isInit rejects every
		// drawing callback.
		mnViewWidth = getView().getWidth();
		mnViewHeight = getView().getHeight();
		_drawAntBg(msyncInfo, mnViewWidth, mnViewHeight);
	}

	@Override
	public TBSyncInfo getSyncInfo() {
		return msyncInfo;
	}

	// ///////////////////// 无源DC数据同步回调 ///////////////////////////

	/**
	 * 同步信息改变回调
	 * 
	 * @param syncInfo
	 *            区域同步信息
	 */
	public boolean OnAntSyncInfoChanged(TBSyncInfo syncInfo) {
		// Becomes true only in case 5, when the page changed and the background and strokes were
		// redrawn.
		boolean bRet = false;
		// 刷新mnCurrentIndex
		if (mConfMgr != null) {
			mnCurrentIndex = mConfMgr.AntGetCurShowPageIndex();
		}

		// The first sync info is stored without drawing; drawing waits for a later change or for
		// layoutChange.
		if (null == msyncInfo) {
			// 1、同步信息为null，直接保存
			msyncInfo = syncInfo;
			LOG.debug("OnAntSyncInfoChanged,null == msyncInfo");
			_getBigBgFileName(syncInfo);
		} else if (syncInfo.equals(msyncInfo)) {
			// 2、同步信息相同，不处理
			LOG.debug("OnAntSyncInfoChanged,syncInfo == msyncInfo");
		} else {
			// The file name is refreshed even when nothing can be drawn yet.
			_getBigBgFileName(syncInfo);
			if (null == mizvShareData) {
				// 3、mizvShareData 为null，保留同步信息
				msyncInfo = syncInfo;
				LOG.debug("OnAntSyncInfoChanged,null == mizvShareData");
			}
			else {
				// 白板模式下定时保存白板
				if (2 == syncInfo.nModuleType) {
					// Each board change restarts the 10 s timer, so the save runs 10 s after the
					// last change; switching away from module type 2 cancels a pending save.
					mhandlerConfBase.removeMessages(2);
					mhandlerConfBase.sendEmptyMessageDelayed(
							2, 10000);
				} else if (mhandlerConfBase
						.hasMessages(2)) {
					mhandlerConfBase.removeMessages(2);
				}

				// 4、如果MODULETYPE,DOCID,PG,STEPID相同，不进行批注重绘，只更新显示区域
				if (msyncInfo.nModuleType == syncInfo.nModuleType
						&& msyncInfo.nDocId == syncInfo.nDocId
						&& msyncInfo.nPageId == syncInfo.nPageId
						&& msyncInfo.byteStepId == syncInfo.byteStepId) {
					if (!msyncInfo.showRegion.equals(syncInfo.showRegion)) {
						// Assigning shares the incoming Rect, so the empty-region fallback below
						// also changes syncInfo.showRegion.
						msyncInfo.showRegion = syncInfo.showRegion;
						// 显示区域为空时使用自己的同步区域
						if (msyncInfo.showRegion.isEmpty()) {
							msyncInfo.showRegion
							.set(mConfMgr.AntGetMySyncInfo().showRegion);
						}

						mizvShareData.showRect(msyncInfo.showRegion);
					}
					if (msyncInfo.dRotate != syncInfo.dRotate) {
					}
					LOG.debug("OnAntSyncInfoChanged,docid, pageid,stepid are the same");
				} else {
					// 5、其他情况，重绘背景和批注

					// 切换文档时需要重新创建缓存bitmap
					if (msyncInfo.nDocId != syncInfo.nDocId) {
						// A new document clears mFirstLoadBmp so that _createCacheBmp runs again.
						mFirstLoadBmp = false;
					}
					// msyncInfo must be replaced before _drawAntBg is called, because the drawing
					// helpers read msyncInfo directly.
					msyncInfo = syncInfo;
					_drawAntBg(msyncInfo, mnViewWidth, mnViewHeight);

					bRet = true;
				}
			}
		}
		return bRet;
	}

	/** 当前页面清屏 */
	public boolean OnAntPageClearscreen(int nModuleType, int nDocId,
			int nPageId) {
		boolean bRet = false;

		// _isTheSamePage dereferences msyncInfo, so these page callbacks need a sync info to have
		// been received first.
		if (!_isTheSamePage(nModuleType, nDocId, nPageId)) {
			LOG.warn("OnAntPageClearscreen,_isTheSamePage,false");
		} else if (!_isInit(msyncInfo)) {
			LOG.warn("OnAntPageClearscreen,_isInit,false");
		} else {
			// Clears strokes without the redraw flag, and only for events on the displayed page.
			_clearScreen(false);
			bRet = true;
		}

		return bRet;
	}

	/** 新增批注回调 */
	public boolean OnAntStrokeAdd(int nModuleType, int nDocId, int nPageId,
			CTBAntObjText AntObj) {
		boolean bRet = false;

		if (!_isTheSamePage(nModuleType, nDocId, nPageId)) {
			LOG.warn("OnAntStrokeAdd,_isTheSamePage,false");
		} else if (!_isInit(msyncInfo)) {
			LOG.warn("OnAntStrokeAdd,_isInit,false");
		} else {
			if (null != mizvShareData) {
				mizvShareData.onRecvStroke(AntObj);
			}
			// 刷新当前同步框，如果是同步状态
			if (mConfMgr.ConfGetSynchr()
					&& mConfMgr.ConfIsPresenterUid(AntObj.sUid)) {
				// When the conference is synchronized and the stroke comes from the presenter, the
				// region is pushed to the manager and shown again, but only if it differs from
				// this client's own region.
				if (_isChangeSynchrRect(msyncInfo.showRegion)) {
					mizvShareData.showRect(msyncInfo.showRegion);
				}
			}

			bRet = true;
		}

		return bRet;
	}

	/** 修改批注回调 */
	public boolean OnAntStrokeModify(int nModuleType, int nDocId, int nPageId,
			CTBAntObj AntObj) {
		boolean bRet = false;

		if (!_isTheSamePage(nModuleType, nDocId, nPageId)) {
			LOG.warn("OnAntStrokeModify,_isTheSamePage,false");
		} else if (!_isInit(msyncInfo)) {
			LOG.warn("OnAntStrokeModify,_isInit,false");
		} else {

			// Modifications pass the checks and are reported as applied, but nothing is redrawn.
			bRet = true;
		}

		return bRet;
	}

	/** 删除单个或全部批注回调 */
	public boolean OnAntStrokeDel(int nModuleType, int nDocId, int nPageId,
			CTBAntObj AntObj) {
		boolean bRet = false;

		// 删除图元为纯粹的删除，这里不需要把传过来的图元画到mizvShareData上

		if (!_isTheSamePage(nModuleType, nDocId, nPageId)) {
			LOG.warn("OnAntStrokeDel,_isTheSamePage,false");
		} else if (!_isInit(msyncInfo)) {
			LOG.warn("OnAntStrokeDel,_isInit,false");
		} else {
			// Clears the view and replays every stroke the page handle still reports; the deleted
			// object itself is never drawn.
			_delStroke();

			// 刷新当前同步框，如果是同步状态
			if (mConfMgr.ConfGetConfSynchr()
					&& mConfMgr.ConfIsPresenterUid(AntObj.sUid)) {
				if (_isChangeSynchrRect(msyncInfo.showRegion)) {
					mizvShareData.showRect(msyncInfo.showRegion);
				}
			}

			bRet = true;
		}

		return bRet;
	}

	/** 加载背景图片回调 */
	public boolean OnAntBgPicAdd(CAntBgPicInfo info, String filePath) {
		boolean bRet = false;
		// Background pictures are matched by step as well as by page, unlike the board picture
		// callbacks.
		if (!_isTheSameStep(info.nModule, info.nDocId, info.nPageId,
				info.byteStepId)) {
			LOG.warn("OnAntBgPicAdd,_isTheSamePage,false");
		} else if (!_isInit(msyncInfo)) {
			LOG.warn("OnAntBgPicAdd,_isInit,false");
		} else if (null == mizvShareData) {
			LOG.warn("OnAntBgPicAdd,null == mizvShareData");
		} else {
			// A file that is already shown counts as success without being reloaded; on every path
			// past the checks the result is true.
			if ((!TextUtils.isEmpty(mizvShareData.getBgFilePath()))
					&& (mizvShareData.getBgFilePath().equals(filePath))) {
				bRet = true;
			}
			if (!bRet) {
				_setBackgroundDrawable(filePath, mnViewWidth,
						mnViewHeight);
				_showRect(msyncInfo, true);
			}
			bRet = true;
		}

		return bRet;
	}

	/** 加载boardsize白板图片回调 */
	public boolean OnAntWbBgPicAdd(CAntWBBgPicInfo info) {

		LOG.error( "OnAntWbBgPicAdd, fileapath," + info.filePath );

		// bRet is never set to true here, so this method returns false on every path, even after
		// drawing.
		boolean bRet = false;
		if (!_isTheSamePage(info.nModule, info.nDocId, info.nPageId)) {
			LOG.warn("OnAntWbBgPicAdd,_isTheSamePage,false");
		} else if (!_isInit(msyncInfo)) {
			LOG.warn("OnAntBgPicAdd,_isInit,false");
		} else if (null == mizvShareData) {
			LOG.warn("OnAntWbBgPicAdd,null == mizvShareData");
		}

		else if (null == info.filePath) {
			LOG.warn("OnAntWbBgPicAdd,null == pszFilePath");
		}

		else {

			// Draws the picture into the shared board canvas at rcPos; invalidate then makes the
			// view repaint it.
			mConfWBListViewEvent.setImageCacheToList(mCanvasBitmapWb,
					info.picKey, info.filePath, info.rcPos, info.lPicTickCount);

			mizvShareData.invalidate();
		}

		return bRet;
	}

	/** 修改boardsize白板图片回调 */
	public boolean OnAntWbBgPosModify(CAntWBBgPicInfo info) {

		LOG.error( "TbAntSink_OnAntWbBgPosModify" );

		boolean bRet = false;

		if (!_isTheSamePage(info.nModule, info.nDocId, info.nPageId)) {
			LOG.warn("OnAntWbBgPosModify,_isTheSamePage,false");
		} else if (!_isInit(msyncInfo)) {
			LOG.warn("OnAntWbBgPosModify,_isInit,false");
		} else if (null == mizvShareData) {
			LOG.warn("OnAntWbBgPosModify,null == mizvShareData");
		} else {

			mConfWBListViewEvent.modifyImageCachePos(mCanvasBitmapWb,
					info.picKey, info.rcPos);
			mizvShareData.invalidate();
			bRet = true;
		}

		return bRet;
	}

	/** 删除boardsize白板图片回调 */
	public boolean OnAntWbBgPicDel(CAntWBBgPicInfo info) {

		LOG.error( "TbAntSink_OnAntWbBgPicDel" );

		boolean bRet = false;

		if (!_isTheSamePage(info.nModule, info.nDocId, info.nPageId)) {
			LOG.warn("OnAntStrokeDel,_isTheSamePage,false");
		} else if (!_isInit(msyncInfo)) {
			LOG.warn("OnAntWbBgPicDel,_isInit,false");
		} else if (null == mizvShareData) {
			LOG.warn("OnAntWbBgPicDel,null == mizvShareData");
		} else {

			mConfWBListViewEvent.removeImageCacheToList(mCanvasBitmapWb,
					info.picKey, info.filePath);
			mizvShareData.invalidate();

			bRet = true;
		}

		return bRet;
	}

	/**
	 * 设置当前画笔类型
	 * 
	 * @param thiskind
	 *            画笔类型
	 */
	public void setThisKind(int thiskind) {
		// Changing the pen kind also removes any arrow stroke from the manager, but only while the
		// view exists.
		if (null != mizvShareData) {
			mizvShareData.setThisKind(thiskind);
			mConfMgr.AntDelStrokeArrow();
		}
	}

	/**
	 * 设置画笔颜色
	 * 
	 * @param iColor
	 *            颜色值
	 */
	public void setPenColor(int iColor) {
		// Unlike setThisKind there is no null check, so this must be called only after
		// mizvShareData is set.
		mizvShareData.setPenColor(iColor);
	}

	/**
	 * 画笔宽度
	 * 
	 * @param iCamera
	 *            自定义的枚举类型
	 */
	public void setPenWidth(EnumPenWidth iCamera) {

		mizvShareData.setPenWidth(iCamera);
	}

	/**
	 * 权限变更
	 * 
	 * @param bEnable
	 *            true 有权限 可以画笔 false 取消权限
	 */
	public void setAnnotatePermission(boolean bEnable) {
		// Stored first so that onViewCreated applies it again if the view is created later.
		mbLongpressEnabled = bEnable;
		if (mizvShareData != null)
			mizvShareData.setIsLongpressEnabled(bEnable);
	}

	/************************ 内部函数 *********************************/

	/**
	 * 回收bitmap
	 */
	private void _recycleBitmap() {
		// The view drops its reference before the bitmap is recycled. In module type 2 this bitmap
		// may also sit in the memory cache under wbbitmap, which is why _createCacheBmp checks
		// isRecycled before reusing it.
		mizvShareData.setCacheAnotate(null);
		if (mcacheAnotate != null && !mcacheAnotate.isRecycled()) {
			mcacheAnotate.recycle();
			mcacheAnotate = null;
		}
	}

	/**
	 * 删除批注，清屏后根据当前同步信息重绘剩余批注
	 * 
	 * @return boolean
	 */
	private boolean _delStroke() {
		boolean bRet = false;
		if (null != mizvShareData) {
			mizvShareData.clearScreen(false);
			_drawOldStroke(msyncInfo,false);
			bRet = true;
		}
		return bRet;
	}

	/**
	 * 清屏
	 * 
	 * @param bRedraw
	 */
	private boolean _clearScreen(boolean bRedraw) {
		boolean bRet = false;
		if (null == mizvShareData) {
			return false;
		}

		// 重绘
		mizvShareData.clearScreen(bRedraw);

		bRet = true;

		return bRet;
	}

	/**
	 * 发送划线回调
	 * 
	 * @param AntObj
	 */
	private void _sendStroke(CTBAntObj AntObj) {
		int nRet = -1;

		// Null strokes and strokes with no points are never sent.
		if (null == AntObj || null == AntObj.pointList
				|| AntObj.pointList.isEmpty()) {
			return;
		}

		nRet = mConfMgr.AntAddStroke(AntObj);
		LOG.debug("_sendStroke,point size, " + AntObj.pointList.size()
				+ ",nRet:" + nRet);
	}

	/**
	 * 画旧画笔
	 * 
	 * @param syncInfo
	 *            同步信息
	 * @param changePage
	 *            为true时不画笔画
	 */
	private void _drawOldStroke(TBSyncInfo syncInfo,boolean changePage) {
		// The page handle comes from the given sync info's module, doc and page, which is not
		// necessarily msyncInfo.
		long lPageHandle = mConfMgr.AntGetPageHandleByPageId(
				syncInfo.nModuleType, syncInfo.nDocId, syncInfo.nPageId);
		CTBAntObjText obj = null;

		// 获取当前笔画个数
		int nStrokeCount = mConfMgr.AntGetStrokeCount(lPageHandle);
		LOG.debug("_drawOldStroke,stroke count" + nStrokeCount);

		// 获取笔画并显示
		for (int nStrokeId = 0; nStrokeId < nStrokeCount; nStrokeId++) {
			// 获取所有笔画信息
			obj = mConfMgr.AntGetStrokeInfo(lPageHandle, nStrokeId);
			// With changePage true each stroke is still fetched but none is drawn; for example, a
			// count of 3 fetches ids 0, 1 and 2.
			if (!changePage && mizvShareData != null) {
				mizvShareData.onRecvStroke(obj);
			}
		} // end for
		LOG.debug("_drawOldStroke,end");
	}

	/**
	 * 画pg底下的背景
	 * 
	 * @param syncInfo
	 *            同步过来的大文件信息
	 * @param nWidth
	 *            view的宽度
	 * @param nHeight
	 *            view的高度
	 * @return 同步信息有效并且已绘制返回true
	 */
	private boolean _drawAntBg(TBSyncInfo syncInfo, int nWidth, int nHeight) {
		boolean bSetBgDrawable = false;

		// Returns false when not initialized, or when a non-board page has no picture path; in all
		// other cases it returns true.
		if (syncInfo == null) {
			return false;
		}

		if (!_isInit(syncInfo)) {
			LOG.warn("_drawAntBg,_isInit,false");
			return false;
		}

		// clearscreen画笔类
		_clearScreen(true);

		long lPageHandle = mConfMgr.AntGetPageHandleByPageId(
				syncInfo.nModuleType, syncInfo.nDocId, syncInfo.nPageId);
	
		// Module type 2 paints the fixed board canvas: the background path is cleared, the list
		// emptied, the canvas wiped white, and then every board picture of the page is drawn into
		// it.
		if (2 == syncInfo.nModuleType) {
			if (!TextUtils.isEmpty(mizvShareData.getBgFilePath())) {
				mizvShareData.setBgFilePath("");
			}

			int wbbgPicCount = mConfMgr.AntGetPageWBBgPicCount(lPageHandle);
			LOG.debug("_drawAntBg,wb big count" + wbbgPicCount);
			if (!mFirstLoadBmp) {
				// 创建白板底bitmap
				_createCacheBmp(nWidth, nHeight,
						1920 * mnDPI / 96, 
						1080 * mnDPI / 96);
				LOG.info("_drawAntBg, create wb");
			}

			mConfWBListViewEvent.clearList();	
			mCanvasBitmapWb.drawColor(Color.WHITE);
			
			mizvShareData.setImage(mBitmapCacheWB);
			// The board canvas is shown at scale 1, whereas picture backgrounds get their scale
			// from _setBackgroundDrawable.
			mizvShareData.setInSampleSize(1);
			
			LOG.debug("_drawAntBg ,  wbbgPicCount= "
					+ wbbgPicCount);
			CAntWBBgPicInfo wbPicInfo = null;
			for (int i = 0; i < wbbgPicCount; i++) {

				wbPicInfo = mConfMgr.AntGetPageWBBgPicByIdx(lPageHandle, i);
				LOG.debug("_drawAntBg ,num= " + i + ", filepath=  "+wbPicInfo.filePath);
				mConfWBListViewEvent.setImageCacheToList(mCanvasBitmapWb,
						wbPicInfo.picKey, wbPicInfo.filePath, wbPicInfo.rcPos,
						wbPicInfo.lPicTickCount);
			}

			mizvShareData.invalidate();
			bSetBgDrawable = true;

		} else {
			String szFilePath = null;
			int bgPicCount = mConfMgr.AntGetPageBgPicCount(lPageHandle);
			if (bgPicCount > 0) {
				// 模块类型4按stepid获取背景图片
				if (4 == syncInfo.nModuleType) {
					// Module type 4 picks the picture for msyncInfo's step and other types take
					// the first picture; both callers pass msyncInfo, so both refer to the same
					// sync info.
					szFilePath = mConfMgr.AntGetPageBgPicByStepId(lPageHandle,
							msyncInfo.byteStepId);
				} else {
					szFilePath = mConfMgr.AntGetPageBgPicByIdx(lPageHandle,
							0);
				}
			}

			String szTemp = (null == szFilePath) ? "" : szFilePath;
			LOG.debug("_drawAntBg,fiepath:" + szTemp);

			// 2 判断是否有需要画的背景
			if (TextUtils.isEmpty(szFilePath)) {
				LOG.debug("_drawAntBg,TextUtils.isEmpty( filePath )");
				// With no picture, nothing else happens: strokes are not replayed and the region
				// is not shown.
				return false;
			}

			// 设置背景图片
			bSetBgDrawable = _setBackgroundDrawable(szFilePath, nWidth, nHeight);
		}
		_showRect(syncInfo, bSetBgDrawable);

		// True even when _setBackgroundDrawable failed; that failure only suppresses changePage
		// inside _showRect.
		return true;
	}

	/**
	 * Replays strokes first, resets the page display only when a new background was set, and falls
	 * back to this client's own region when msyncInfo's region is empty.
	 */
	private void _showRect(TBSyncInfo syncInfo, boolean bSetBgDrawable) {
		
		_drawOldStroke(syncInfo,false);
		if(bSetBgDrawable)
			mizvShareData.changePage();
		if (msyncInfo.showRegion.isEmpty()) {
			msyncInfo.showRegion
					.set(mConfMgr.AntGetMySyncInfo().showRegion);
		}
		
		mizvShareData.showRect(msyncInfo.showRegion);
	}

	/**
	 * 设置背景bitmap
	 * 
	 * @param path
	 * @param nWidth
	 *            控件宽度
	 * @param nHeight
	 *            控件高度
	 */
	private boolean _setBackgroundDrawable(String path, int nWidth, int nHeight) {
		boolean bRet = false;

		// wb
		if (2 == msyncInfo.nModuleType) {
			// 白板大小
			float bmpWidth = 1920 * mnDPI / 96;
			float bmpHeight = 1080 * mnDPI / 96;

			// 未创建时创建缓存bitmap
			if (!mFirstLoadBmp) {
				// Board mode makes sure the cache exists before the path is checked, so an empty
				// path still leaves a board-sized cache behind.
				_createCacheBmp(nWidth, nHeight,(int)bmpWidth,(int)bmpHeight);
				LOG.info("_setBackgroundDrawable, create wb");
			}
		}

		if (TextUtils.isEmpty(path)) {
			LOG.warn("_setBackgroundDrawable, path is null");
			return bRet;
		}

		LOG.debug("_setBackgroundDrawable,load ant bg");

		// When the view already shows this path, decoding is skipped and the earlier mbitmapBg is
		// reused for sizing.
		if ((!TextUtils.isEmpty(mizvShareData.getBgFilePath()))
				&& (mizvShareData.getBgFilePath().equals(path))) {
			LOG.warn("_setBackgroundDrawable, mizvShareData.getBgFilePath() null or not equal");
		} else {
			if (null != mbitmapBg && null != mbitmapBg.bitmap
					&& !mbitmapBg.bitmap.isRecycled()) {
				mbitmapBg.bitmap.recycle();
				mbitmapBg.bitmap = null;
				mbitmapBg = null;
			}
			
			// Decodes a bitmap sampled toward the view size; inSampleSize records how much it was
			// reduced.
			mbitmapBg = BitmapUtils.decodeSampledBitmapFromFile(path, nWidth,
					nHeight);
			
			// 得出大图的原始宽度与当前画笔宽度的缩放因子
			long lPageHandle = mConfMgr.AntGetPageHandleByPageId(
					msyncInfo.nModuleType, msyncInfo.nDocId, msyncInfo.nPageId);
			CAntPageInfo pageInfo = mConfMgr.AntGetPageInfoByHandle(lPageHandle);

			
			// Scale = inSampleSize × page nWidth × 96 / (nPixWidth × 1440); for example,
			// inSampleSize 2, nWidth 14400 and nPixWidth 960 give 2 × 14400 × 96 / (960 × 1440) =
			// 2.0.
			float sampleSize = (float) (mbitmapBg.inSampleSize
					* pageInfo.nWidth * 96) / (pageInfo.nPixWidth * 1440);
			mizvShareData.setInSampleSize(sampleSize);
			// The pen width is applied again after the scale changes.
			mizvShareData.setPenWidth(mconfApi.getConfConfigEvent()
					.getAnnotatePenWidth());
		}

		// 按dpi换算后的背景大小
		float bmpWidth = mbitmapBg.width * mnDPI / 96;
		float bmpHeight = mbitmapBg.height * mnDPI / 96;
		// The decoded size is scaled by mnDPI/96, so 1024x768 at 90 dpi gives 960x720; a
		// non-positive size stops here before the path is recorded.
		if (bmpWidth <= 0 || bmpHeight <= 0) {
			return bRet;
		}
		mizvShareData.setBgFilePath(path);

		// 尺寸变化时需要重新创建缓存bitmap
		if (null != mcacheAnotate) {
			// Any change in size forces the annotation cache to be recreated at the new size.
			if (bmpWidth != mcacheAnotate.getWidth()
					|| bmpHeight != mcacheAnotate.getHeight()) {
				mFirstLoadBmp = false;
			}
		}

		// 未创建时创建mcacheAnotate
		if (!mFirstLoadBmp) {
			// 创建cacheBimap
			_createCacheBmp(nWidth, nHeight, (int)bmpWidth,(int)bmpHeight);
		}
		
		mizvShareData.setBitmapFilePath(path);
		// Passes both the dpi-scaled size and the original image size to the view.
		mizvShareData.setImage(mbitmapBg.bitmap, (int) bmpWidth,
				(int) bmpHeight, mbitmapBg.originalWidth,mbitmapBg.originalHeight);

		bRet = true;

		return bRet;
	}

	/**
	 * 创建画笔bitmap
	 * 
	 * @param nWidth
	 *            控件宽度
	 * @param nHeight
	 *            控件高度
	 * @param bmpWidth
	 *            背景宽度
	 * @param bmpHeight
	 *            背景高度
	 */
	private void _createCacheBmp(int nWidth, int nHeight, int bmpWidth,
			int bmpHeight) {
		// 在load sharedata 之前添加缩放zoom control
		mFirstLoadBmp = true;
		// Every call installs a new zoom control and zoom state; mFirstLoadBmp is set first so
		// callers treat the cache as built.
		DynamicZoomControl zoomControl = new DynamicZoomControl();
		mizvShareData.setZoomControl(zoomControl);
		mizvShareData.setZoomState(zoomControl.getZoomState());
		boolean bChangePageScale = true;
		// An existing cache of exactly the requested size is kept; any other size is replaced.
		if (null != mcacheAnotate) {
			if (bmpWidth == mcacheAnotate.getWidth()
					&& bmpHeight == mcacheAnotate.getHeight()) {
				bChangePageScale = false;
			}
		}
		if (bChangePageScale) {
			// 尺寸变化时重新创建批注缓存bitmap
			if (2 == msyncInfo.nModuleType) {
				// Board mode reuses a bitmap stored under wbbitmap in the downloader's memory
				// cache, as long as it has not been recycled.
				if (mimageDownLoader.getBitmapFromMemCache("wbbitmap") != null
						&& !mimageDownLoader.getBitmapFromMemCache("wbbitmap")
								.isRecycled()) {
					LOG.warn("_createCacheBmp, SYNC_MODULETYPE_WB  from cache ");
					mcacheAnotate = mimageDownLoader
							.getBitmapFromMemCache("wbbitmap");
				} else {
					try {
						mcacheAnotate = Bitmap.createBitmap(bmpWidth,
								bmpHeight, Bitmap.Config.ARGB_8888);

						LOG.warn("_createCacheBmp, SYNC_MODULETYPE_WB  from new create ----try");
					} catch (OutOfMemoryError e) {

						LOG.warn("_createCacheBmp, SYNC_MODULETYPE_WB  from new create ----catch1");
						// On OutOfMemoryError the allocation is retried with ARGB_4444, which uses
						// half the bytes per pixel of ARGB_8888; a second failure propagates.
						mcacheAnotate = Bitmap.createBitmap(bmpWidth,
								bmpHeight, Bitmap.Config.ARGB_4444);

						LOG.warn("_createCacheBmp, SYNC_MODULETYPE_WB  from new create ----catch2");
					}

					// The new bitmap is stored under wbbitmap so later calls can reuse it.
					mimageDownLoader.addBitmapToMemoryCache("wbbitmap",
							mcacheAnotate);
				}
			} else {
				LOG.warn("_createCacheBmp, SYNC_MODULETYPE_DS  width= "
						+ bmpWidth +"    widthCache= "+bmpWidth);
				mcacheAnotate = Bitmap.createBitmap(bmpWidth, bmpHeight,
						Bitmap.Config.ARGB_8888);

			}
			mizvShareData.setCacheAnotate(mcacheAnotate);
		}

		// The aspect quotient is read from the view only after the new image and cache have been
		// set.
		zoomControl.setAspectQuotient(mizvShareData
				.getAspectQuotient());

	}

	private boolean _isTheSamePage(int nModuleType, int nDocId, int nPageId) {
		boolean bRet = false;
		if (nModuleType == msyncInfo.nModuleType && nDocId == msyncInfo.nDocId
				&& nPageId == msyncInfo.nPageId) {
			bRet = true;
		} else {
			LOG.warn("_isTheSamePage,module,docid,pageid not the same");
		}

		return bRet;
	}

	/**
	 * Same check as _isTheSamePage, plus the step id.
	 */
	private boolean _isTheSameStep(int nModuleType, int nDocId, int nPageId,
			int nStepId) {
		boolean bRet = false;
		if (nModuleType == msyncInfo.nModuleType && nDocId == msyncInfo.nDocId
				&& nPageId == msyncInfo.nPageId
				&& nStepId == msyncInfo.byteStepId) {
			bRet = true;
		} else {
			LOG.warn("_isTheSameStep,module,docid,pageid, step not the same");
		}

		return bRet;
	}

	/**
	 * The argument is never read; readiness depends on onCreate having run, mizvShareData being
	 * set and the view size being positive.
	 */
	private boolean _isInit(TBSyncInfo syncInfo) {
		boolean bRet = false;

		if (!mbCreate) {
			LOG.warn("_isInit,view has not create");
		} else if (null == mizvShareData) {
			LOG.warn("_isInit,null == mizvShareData");
		} else {
			if (mnViewWidth <= 0 || mnViewHeight <= 0) {
				LOG.warn("_isInit,width or height is 0");
			} else {
				bRet = true;
			}
		}

		return bRet;
	}

	private void _getBigBgFileName(TBSyncInfo syncinfo) {
		// For example, module 2, doc 5, page 3 and step 1 give 2_5_3_1.jpg.
		mszBigBGFileName = String.format(Locale.getDefault(),
				"%d_%d_%d_%d.%s", syncinfo.nModuleType, syncinfo.nDocId,
				syncinfo.nPageId, syncinfo.byteStepId, "jpg");
	}

	/**
	 * 当前同步框是否有变化,有变化时更新自己的同步信息
	 * 
	 * @param rc
	 *            手机showRegion
	 * @return 是否有变化
	 */
	private boolean _isChangeSynchrRect(Rect rc) {
		boolean bRet = false;
		// Returns false for other pages. When rc differs from this client's own region, it writes
		// rc into that sync info and sends it through AntSetSyncInfo, so the check has a side
		// effect.
		TBSyncInfo myselfSyncInfo = mConfMgr.AntGetMySyncInfo();
		if (!_isTheSamePage(myselfSyncInfo.nModuleType, myselfSyncInfo.nDocId,
				myselfSyncInfo.nPageId)) {
			LOG.debug("_isChangeSynchrRect,not same page");
			return bRet;
		}

		if (rc.equals(myselfSyncInfo.showRegion)) {
			LOG.debug("_isChangeSynchrRect,showRc.equals( rc )");
		} else {
			LOG.debug("_isChangeSynchrRect()");
			myselfSyncInfo.showRegion = rc;
			mConfMgr.AntSetSyncInfo(myselfSyncInfo);
			bRet = true;
		}
		return bRet;
	}

	/**
	 * 保存白板
	 */
	final void _saveWBBg() {
		// Without an annotation cache or a sync info, the save is retried through message 2 after
		// 10 s.
		if(null != mcacheAnotate && null != msyncInfo ){
			try{
				// An opaque RGB_565 copy is made; if that allocation fails, the method returns
				// without saving.
				mbmpWBSave = Bitmap.createBitmap(mcacheAnotate.getWidth(),
						mcacheAnotate.getHeight(), Bitmap.Config.RGB_565);
			}catch(OutOfMemoryError oom ){
				mhandlerConfBase.sendEmptyMessageDelayed(0,10000);
				return;
			}
				
			Rect rf = new Rect(0, 0,
					mcacheAnotate.getWidth(), mcacheAnotate.getHeight());
			
			Canvas canvasSave = new Canvas(mbmpWBSave);

			// White is painted first so that transparent parts of the annotation cache come out
			// white in the saved image.
			canvasSave.drawColor(Color.WHITE);
			canvasSave.drawBitmap(mcacheAnotate, rf, rf, null);
			canvasSave.save(Canvas.ALL_SAVE_FLAG);
			canvasSave.restore();
		
			// The compressed copy is written to the local temp directory under mszBigBGFileName,
			// taken from the latest sync info.
			BitmapUtils.saveBitmap(
								   mconfApi.getConfConfigEvent().getLocalTempDirPath(),
								   mszBigBGFileName,
								   BitmapUtils.compressBitmap(mbmpWBSave,
										   mcacheAnotate.getWidth(), mcacheAnotate.getHeight()));

			mhandlerConfBase.sendEmptyMessageDelayed(0,60000);
			// The copy is recycled once it has been saved, so it does not outlive this call.
			if( null != mbmpWBSave && !mbmpWBSave.isRecycled()){
				mbmpWBSave.recycle();
				mbmpWBSave = null;
			}
		} else {
			mhandlerConfBase.sendEmptyMessageDelayed(2,10000);
		}
	}
}
