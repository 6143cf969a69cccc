/*
 * Wraps the WeChat Open SDK client for one activity. The constructor creates and registers the
 * API, share sends a web-page message to a chat or the timeline, and login sends an authorization
 * request. Both share and login first check that WeChat is installed. share also checks the
 * supported API level for the timeline, so an unsupported request only shows a toast.
 */
package com.talvetor.talriro.common.web.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXFunction {
    private IWXAPI api;
    private Activity context;

    public WXFunction(Activity activity) {
        this.context = activity;
        // The false argument turns off signature checking. The app is registered here so that
        // sendReq can be used later.
        api = WXAPIFactory.createWXAPI(activity,
                "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
    }

    public void share(Activity activity, int wxScene, ShareEntity shareEntity) {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showTopToast(activity, "微信未安装,请安装后再使用");
            return;
        }

        // Below this support level, timeline shares are refused with a toast. Chat shares skip
        // this check.
        if (api.getWXAppSupportAPI() < 0x21020001 && wxScene == SendMessageToWX.Req.WXSceneTimeline) {
            ToastUtils.showTopToast(activity, "微信版本暂不支持分享朋友圈,请更新最新版本");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = shareEntity.getUrl();

        WXMediaMessage msg = new WXMediaMessage(webpage);

        String title;

        // Same fallback as the Weibo share: an empty title uses title2, then a fixed label, and a
        // null or empty text uses the chosen title.
        if (shareEntity.getTitle().equals("")) {
            title = shareEntity.getTitle2();
        } else {
            title = shareEntity.getTitle();
        }

        msg.title = title.equals("") ? "医生文章" : title;
        msg.description = shareEntity.getText() == null || shareEntity.getText().equals("") ? title : shareEntity.getText();

        // Downloaded bytes, already shrunk and compressed by ShareImageLoader, become the
        // thumbnail. Otherwise the launcher icon's PNG bytes are used, or null if encoding them
        // failed.
        if (shareEntity.bitmapArray == null) {
            msg.thumbData = getLauncherImageArray();
        } else {
            msg.thumbData = shareEntity.bitmapArray;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id. Each request gets a
        // distinct value unless two are sent within the same millisecond.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = wxScene;
        api.sendReq(req);
    }

    private byte[] getLauncherImageArray() {
        byte[] thumb = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_launcher);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not change the output. The bitmap is
            // recycled once its bytes have been written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            bitmap.recycle();
            thumb = os.toByteArray();
            os.close();
        } catch (Exception aE) {
            aE.printStackTrace();
        }

        return thumb;
    }

    public void login() {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showTopToast(context, "微信未安装,请安装后再使用");
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        // Asks for the snsapi_userinfo scope with a fixed state string. Like share, this is
        // skipped with a toast when WeChat is missing.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }
}
