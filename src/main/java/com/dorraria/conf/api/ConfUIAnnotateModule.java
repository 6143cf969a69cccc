/*
 * Coordinates the annotation side of a conference screen: it switches the info, document,
 * desktop-share and scanner fragments in one container, relays annotation callbacks from the
 * conference manager to the document fragment or the event bus, and drives the annotation toolbar.
 * Each show method records mnCurrentFragmentId before calling hideFragment, because hideFragment
 * spares the fragment that matches that id. Whether annotation is available comes from the self
 * user's permission combined with mbASAnnotateStat, which the desktop-annotation callback sets;
 * the result feeds both the toolbar and the document fragment. Call initPanel before the toolbar
 * methods, and call unInit last, because it nulls the shared fields and leaves the event bus.
 */
package com.dorraria.conf.api;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;

import com.tb.base.enumeration.eventbus.EBBgPicAmountsChanged;
import com.tb.base.enumeration.eventbus.EBDelArrow;
import com.tb.base.enumeration.eventbus.EBDocAmountsChanged;
import com.tb.base.enumeration.eventbus.EBPageAmountsChanged;
import com.tb.base.ui.Interpolator.BounceInterpolator;
import com.tb.base.ui.Interpolator.EasingType;
import com.tb.base.ui.control.Panel;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.app.ConfConfigEvent;
import com.tb.conf.api.enumeration.EnumPenWidth;
import com.tb.conf.api.enumeration.EnumVideoType;
import com.tb.conf.api.enumeration.ITBConfMarcs;
import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CAntBgPicInfo;
import com.tb.conf.api.struct.ant.CAntThumbnail;
import com.tb.conf.api.struct.ant.CAntWBBgPicInfo;
import com.tb.conf.api.struct.ant.CTBAntObj;
import com.tb.conf.api.struct.ant.CTBAntObjText;
import com.tb.conf.api.struct.video.VideoPlayConfigure;
import com.dorraria.conf.ui.fragments.ConfASVideoFragment;
import com.dorraria.conf.ui.fragments.ConfDsFragment;
import com.dorraria.conf.ui.fragments.ConfGPYFragment;
import com.dorraria.conf.ui.fragments.ConfHomePageFragment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.conf.resource.ViewIds;
import tb.base.utils.FilesUtils;

/**
 * 会议, 标注模块
 */
public class ConfUIAnnotateModule implements View.OnClickListener,
        ConfAnnotateBarEvent.IPenAttributeOption {

    /**
     * Set through setUIAnnotateSink and may stay null, so menuDocClickForGHW checks it before each
     * call.
     */
    private ConfUIAnnotateModule.IUIAnnotateSink mannotateSink = null;
    private FragmentActivity mactivity = null;

    /**
     * These four values are the keys of mlistFragment and the values of mnCurrentFragmentId;
     * hideFragment compares against them to decide which fragment survives a switch.
     */
    private int CONF_FRAGMENT_CONF_INFO     = 0;          // 会议信息
    private int CONF_FRAGMENT_CONF_DOC      = 1;          // 文档共享
    private int CONF_FRAGMENT_CONF_AS_VIDEO = 2;          // 桌面共享
    private int CONF_FRAGMENT_CONF_GPY      = 3;          // 扫描仪视频
    /**
     * -1 matches none of the four ids, so a hideFragment pass after clearData hides the info and
     * doc fragments and removes the desktop-share and scanner ones.
     */
    private int mnCurrentFragmentId = -1;                 // 当前显示的是哪个fragment

    // 所有的父布局中的子布局对应一一对应
    private ConfHomePageFragment mconfInfoFragment          = null;
    private ConfDsFragment mconfDSFragment                  = null;
    private ConfGPYFragment mConfGPYFragment                = null;  // 扫描仪标注
    private ConfASVideoFragment mconfASVideoFragment        = null;  // 桌面共享
    /**
     * Only the info and doc fragments are put here; the desktop-share and scanner fragments are
     * held only in their fields, because hideFragment drops them.
     */
    private SparseArray<Fragment> mlistFragment             = new SparseArray<>();

    /**
     * Written only by TbAntSink_OnAsAntStatusChanged; read by _isAnotateStatus,
     * _hasAnnotatePermission and the brush branch of _panelClick.
     */
    private boolean mbASAnnotateStat = false;                 // 桌面共享有没有标注权限

    /**
     * Created only for standard and EDU clients and null for every other client type;
     * anotateBarStatusChange checks it for null before using it.
     */
    private ConfAnnotateBarEvent mconfAnnotateBarEvent = null;
    /**
     * Looked up in initPanel and null until then; hideAnnotateBar uses that null as its guard.
     */
    private Panel mAnnotatePanel                       = null;   // 标注工具条


    private ConfApi mconfapi = null;

    private ConfConfigEvent mconfConfigEvent = null;
    private TBConfMgr mTbConfMgr             = null;
    /**
     * Captured once in the constructor; every permission check and every ModifyOperated pen change
     * goes through this object.
     */
    private CTBUserEx mselfUser              = null; // 自己user

    public ConfUIAnnotateModule(FragmentActivity activity, ConfApi confapi) {
        mactivity = activity;
        mconfapi = confapi;
        mconfConfigEvent = mconfapi.getConfConfigEvent();

        // The pen callback is wired to this object, so toolbar colour and width choices arrive in
        // setPenColor and setPenWidth.
        if (mconfConfigEvent.isConfStdClient() || mconfConfigEvent.isEDUClient()) {
            mconfAnnotateBarEvent = new ConfAnnotateBarEvent();
            mconfAnnotateBarEvent.setPenAttributeCallback(this);
        }

        mTbConfMgr = mconfapi.getTbConfMgr();
        mselfUser = mconfapi.getConfUsersEvent().getSelfUserInfo();

        // Subscribes only onEventDelArrow, and only for EBDelArrow events; unInit removes the
        // registration.
        EventBus.getDefault().register(this,"onEventDelArrow",EBDelArrow.class);
    }

    public void unInit() {
        // After unInit the other methods would dereference the nulled fields, so no further call
        // on this object is expected.
        mannotateSink = null;
        mselfUser = null;
        mTbConfMgr = null;
        mactivity = null;
        mconfConfigEvent = null;
        mconfAnnotateBarEvent = null;

        if(mlistFragment != null) {
            // Clearing drops only this object's references; no transaction here removes the
            // fragments from the activity.
            mlistFragment.clear();
        }

        mconfapi = null;
        EventBus.getDefault().unregister(this);

    }
    /** 显示会议信息 */
    public void showConfInfo() {

        // Each show method except showConfDoc first resets the doc fragment's zoom view before
        // hiding it.
        if (mconfDSFragment != null) {
            mconfDSFragment.clearImageZoonView();
        }

        // The id must be set before hideFragment runs, so the previous doc, desktop-share or
        // scanner fragment is no longer spared; hideFragment always hides the info fragment, and
        // it is shown again below in the same transaction.
        mnCurrentFragmentId = CONF_FRAGMENT_CONF_INFO;

        FragmentManager fm = mactivity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        hideFragment(transaction);

        // After the first call the stored instance is shown again instead of being added a second
        // time.
        mconfInfoFragment = (ConfHomePageFragment) mlistFragment.get(CONF_FRAGMENT_CONF_INFO);
        if (mconfInfoFragment == null) {
            mconfInfoFragment = new ConfHomePageFragment();
            transaction.add(ViewIds.conf_id_third, mconfInfoFragment);
            // The info fragment is stored under CONF_FRAGMENT_CONF_INFO, matching the lookup above.
            mlistFragment.put(CONF_FRAGMENT_CONF_INFO, mconfInfoFragment);
        } else {
            transaction.show(mconfInfoFragment);
        }

        // commitAllowingStateLoss runs the switch even after the activity has saved its state; the
        // change can then be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    /** 显示文档共享 */
    public void showConfDoc(TBSyncInfo syncInfo) {
        // Set first, so hideFragment leaves the doc fragment visible while it removes any
        // desktop-share or scanner fragment.
        mnCurrentFragmentId = CONF_FRAGMENT_CONF_DOC;

        FragmentManager fm = mactivity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        hideFragment(transaction);

        mconfDSFragment = (ConfDsFragment) mlistFragment.get(CONF_FRAGMENT_CONF_DOC);
        if (mconfDSFragment == null) {
            mconfDSFragment = new ConfDsFragment();
            transaction.add(ViewIds.conf_id_third, mconfDSFragment);

            // The doc fragment is stored under CONF_FRAGMENT_CONF_DOC, which hideFragment and
            // mnCurrentFragmentId also compare against.
            mlistFragment.put(CONF_FRAGMENT_CONF_DOC, mconfDSFragment);
        } else {
            transaction.show(mconfDSFragment);
        }
        transaction.commitAllowingStateLoss();

        // 设置标注权限
        setAnnotatePermission((3 == syncInfo.nModuleType) ? true : false);
    }

    /** 显示桌面视频界面 */
    public void showConfASVideo() {
        // 桌面共享
        if (mconfDSFragment != null) {
            mconfDSFragment.clearImageZoonView();
        }

        // Set before hideFragment, so an existing desktop-share fragment is kept rather than
        // removed.
        mnCurrentFragmentId = CONF_FRAGMENT_CONF_AS_VIDEO;
        FragmentManager fm = mactivity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        hideFragment(transaction);

        // The add and the hides queued by hideFragment take effect when the transaction is
        // committed below.
        if (mconfASVideoFragment == null) {
            // Every other show method removes this fragment through hideFragment and nulls the
            // field, so returning here after one of them creates a new instance; consecutive calls
            // reuse the current one.
            mconfASVideoFragment = new ConfASVideoFragment();
            transaction.add(ViewIds.conf_id_third, mconfASVideoFragment);
        }
        transaction.commitAllowingStateLoss();

        // Passing true applies the stricter rule that also needs mbASAnnotateStat; only the doc
        // fragment receives the flag, even while it is hidden.
        setAnnotatePermission(true);
    }

    /** 显示扫描仪视频 */
    public void showConfScannerVideo() {
        if (mconfDSFragment != null) {
            mconfDSFragment.clearImageZoonView();
        }

        // Set before hideFragment, so an existing scanner fragment keeps playing and is not
        // removed.
        mnCurrentFragmentId = CONF_FRAGMENT_CONF_GPY;
        FragmentManager fm = mactivity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        hideFragment(transaction);
        // 显示扫描仪界面
        if (mConfGPYFragment == null) {
            mConfGPYFragment = new ConfGPYFragment();
            transaction.add(ViewIds.conf_id_third, mConfGPYFragment);
        }
        // Playback is started before the commit; hideFragment stops it when it removes the
        // scanner fragment for another page.
        mTbConfMgr.AntPlayScanerVideo(); // 连接扫描仪界面
        transaction.commitAllowingStateLoss();
        setAnnotatePermission(true);
    }

    /**
     * 隐藏所有fragment,除需要显示的
     */
    public void hideFragment(FragmentTransaction ft) {

        // The info fragment is hidden on every pass; only showConfInfo shows it again afterwards.
        if (mconfInfoFragment != null) {
            ft.hide(mconfInfoFragment);
        }

        // The doc fragment is only hidden, never removed, so its state carries over to the next
        // showConfDoc.
        if (mconfDSFragment != null && mnCurrentFragmentId != CONF_FRAGMENT_CONF_DOC) {
            ft.hide(mconfDSFragment);
        }

        // The desktop-share and scanner fragments are removed and their fields set to null rather
        // than hidden, so each later show creates a fresh instance; info and doc fragments are
        // only hidden and get reused. Removing the scanner fragment also stops its playback.
        if (null != mconfASVideoFragment &&
                mnCurrentFragmentId != CONF_FRAGMENT_CONF_AS_VIDEO) {
            // The removal is queued on the caller's transaction, but the field is nulled at once,
            // so the next showConfASVideo builds a new fragment.
            ft.remove(mconfASVideoFragment);
            mconfASVideoFragment = null;
        }

        if (mConfGPYFragment != null && mnCurrentFragmentId != CONF_FRAGMENT_CONF_GPY) {
            // Playback stops immediately, while the fragment removal takes effect only when the
            // caller commits.
            mTbConfMgr.AntStopPlayScanerVideo();
            ft.remove(mConfGPYFragment);
            mConfGPYFragment = null;
        }
    }

    /** 关闭会议视频数据 */
    public void closeConfDataVideo() {

        if (null != mconfASVideoFragment) {
            if (mnCurrentFragmentId != CONF_FRAGMENT_CONF_AS_VIDEO) {
            }
        }

        // Stops scanner playback without removing the fragment or clearing the field; hideFragment
        // does both when the page changes.
        if (mConfGPYFragment != null) {
            if (mnCurrentFragmentId != CONF_FRAGMENT_CONF_GPY) {
                mTbConfMgr.AntStopPlayScanerVideo();
            }
        }
    }

    /** 清除数据 */
    public void clearData() {
        if (mconfDSFragment != null) {
            mconfDSFragment.clearImageZoonView();
        }
        // Resetting to -1 means no fragment is treated as current by the next hideFragment.
        mnCurrentFragmentId = -1;
    }

    /**
      * 看看有没有标注权限
      * @param ifDocPage 当前模块类型是否为3, 此时还需要桌面标注状态才有权限
     */
    public void setAnnotatePermission(boolean ifDocPage) {
        // Only the doc fragment receives the flag, so nothing happens before showConfDoc has
        // created it.
        if (mconfDSFragment != null){
            // GHW clients get false whatever the user's permission is.
            if (mconfConfigEvent.isGHWClient()) {
                mconfDSFragment.setAnnotatePermission(false); // 不让标注
            } else {
                boolean ok = _hasAnnotatePermission(ifDocPage);
                mconfDSFragment.setAnnotatePermission(ok);
            }
        }
    }

    /**
     * 设置笔
     * @param kind 设置pen 或者 eraser
     * @param shape 样式
     * @param flag 标志
     */
    private void _setPenKind(int kind, int shape, int flag) {
        // ModifyOperated receives the flag first and the shape second, the reverse of this
        // method's parameter order.
        mselfUser.ModifyOperated(flag, shape);
        if (mconfDSFragment != null) {
            mconfDSFragment.setThisKind(kind);
        }
    }

    /**
     * 自己权限变化
     * @param nOldValue 旧权限
     * @param nNewValue 新权限
     * @return 是否处理该消息
     */
    public boolean TbConfSink_OnMyPermissionChanged(int nOldValue, int nNewValue) {
        // 标准客户端和教育客户端才处理标注权限
        if (mconfConfigEvent.isConfStdClient() || mconfConfigEvent.isEDUClient()) {
            // Only bit value 4 is compared. Example: old 5 and new 1 give 4 and 0, the XOR is 4,
            // so the change is handled and the pen is reset because the new bit is clear; old 5
            // and new 7 both keep the bit, so nothing happens.
            int oldped = nOldValue & 4;
            int newped = nNewValue & 4;
            if (0 != (oldped ^ newped)) { // 标注权限有改变
                if (0 == (newped)) {
                    _setPenKind(0, 0, ITBConfMarcs.TB_USER_OPERATION_ANNOTATE_PEN
                            | ITBConfMarcs.TB_USER_OPERATION_ANNOTATE_RUBBER); // 取消标注
                }

                // The module type in my current sync info chooses the stricter type-3 rule, for
                // both the toolbar and the doc fragment.
                TBSyncInfo info = mTbConfMgr.AntGetMySyncInfo();
                anotateBarStatusChange(3 == info.nModuleType);
                setAnnotatePermission(3 == info.nModuleType);
                mconfAnnotateBarEvent.dismissColorPopwnd();
            }
        }
        // Returns true even for client types that skip all the work above.
        return true;
    }

    /**
     * 同步信息改变
     * @param syncInfo 同步信息
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnSyncInfoChanged(TBSyncInfo syncInfo){
        if (mconfDSFragment != null) {
            mconfDSFragment.OnAntSyncInfoChanged(syncInfo);
        }
        return true;
    }

    /**
     * 文档增加
     * @param nModuleType 模块类型
     * @param nDocId 文档按ID
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAntDocAdd(int nModuleType, int nDocId) {
        // Returns true, and posts EBDocAmountsChanged, only for standard and EDU clients; other
        // clients get false and no event is posted.
        return _docAmountsChanged(EBDocAmountsChanged.enumUpdateType.update_add, nModuleType, nDocId);
    }

    /**
     * 文档删除
     * @param nModuleType 模块类型
     * @param nDocId 文档按ID
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAntDocDel(int nModuleType, int nDocId) {
        return _docAmountsChanged(EBDocAmountsChanged.enumUpdateType.update_del, nModuleType, nDocId);
    }

    /**
     * 页面增加
     * @param nModuleType 模块类型
     * @param nDocId 文档按ID
     * @param nPageId 页面ID
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAntPageAdd(int nModuleType, int nDocId, int nPageId) {
        // Follows the same client rule as the document callbacks, through _pageAmountsChanged.
        return _pageAmountsChanged(EBPageAmountsChanged.enumUpdateType.update_add, nModuleType, nDocId, nPageId);
    }

    /**
     * 页面删除
     * @param nModuleType 模块类型
     * @param nDocId 文档按ID
     * @param nPageId 页面ID
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAntPageDel(int nModuleType, int nDocId, int nPageId) {
        return _pageAmountsChanged(EBPageAmountsChanged.enumUpdateType.update_del, nModuleType, nDocId, nPageId);
    }

    /**
     * 页面清屏
     * @param nModuleType 模块类型
     * @param nDocId 文档按ID
     * @param nPageId 页面ID
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAntPageClearscreen(int nModuleType, int nDocId, int nPageId){
        // The doc fragment's own result becomes the answer; with no doc fragment the event is
        // reported as unhandled, and the stroke callbacks below work the same way.
        boolean bHandled = false;
        if (mconfDSFragment != null ) {
            bHandled = mconfDSFragment.OnAntPageClearscreen(nModuleType,nDocId,nPageId) ;
        }
        return bHandled;
    }

    /**
     * 标注对象增加
     * @param nModuleType 模块类型
     * @param nDocId 文档按ID
     * @param nPageId 页面ID
     * @param objInfo 标注对象
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAntStrokeAdd(int nModuleType, int nDocId, int nPageId, CTBAntObjText objInfo) {
        boolean bHandled = false;
        if (mconfDSFragment != null ) {
            bHandled = mconfDSFragment.OnAntStrokeAdd(nModuleType,nDocId,nPageId,objInfo) ;
        }
        return bHandled;
    }

    /**
     * 标注对象修改
     * @param nModuleType 模块类型
     * @param nDocId 文档按ID
     * @param nPageId 页面ID
     * @param objInfo 标注对象
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAntStrokeModify(int nModuleType, int nDocId, int nPageId, CTBAntObj objInfo) {
        boolean bHandled = false;
        if (mconfDSFragment != null ) {
            bHandled = mconfDSFragment.OnAntStrokeModify(nModuleType,nDocId,nPageId,objInfo) ;
        }
        return bHandled;
    }

    /**
     * 标注对象删除
     * @param nModuleType 模块类型
     * @param nDocId 文档按ID
     * @param nPageId 页面ID
     * @param objInfo 标注对象
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAntStrokeDel(int nModuleType, int nDocId, int nPageId, CTBAntObj objInfo) {
        boolean bHandled = false;
        if (mconfDSFragment != null ) {
            bHandled = mconfDSFragment.OnAntStrokeDel(nModuleType,nDocId,nPageId,objInfo) ;
        }
        return bHandled;
    }

    /**
     * 背景图添加
     * @param bgPicInfo 添加的背景图信息
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAntBgPicAdd(CAntBgPicInfo bgPicInfo, String picpath) {
        boolean bHandled = false;
        // Posted for every client type and before the fragment check, so listeners learn about the
        // picture even when there is no doc fragment.
        EventBus.getDefault().post(new EBBgPicAmountsChanged(EBBgPicAmountsChanged.enumUpdateType.update_add, bgPicInfo));
        // GHW clients switch to the page of the new picture, passing 0 as the last argument, as
        // the other AntSetCurShow call does.
        if (mconfConfigEvent.isGHWClient()) {
            mTbConfMgr.AntSetCurShow(bgPicInfo.nModule, bgPicInfo.nDocId, bgPicInfo.nPageId , (byte)0);
        }
        if (mconfDSFragment != null) {
            bHandled = mconfDSFragment.OnAntBgPicAdd(bgPicInfo, picpath);
        }
        return bHandled;
    }

    /**
     * 删除背景图
     * @param bgPicInfo 删除的背景图信息
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAntBgPicDel(CAntBgPicInfo bgPicInfo) {
        boolean bHandled = false;
        EventBus.getDefault().post(new EBBgPicAmountsChanged(EBBgPicAmountsChanged.enumUpdateType.update_del, bgPicInfo));
        // Only module 2 has a local file removed. Example: module 2, doc 7, page 3 deletes
        // "2_7_3_0.jpg" in the local temp directory; the fourth field is always 0.
        if (2 == bgPicInfo.nModule) {
            // 删除本地临时目录中的背景图文件
            FilesUtils.deleteFile(mconfConfigEvent.getLocalTempDirPath() + File.separator +
                    String.format(Locale.getDefault(), "%d_%d_%d_%d.%s",
                            bgPicInfo.nModule, bgPicInfo.nDocId, bgPicInfo.nPageId, 0, "jpg"));
        }
        // The result stays false here; the deletion shows up only as the posted event and the file
        // removal.
        return bHandled;
    }

    /**
     * WB背景图添加
     * @param bgPicInfo WB背景图
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAntWbBgPicAdd(CAntWBBgPicInfo bgPicInfo) {
        boolean bHandled = false;
        if (mconfDSFragment != null) {
            bHandled = mconfDSFragment.OnAntWbBgPicAdd(bgPicInfo);
        }
        return bHandled;
    }

    /**
     * WB背景位置修改
     * @param wbObjInfo WB背景图
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAntWbBgPosModify(CAntWBBgPicInfo wbObjInfo) {
        boolean bHandled = false;
        if (mconfDSFragment != null) {
            bHandled = mconfDSFragment.OnAntWbBgPosModify(wbObjInfo);
        }
        return bHandled;
    }

    /**
     * WB背景删除
     * @param wbObjInfo WB背景图
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAntWbBgPicDel(CAntWBBgPicInfo wbObjInfo) {
        boolean bHandled = false;
        if (mconfDSFragment != null) {
            bHandled = mconfDSFragment.OnAntWbBgPicDel(wbObjInfo);
        }
        return bHandled;
    }

    /**
     * 桌面标注状态改变
     * @param bMyAnnotateStat 自己是否有标注权限
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAsAntStatusChanged(boolean bMyAnnotateStat) {
        boolean bHandled = false;
        if (mconfConfigEvent.isConfStdClient() || mconfConfigEvent.isEDUClient()) {
            bHandled = true;
            // Stored before the refresh so that _isAnotateStatus reads the new value; passing true
            // applies the rule that depends on it.
            mbASAnnotateStat = bMyAnnotateStat;
            /* 桌面标注状态改变, 刷新标注工具条状态*/
            anotateBarStatusChange(true);
        }
        return bHandled;
    }

    /**
     * 桌面开始播放
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAsAntStartPlayVideo() {
        // 配置视频格式
        VideoPlayConfigure videoConfig = new VideoPlayConfigure();
        videoConfig.CodecType = 1;
        videoConfig.StreamType = 1;
        return true;
    }

    /**
     * 桌面停止播放
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAsAntStopPlayVideo() {
        return true;
    }

    /**
     * 桌面视频帧大小改变
     * @param nWidth 宽度
     * @param nHeight 高度
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnAsAntVideoDataSizeChange(int nWidth, int nHeight) {
        return true;
    }

    // 以下为扫描仪视频

    /**
     * 扫描仪开始播放
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnScanerVideoStartPlayVideo(short uid, int stream) {
        // Subscribes the given user's stream as scanner video; the stop callback unsubscribes with
        // the same uid and stream.
        mTbConfMgr.MediaMobileSubscribeUserVideo(
                uid,
                stream,
                EnumVideoType.VDT_VIDEO_SCANER
        );
        return true;
    }

    /**
     * 扫描仪停止播放
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnScanerVideoStopPlayVideo(short uid, int stream){
        mTbConfMgr.MediaMobileUnSubscribeUserVideo(uid ,stream);
        return true;
    }

    /**
     * 扫描仪视频帧大小改变
     * @param nWidth 宽度
     * @param nHeight 高度
     * @return 是否处理该消息
     */
    public boolean TbAntSink_OnScanerVideoDataSizeChange(int nWidth, int nHeight){
        return true;
    }

    /**
     * 文档改变
     * @param docType 文档的类型
     * @param nModuleType 模块的类型
     * @param nDocId 文档的id
     * @return 是否处理该消息
     */
    private boolean _docAmountsChanged(EBDocAmountsChanged.enumUpdateType docType, int nModuleType, int nDocId) {
        boolean bHandled = false;
        if (  mconfConfigEvent.isConfStdClient() ||
                mconfConfigEvent.isEDUClient()   ) {
            bHandled = true;
            // Listeners receive the update type together with the module and document ids
            // unchanged.
            EventBus.getDefault().post(new EBDocAmountsChanged(docType, nModuleType, nDocId));
        }
        return bHandled;
    }

    /**
     * 页面增加
     * @param pageType 页面的类型
     * @param nModuleType 模块的类型
     * @param nDocId 文档的id
     * @param nPageId 页的id
     * @return 是否处理该消息
     */
    private boolean _pageAmountsChanged(EBPageAmountsChanged.enumUpdateType pageType,
                                       int nModuleType, int nDocId, int nPageId) {
        boolean bHandled = false;
        if (mconfConfigEvent.isConfStdClient() ||
                mconfConfigEvent.isEDUClient()) {
            bHandled = true;
            EventBus.getDefault().post(new EBPageAmountsChanged(pageType, nModuleType, nDocId,nPageId));
        }
        return bHandled;
    }

    @Override
    public void setPenColor(int color) {
        // Stored in the config first, so the choice is kept even when no doc fragment exists yet.
        mconfConfigEvent.setAnnotateColor(color);
        if (mconfDSFragment !=null){
            mconfDSFragment.setPenColor(color);
        }
    }

    @Override
    public void setPenWidth(EnumPenWidth penWidth) {

        mconfConfigEvent.setAnnotatePenWidth(penWidth);

        if (null != mconfDSFragment) {
            mconfDSFragment.setPenWidth(penWidth);
        }
    }

    /**
     * _panelClick runs first and reads view.isSelected() before panelState handles the same click.
     */
    @Override
    public void onClick(View v) {
        // 点击标注工具条
        _panelClick(v);
        // 标注工具条状态
        mconfAnnotateBarEvent.panelState(mAnnotatePanel,v);
    }


    /**
     * 初始化标注工具
     */
    public void initPanel( Context mcontext) {
        // Must run before showAnnotateBar, onClick and anotateBarStatusChange, which all pass
        // mAnnotatePanel on to the bar object.
        mAnnotatePanel = (Panel) mactivity.findViewById(ViewIds.annotate_panel);
        mAnnotatePanel.setInterpolator(new BounceInterpolator(EasingType.Type.OUT));
        // 初始化颜色
        mconfAnnotateBarEvent.setColorPopwnd(mcontext, mAnnotatePanel);

        // All four buttons route to onClick; _panelClick acts only on the brush and eraser ids, so
        // clicks on the other two reach panelState alone.
        mAnnotatePanel.findViewById(ViewIds.panel_annto_toolbar_tv_brush).setOnClickListener(this);
        mAnnotatePanel.findViewById(ViewIds.panel_annto_toolbar_tv_eraser).setOnClickListener(this);
        mAnnotatePanel.findViewById(ViewIds.panel_annto_toolbar_tv_style).setOnClickListener(this);
        mAnnotatePanel.findViewById(ViewIds.panel_annto_toolbar_tv_photo).setOnClickListener(this);
    }

    /**
     * 显示标注工具条
     */
    public void showAnnotateBar() {
        // Only standard and EDU clients show the bar, matching the clients for which the bar
        // object exists.
        if (mconfConfigEvent.isConfStdClient() || mconfConfigEvent.isEDUClient()) {
            mconfAnnotateBarEvent.showAnnotateBar(mconfConfigEvent,mAnnotatePanel);
        }
    }

    /**
     * 隐藏标注工具
     */
    public void hideAnnotateBar() {
        // Before initPanel the panel is null and this call does nothing.
        if (mAnnotatePanel != null) {
            mconfAnnotateBarEvent.hideAnnotateBar(mconfConfigEvent,mAnnotatePanel);
        }
    }

    /**
     * 当标注状态改变的时候, 我们设置标注工具, 是可用还是不可用(灰色)
     * @param ifmodulebg 是否是桌面文档这样的模块
     * @return 标注是否可用
     */
    public boolean anotateBarStatusChange(boolean ifmodulebg) {
        boolean bret = false;
        // Without a bar object nothing changes and false is returned; otherwise the pen is reset
        // and the colour popup is closed on every call, whatever state results.
        if (mconfAnnotateBarEvent != null) {
            // Trace: permission held, mbASAnnotateStat false and ifmodulebg true give 3, so the
            // tools are greyed out but a request is allowed; no permission gives 1, so the tools
            // are greyed out with no request; 2 enables the tools.
            int asC = _isAnotateStatus(ifmodulebg);
            if (2 == asC) {
                bret = true;
            }

            // 设置标注是否可以
            mconfAnnotateBarEvent.setAnnotateState(mAnnotatePanel, bret);

            if (!bret) { // 如果是标注状态不可以, 我们判断是否可以申请标注
                boolean bCanRequest = (3 == asC) ? true : false;
                mconfAnnotateBarEvent.canReuestAnnotation(mAnnotatePanel, bCanRequest);
            }
            // 还原擦写状态, 标注状态被改变
            _setPenKind(0, 0, ITBConfMarcs.TB_USER_OPERATION_ANNOTATE_PEN
                    | ITBConfMarcs.TB_USER_OPERATION_ANNOTATE_RUBBER);

            // 隐藏颜色设置PopupWindow
            mconfAnnotateBarEvent.dismissColorPopwnd();
        }


        return bret;
    }

    /**
     * 分屏以后标注相关点击事件
     * @param splitScreenEvent 传递会议数据
     */
    public void menuDocClickForGHW(ConfSplitScreenEvent splitScreenEvent) {
        // A non-zero value hides the fragments and shows the split screen; mnCurrentFragmentId is
        // left unchanged, so hideFragment still spares the current doc, desktop-share or scanner
        // fragment.
        if (splitScreenEvent.hasConferenceData() != 0) { // 有会议数据, 我们应该隐藏所有的Fragment, 显示会议数据分屏
            FragmentManager fm = mactivity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            hideFragment(ft); //Fragment内容

            ft.commitAllowingStateLoss();
            // showsplit is called once on its own and again below, and the second return value is
            // the one the sink receives.
            splitScreenEvent.modifyConferenceData(0,ITBConfMarcs.TB_USER_DATA_DS);
            splitScreenEvent.showsplit();

            if (mannotateSink != null) {
                mannotateSink.IUIAnnotate_showSplitScreen(splitScreenEvent.showsplit());
            }
        } else { // 没有会议数据, 此时应该显示Fragment
            // An empty document list leads to the info-page branch; any entry leads to a document
            // view.
            ArrayList<CAntThumbnail> list = mTbConfMgr.AntGetDocList();
            boolean hasDoc = (list.size() == 0) ? false : true;
            TBSyncInfo syncInfo;
            if (hasDoc) {
                // 有文档, 应该显示默认文档界面
                syncInfo = mTbConfMgr.AntGetMySyncInfo();
                // With module type 4 my sync info is kept as it is; any other type is redirected
                // to page 1 of the first listed document, and the manager is told to show that
                // page.
                if (syncInfo.nModuleType != 4) { // 显示第一页文档
                    CAntThumbnail ctb = list.get(0);// 得到第一张文档
                    syncInfo.nModuleType = (byte)ctb.moduleType;
                    syncInfo.nDocId = ctb.docId;
                    syncInfo.nPageId = 1;
                    mTbConfMgr.AntSetCurShow(
                            syncInfo.nModuleType,
                            syncInfo.nDocId, syncInfo.nPageId, (byte) 0);
                }

            } else { // 此时显示的应该是会议信息
                // With no documents, a new sync info with module type 4 and doc id -1 is sent
                // instead.
                syncInfo = new TBSyncInfo();
                syncInfo.nModuleType = 4;
                syncInfo.nDocId = -1;
            }

            if (mannotateSink != null) {
                // The same object is passed for both parameters.
                mannotateSink.IUIAnnotate_showModule(syncInfo, syncInfo);
            }
        }
    }

    /**
     * 什么状态下, 标注可用, 什么状态下, 标注不可用, 状态有如下:
     *      1: 没有标注权限
     *      2: 有权限可以标注
     *      3: 有权限, 但需要申请桌面标注
      * @param ifDocPage 是不是桌面文档, 会议信息, 可以通用.如果是桌面共享, 等待桌面共享改变事件
      * @return 标注状态
     */
    private int _isAnotateStatus(boolean ifDocPage) {
        // Status 2 results exactly when _hasAnnotatePermission returns true, so the toolbar and
        // the doc fragment agree.
        int state = 2; // 可用状态
        boolean rPermission = mselfUser.HasPermissionAnnotation(); // 是不是有权限

        if (!rPermission) { // 没有标注权限
            state = 1;
        } else if (!mbASAnnotateStat && ifDocPage) { // 有标注权限的情况下, 在桌面共享的情况下, 没有申请标注权
            // Status 3 needs permission plus a type-3 page with no desktop-annotation state; this
            // is the only case in which anotateBarStatusChange allows a request.
            state = 3;
        } else if (!mbASAnnotateStat && !ifDocPage) { // 有权限, 在非桌面共享
            state = 2;
        } else {
            state = 2;
        }

        return state;
    }

    /**
     * 标注栏点击
     * @param view 当前视图
     */
    private void _panelClick(View view) {
        int pen = 0;
        int shape = 0;
        if (view.getId() == ViewIds.panel_annto_toolbar_tv_brush) {
           // Module type 3 with permission but no desktop-annotation state turns the brush into a
           // request button instead of a pen toggle.
           if (mTbConfMgr.AntGetMySyncInfo().nModuleType == 3 &&
                   mselfUser.HasPermissionAnnotation() && !mbASAnnotateStat) { // 申请桌面标注
               // The button is disabled only when the request call returns 0; any other return
               // value leaves it clickable.
               if (0 == mTbConfMgr.AntAsRequesStartAnnotation(true)) {
                   view.setEnabled(false);
               }
           } else {
               int flag;
               // Clicking a selected brush clears it with kind 0, shape 0 and the PEN flag;
               // otherwise kind 1 is set and ModifyOperated receives RUBBER as the flag and PEN as
               // the shape.
               if (view.isSelected()) {
                   pen = 0;
                   shape = 0;
                   flag = ITBConfMarcs.TB_USER_OPERATION_ANNOTATE_PEN;
               } else {
                   pen = 1;
                   shape = ITBConfMarcs.TB_USER_OPERATION_ANNOTATE_PEN;
                   flag = ITBConfMarcs.TB_USER_OPERATION_ANNOTATE_RUBBER;
               }

               _setPenKind(pen, shape, flag);
           }

        } else if ((view.getId() == ViewIds.panel_annto_toolbar_tv_eraser)) {
            // 擦除
            int flag;
            // Mirrors the brush: a selected eraser clears with the RUBBER flag; otherwise kind 4
            // is set with RUBBER as the shape and PEN as the flag.
            if (view.isSelected()) {
                pen = 0;
                shape = 0;
                flag = ITBConfMarcs.TB_USER_OPERATION_ANNOTATE_RUBBER;
            } else {

                pen = 4;
                shape = ITBConfMarcs.TB_USER_OPERATION_ANNOTATE_RUBBER;
                flag = ITBConfMarcs.TB_USER_OPERATION_ANNOTATE_PEN;
            }
            _setPenKind(pen, shape, flag);
        } else if (view.getId() == ViewIds.panel_annto_toolbar_tv_style) {
            // 标注样式
        }

    }

    /**
     * 有没有标注权限, 如果有权限, 则返回true, 否则返回false<br>
     * 其中ifDocPage,是区分桌面共享时, 是否有标准权限<br>
     * @param ifDocPage 是不是桌面文档, 会议信息, 可以通用.如果是桌面共享, 等待桌面共享改变事件
     * @return true 有权限可以标注, 否则不可标注
     */
    private boolean _hasAnnotatePermission(boolean ifDocPage) {
        boolean bret = false;
        boolean rPermission = mselfUser.HasPermissionAnnotation(); // 是不是有权限
        // Example: with permission held and the stat false, ifDocPage false gives true and
        // ifDocPage true gives false; without permission the result is false in every case.
        if (rPermission && (mbASAnnotateStat || !ifDocPage)) { // 有权限, 并且有桌面标注, 或者是非DocPage
            bret = true;
        }
        return bret;
    }

    /**
     * Clears the tool selection (both the pen and the rubber flag, shape 0), the same reset used
     * when permission is lost.
     */
    public void onEventDelArrow(EBDelArrow eventbus) {
        // Unlike the other resets, it calls ModifyOperated directly, so the kind that setThisKind
        // gave the doc fragment is left as it was.
        mconfAnnotateBarEvent.setStateFalse(mAnnotatePanel);
        // 取消选择状态
        mselfUser.ModifyOperated(ITBConfMarcs.TB_USER_OPERATION_ANNOTATE_PEN
                | ITBConfMarcs.TB_USER_OPERATION_ANNOTATE_RUBBER, 0);
        mconfAnnotateBarEvent.dismissColorPopwnd();
    }

    /**
     * 文档模块切换监听器
     */
    public interface IUIAnnotateSink {
        /**
         * 文档fragment切换
         * @param tbSyncInfo 同步消息
         * @param cs 同步消息
         */
        void IUIAnnotate_showModule(TBSyncInfo tbSyncInfo ,TBSyncInfo cs);

        /**
         * 分屏状态
         * @param splitScreen 分屏状态
         */
        void IUIAnnotate_showSplitScreen(int splitScreen);
    }

    /**
     * Passing null is allowed, because both callers of the sink check it for null first.
     */
    public void setUIAnnotateSink(ConfUIAnnotateModule.IUIAnnotateSink annotateSink) {
        mannotateSink = annotateSink;
    }
}
