/*
 * Tracks which conference and video streams are active in one integer bit field and turns that
 * state into a numeric split-screen mode. Callers record changes through modifyConferenceData,
 * which clears and sets bits. The has and show queries read the same field. showsplit combines
 * those queries with client-type checks on the ConfConfigEvent passed at construction to pick the
 * mode. The field starts at zero, which showsplit maps to mode 2.
 */
package com.dorraria.conf.api;

import com.tb.conf.api.app.ConfConfigEvent;

public class ConfSplitScreenEvent {
    /**
     * As read by the methods below, bit 0x0001 is local video, 0x0002 is remote video, 0x0004,
     * 0x0008, 0x0010 and 0x0020 are conference streams, and 0x0200 says whether the local picture
     * is shown.
     */
    private int mConferenceData = 0;
    private ConfConfigEvent mconfConfigEvent = null;

    /**
     * e must be non-null whenever showsplit reaches one of its client-type checks, which happens
     * only in branches where the local picture is shown.
     */
    public ConfSplitScreenEvent(ConfConfigEvent e) {
        mconfConfigEvent = e;
    }

    /**
     * 重载函数, nForce为false
     */
    public int showsplit() {
        return this.showsplit(false);
    }

    /**

     * 获取视频显示策略
     *
     * @param nForce :布尔值，true强制显示视频 false不强制显示视频
     * @return : 显示模式
     */
    public int showsplit(boolean nForce) {

        // Branches first on whether any conference bit is set, then on which video streams exist,
        // then on the shown flag, nForce and client type. Example: bits 0x0008|0x0001|0x0200 on a
        // non-GHW client mean conference present, local without remote, local shown, giving 7.
        // Without 0x0200 and with nForce false, the result is 9.
        int nsplitMode = 0;
        if (hasConferenceData() != 0) {
            if (hasRemoteAndNoLocalVideoData()) {
                nsplitMode = 8;
            } else if (hasLocalAndNoRemoteVideoData()) {
                if (!hasShowLocalVideo()) {
                    if (nForce) {
                        nsplitMode = 17;
                    } else {
                        nsplitMode = 9;
                    }
                } else {
                    if (mconfConfigEvent.isGHWClient()) {
                        nsplitMode = 24;
                    } else
                        nsplitMode = 7;
                }
            } else if (hasNoVideoData()) {
                // With a conference stream but no video, the mode is 3 regardless of nForce or
                // client type.
                nsplitMode = 3;
            } else {
                // Reached only when both local and remote video are present, since the earlier
                // tests took every other combination.
                if (!hasShowLocalVideo()) {
                    if (nForce) {
                        nsplitMode = 18;
                    } else {
                        nsplitMode = 10;
                    }
                } else {
                    if (mconfConfigEvent.isGHWClient()) {
                        nsplitMode = 21;
                    } else
                        nsplitMode = 1;
                }
            }

        } else {
            // Without a conference stream, the JDF check comes after the GHW check, so a client
            // reporting both gets the GHW mode.
            if (hasRemoteAndLocalVideoData()) {
                if (!hasShowLocalVideo()) {
                    if (nForce) {
                        nsplitMode = 20;
                    } else {
                        nsplitMode = 11;
                    }
                } else {
                    if (mconfConfigEvent.isGHWClient()) {
                        nsplitMode = 23;
                    } else if (mconfConfigEvent.isJDFClient()) {
                        nsplitMode = 34;
                    } else
                        nsplitMode = 4;
                }
            } else if (hasLocalAndNoRemoteVideoData()) {
                if (!hasShowLocalVideo()) {
                    if (nForce) {
                        nsplitMode = 19;
                    } else {
                        nsplitMode = 16;
                    }
                } else {
                    if (mconfConfigEvent.isGHWClient()) {
                        nsplitMode = 22;
                    } else if (mconfConfigEvent.isJDFClient()) {
                        nsplitMode = 35;
                    } else
                        nsplitMode = 5;
                }

            } else if (hasRemoteAndNoLocalVideoData()) {
                nsplitMode = 6;
            } else {
                // No video and no conference stream, which includes the initial zero state.
                nsplitMode = 2;
            }
        }
        return nsplitMode;
    }

    /**
     * 功能概述:
     * 设置或修改会议流
     *
     * @param flag : 类型
     * @param mask : 掩码
     */
    public void modifyConferenceData(int flag, int mask) {
        // The masked bits are cleared first and flag is ORed in after, so a bit that is in both
        // flag and mask ends up set.
        mConferenceData &= (~mask);
        mConferenceData |= flag;
    }

    /**
     * 重载函数 根据当前的会议流设置该会议流的mask
     */
    public void modifyConferenceData(int flag) {
        // The mask is the four conference bits 0x003c minus those in flag. For example, flag
        // 0x0008 gives mask 0x0034, so the other conference bits clear and 0x0008 is set. Video
        // bits and 0x0200 are set if they are in flag but are never cleared by this overload.
        modifyConferenceData(flag, ~flag & 0x003c);
    }

    /**
     * 功能概述:
     * 判断是否有会议数据
     */
    public int hasConferenceData() {
        // Returns the set conference bits themselves, a subset of 0x003c, rather than a boolean,
        // so callers compare the result with zero.
        int flag = 0;
        if ((mConferenceData & 0x0008) != 0) {
            flag |= 0x0008;
        }
        if ((mConferenceData & 0x0010) != 0) {
            flag |= 0x0010;
        }
        if ((mConferenceData & 0x0004) != 0) {
            flag |= 0x0004;
        }
        if ((mConferenceData & 0x0020) != 0) {
            flag |= 0x0020;
        }
        return flag;
    }

    /**
     * 功能概述:
     * 是否有指定的会议数据流
     *
     * @param nType : 类型
     * @return :true存在，false不存在
     */
    public boolean hasSomeConfData(int nType) {
        int nFlag = 0;
        // Maps stream type codes 2, 4, 12 and 3 to their bits. Any other code returns false
        // without reading the field.
        switch (nType) {
            case 2:
                nFlag = 0x0004;
                break;
            case 4:
                nFlag = 0x0008;
                break;
            case 12:
                nFlag = 0x0020;
                break;
            case 3:
                nFlag = 0x0010;
                break;
            default:
                return false;
        }
        return (nFlag & mConferenceData) != 0 ? true : false;
    }

    /**
     * 功能概述:
     * 是否有本地视频流
     *
     * @return : true存在，false不存在
     */
    public boolean hasLocalVideoData() {
        return (mConferenceData & 0x0001) != 0 ? true : false;
    }

    /**
     * 功能概述:
     * 是否有远程视频流
     *
     * @return : true存在，false不存在
     */
    public boolean hasRemoteVideoData() {
        return (mConferenceData & 0x0002) != 0 ? true : false;
    }

    /**
     * 功能概述:
     * 是否有本地视频但是没有远程视频
     *
     * @return : true有本地视频无远程，false否则
     */
    public boolean hasLocalAndNoRemoteVideoData() {
        return hasLocalVideoData() && !hasRemoteVideoData();
    }

    /**
     * 功能概述:
     * 是否有远程视频但没有本地视频
     *
     * @return : true远程有视频本地没有，false否则
     */
    public boolean hasRemoteAndNoLocalVideoData() {
        return !hasLocalVideoData() && hasRemoteVideoData();
    }

    /**
     * 功能概述:
     * 是否本地远程都有视频
     *
     * @return :true有视频，false否则
     */
    public boolean hasRemoteAndLocalVideoData() {
        return hasLocalVideoData() && hasRemoteVideoData();
    }

    /**
     * 功能概述:
     * 是否有视频
     *
     * @return : true有，false无
     */
    public boolean hasLocalOrRemoteVideoData() {
        return hasLocalVideoData() || hasRemoteVideoData();
    }

    /**
     * 功能概述:
     * 是否无视频
     *
     * @return : true无，false有
     */
    public boolean hasNoVideoData() {
        return !hasLocalOrRemoteVideoData();
    }

    /**
     * 功能概述:
     * 控制显示本地画面
     *
     * @return : true显示，false不显示
     */
    public boolean hasShowLocalVideo() {
        // Bit 0x0200 can be cleared only through the two-argument modifyConferenceData with it in
        // the mask.
        return (mConferenceData & 0x0200) != 0 ? true : false;
    }

    /**
     * 功能概述:
     * 是否有视频扫描数据流
     *
     * @return : true有，false没有
     */
    public boolean hasVideoScaner() {
        // Uses the same bit 0x0020 as type 12 in hasSomeConfData, so it also counts toward
        // hasConferenceData.
        return (mConferenceData & 0x0020) != 0 ? true : false;
    }

    ///////////////////////////////////////////////
    //////以下是对会议流视频四画面的组合显示/////////

    /**
     * 功能概述:
     * true:无视频流且无会议流
     */
    public boolean showDefaultData() {
        return !hasLocalOrRemoteVideoData() &&
                hasConferenceData() == 0;
    }

    /**
     * 功能概述:
     * true:单会议流
     */
    public boolean showConfData() {
        return !hasLocalOrRemoteVideoData() &&
                hasConferenceData() != 0;
    }

    /**
     * 功能概述:
     * true:无会议流的视频流
     */
    public boolean showNoConfDataVideosData() {
        return hasLocalOrRemoteVideoData() &&
                hasConferenceData() == 0;
    }

    /**
     * 功能概述:
     * true:视频流+会议流
     */
    public boolean showRemoteVideosAndConfData() {
        // Remote video counts here whether or not local video is also present, and likewise for
        // local video in the next method, so both can be true at once.
        return hasRemoteVideoData() &&
                hasConferenceData() != 0;
    }

    /**
     * 功能概述:
     * true:视频流+会议流
     */
    public boolean showLocalVideosAndConfData() {
        return hasLocalVideoData() &&
                hasConferenceData() != 0;
    }

    /**
     * 功能概述:
     * true:单视频流
     */
    public boolean showLocalVideosData() {
        // True only for local video without remote video while no conference bit is set.
        return hasLocalAndNoRemoteVideoData() &&
                hasConferenceData() == 0;
    }

    /**
     * 功能概述:
     * true:单视频流
     */
    public boolean showRemoteVideosData() {
        return hasRemoteAndNoLocalVideoData() &&
                hasConferenceData() == 0;
    }
}
