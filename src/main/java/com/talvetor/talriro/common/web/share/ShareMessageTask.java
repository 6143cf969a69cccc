/*
 * Background step of a share. call() fetches the thumbnail bytes off the UI thread, then onSuccess
 * calls the SharePopActivity method for the chosen target. The task writes the share type and the
 * image bytes into the entity it was given.
 */
package com.talvetor.talriro.common.web.share;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

class ShareMessageTask extends ProgressRoboAsyncTask<ShareEntity> {
    final SharePopActivity activity;
    private ShareEntity shareEntity = new ShareEntity();

    protected ShareMessageTask(SharePopActivity activity, Activity context, ShareEntity shareEntity, int shareType) {
        super(context);
        this.activity = activity;
        // The given entity replaces the field's default and is changed in place. The activity's
        // own entity therefore carries the type and bytes of the most recent share.
        this.shareEntity = shareEntity;
        shareEntity.setShareType(shareType);
    }

    @Override
    public ShareEntity call() {
        String iconUrl = shareEntity.getShareIconUrl();

        // With no icon URL, bitmapArray keeps whatever it already held. The senders use the
        // launcher icon only when it is null.
        if (iconUrl != null && !iconUrl.equals("")) {

            shareEntity.bitmapArray = ShareImageLoader.getRemoteImage(activity, iconUrl);
        }

        return shareEntity;
    }

    @Override
    protected void onSuccess(ShareEntity shareEntity) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(shareEntity);

        int shareType = shareEntity.getShareType();

        // The codes match the buttons in SharePopActivity: 0 is the timeline, 1 is the chat, 2 is
        // Weibo and 3 is QQ Zone. Any other value does nothing.
        if (shareType == 2) {       //新浪
            activity.onWeibo(shareEntity);
        } else if (shareType == 1) {     //微信好友
            activity.onWX(SendMessageToWX.Req.WXSceneSession, shareEntity);
        } else if (shareType == 0) {       //朋友圈
            activity.onWX(SendMessageToWX.Req.WXSceneTimeline, shareEntity);
        } else if (shareType == 3) {
            activity.onQQZone(shareEntity);
        }
    }
}
