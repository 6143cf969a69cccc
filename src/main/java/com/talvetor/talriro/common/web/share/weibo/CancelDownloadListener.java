/*
 * Listener whose onCancel shows a top-of-screen toast with a cancel message on the stored context;
 * it keeps the weibo function and context it was built with.
 */
package com.talvetor.talriro.common.web.share.weibo;

import android.content.Context;

import com.talvetor.talriro.common.utils.ToastUtils;
import com.sina.weibo.sdk.api.a.f;

class CancelDownloadListener implements f {
    final WeiboFunction weiboFunction;
    final Context context;

    CancelDownloadListener(WeiboFunction weiboFunction, Context context) {
        this.weiboFunction = weiboFunction;
        this.context = context;
    }

    @Override
    public void onCancel() {
        ToastUtils.showTopToast(context, "取消下载");
    }
}
