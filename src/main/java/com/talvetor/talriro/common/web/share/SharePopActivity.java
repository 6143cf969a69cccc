/*
 * Popup screen that offers four share targets for a web page or a doctor profile. A click starts
 * ShareMessageTask with a target code. The task loads the thumbnail and calls back onWX, onWeibo
 * or onQQZone, which build the message for WXFunction, WeiboFunction or the Tencent client. The
 * WeiboFunction from the last Weibo share is kept in a field so that onNewIntent and
 * onActivityResult can reach it. Type, share entity and doctor are saved and restored when the
 * activity is recreated.
 */
package com.talvetor.talriro.common.web.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.utils.LogUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.share.weibo.WeiboFunction;
import com.sina.weibo.sdk.api.a.e;
import com.sina.weibo.sdk.api.a.h;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import roboguice.inject.InjectView;

public class SharePopActivity extends BaseFragmentActivity implements View.OnClickListener,
        h {
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_SHARE = "KEY_SHARE";
    private static final String KEY_DOCTOR = "KEY_DOCTOR";
    private static final String QZONE_APPID = "YOUR_QZONE_APP_ID";				//qq互联平台的应用标识

    /**
     * Values for KEY_TYPE. TYPE_WEB is also the fallback when the extra or the saved value is
     * missing.
     */
    public static final int TYPE_WEB = 0;
    public static final int TYPE_DOCTOR = 1;

    private int type;
    private ShareEntity shareEntity;
    private DoctorHomePageEntity entity;

    @InjectView(R.id.share_title)
    private TextView titleTv;
    @InjectView(R.id.share_square_tv)
    private TextView squareTv;
    @InjectView(R.id.share_friend_tv)
    private TextView friendTv;
    @InjectView(R.id.share_qqzone_tv)
    private TextView qqzoneTv;
    @InjectView(R.id.share_sina_tv)
    private TextView sinaTv;
    /**
     * Set only by onWeibo. It stays null until a Weibo share starts, and the null checks in
     * onNewIntent and onActivityResult rely on that.
     */
    private WeiboFunction function;

    //qq互联
    private Tencent tencent;

    /**
     * A doctor share also carries the profile, which initView turns into the footer fragment.
     */
    public static Intent createInstanceDoctor(Context context, DoctorHomePageEntity entity, ShareEntity shareEntity) {
        Intent intent = new Intent(context, SharePopActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_DOCTOR);
        intent.putExtra(KEY_SHARE, shareEntity);
        intent.putExtra(KEY_DOCTOR, entity);
        return intent;
    }

    public static Intent createInstanceWeb(Context context, ShareEntity shareEntity) {
        Intent intent = new Intent(context, SharePopActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_WEB);
        intent.putExtra(KEY_SHARE, shareEntity);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_pop);
        tencent = Tencent.createInstance(QZONE_APPID, this);

        // initData must run before initView, because initView reads type and entity to decide
        // whether to add the doctor footer.
        initData(savedInstanceState);
        initView();

    }

    private void initData(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the values come from the intent. Otherwise they
        // come from the state written in onSaveInstanceState.
        if (null == savedInstanceState) {
            type = getIntent().getIntExtra(KEY_TYPE, 0);
            shareEntity = (ShareEntity) getIntent().getSerializableExtra(KEY_SHARE);
            if (type == TYPE_DOCTOR) {
                entity = (DoctorHomePageEntity) getIntent().getSerializableExtra(KEY_DOCTOR);
                titleTv.setText("分享给朋友，好医生要让更多人知道");
            }
        } else {
            type = savedInstanceState.getInt(KEY_TYPE, 0);
            shareEntity = (ShareEntity) savedInstanceState.getSerializable(KEY_SHARE);
            if (type == TYPE_DOCTOR) {
                entity = (DoctorHomePageEntity) savedInstanceState.getSerializable(KEY_DOCTOR);

                // The doctor title is set on this restore path as well as on a fresh start.
                titleTv.setText("分享给朋友，好医生要让更多人知道");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TYPE, type);
        outState.putSerializable(KEY_SHARE, shareEntity);
        // entity is null for web shares. It is stored anyway and read back only for the doctor
        // type.
        outState.putSerializable(KEY_DOCTOR, entity);
    }

    private void initView() {
        squareTv.setOnClickListener(this);
        friendTv.setOnClickListener(this);
        qqzoneTv.setOnClickListener(this);
        sinaTv.setOnClickListener(this);

        // Only doctor shares get a footer. On re-creation, replace puts a new fragment into the
        // same container.
        if (type == TYPE_DOCTOR) {
            DoctorShareFooterFragment fragment = DoctorShareFooterFragment.createInstance(entity);
            getSupportFragmentManager().beginTransaction().replace(R.id.share_footer_layout, fragment).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a Weibo share that has already started has an API to receive the returned intent.
        // This activity is passed to it as the h listener.
        if (function != null) {
            if (function.mWeiboShareAPI != null) {
                function.mWeiboShareAPI.a(intent, this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each share button starts its own task on the same shareEntity, so quick repeated taps
        // start several shares.
        switch (v.getId()) {
            case R.id.share_cancle_tv:
                finish();
                overridePendingTransition(R.anim.base_fade_in, R.anim.base_slide_bottom_out);
                break;
            case R.id.share_square_tv:
                //0:朋友圈
                //1:微信好友
                //2:新浪
                //3:qq空间
                new ShareMessageTask(this, this, shareEntity, 0).execute();
                break;
            case R.id.share_friend_tv:
                new ShareMessageTask(this, this, shareEntity, 1).execute();
                break;
            case R.id.share_qqzone_tv:
                new ShareMessageTask(this, this, shareEntity, 3).execute();
                break;
            case R.id.share_sina_tv:
                new ShareMessageTask(this, this, shareEntity, 2).execute();
                break;
            default:
                break;
        }
    }

    //用户按键事件处理
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back finishes the popup with the same fade-in and slide-out pair as the cancel button.
        // The event is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.base_fade_in, R.anim.base_slide_bottom_out);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * A new WXFunction is created and registered for every WeChat share, and nothing is kept
     * between shares.
     */
    final void onWX(int wxScene, ShareEntity shareEntity) {
        new WXFunction(this).share(this, wxScene, shareEntity);
    }

    final void onWeibo(ShareEntity shareEntity) {
        // Kept in the field so that onNewIntent and onActivityResult can reach this share's Weibo
        // API and SSO handler.
        function = new WeiboFunction(this);
        String title;

        // An empty title falls back to title2, then to a fixed label. The text falls back to the
        // chosen title. For example, if both titles are empty, the Weibo title is the label and
        // the text is empty.
        if (shareEntity.getTitle().equals("")) {
            title = shareEntity.getTitle2();
        } else {
            title = shareEntity.getTitle();
        }

        function.title = title.equals("") ? "医生文章" : title;
        function.text = shareEntity.getText() == null || shareEntity.getText().equals("") ? title : shareEntity.getText();
        function.url = shareEntity.getUrl();

        // Without downloaded bytes, the launcher icon is decoded instead. Otherwise the compressed
        // bytes from ShareImageLoader are decoded back into a bitmap.
        if (shareEntity.bitmapArray == null) {
            function.bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher);
        } else {
            ByteArrayInputStream byteInput = new ByteArrayInputStream(shareEntity.bitmapArray);
            function.bitmap = BitmapFactory.decodeStream(byteInput);
        }

        function.send();
    }

    final void onQQZone(ShareEntity shareEntity) {
        String title = shareEntity.getTitle();
        // Unlike onWeibo, a whitespace-only title counts as empty here. The fixed fallback label
        // is only applied later, in shareToQzone.
        if (title.trim().length() <= 0) title = shareEntity.getTitle2();

        // The default text is written back into the activity's shared entity, so it stays set for
        // later shares from this screen.
        if (shareEntity.getText() == null || shareEntity.getText().equals("")) {
            shareEntity.setText(title);
        }
        
        shareToQzone(title, shareEntity.getText(), shareEntity.getUrl());

    }

    /**
     * 分享到qq空间
     */
    private void shareToQzone(String title,String summary,String targeturl){
		// A null or empty title, e.g. when both titles are blank, gets a fixed label. The summary
		// and URL are passed on as given.
		if (title == null || title.length() <= 0) {
			title = "Qzone分享";
		}
		Bundle params = new Bundle();
		params.putInt("req_type", 1);                                //qq空间分享类型
		params.putString("title", title); 		                     //标题
		params.putString("summary", summary);	                     //描述（分享文本）
		params.putString("targetUrl", targeturl);                    //点击该分享跳转网页地址
		// The image list is sent empty, so no picture URL goes with the share.
		params.putStringArrayList("imageUrl", new ArrayList<String>());   //图片地址
		doShareToQzone(params);
	}
	
    /**
	 * QZone分享
	 */
	private void doShareToQzone(final Bundle params) {
	    // Results arrive through the listener. A cancel is only logged, an error is logged and
	    // shown with its b field, and completion shows a success toast.
	    tencent.a(SharePopActivity.this, params, new IUiListener() {
	        public void onCancel() {
	            LogUtil.warn("SharePopActivity", "share cancelled.");	        }
	         
	        public void onError(UiError e) {
	            LogUtil.warn("SharePopActivity", e.b);
	            ToastUtils.showTopToast(SharePopActivity.this, "分享失败：" + e.b);
	        }
	         
	        public void onComplete(Object response) {
	            ToastUtils.showTopToast(SharePopActivity.this, "分享成功");
	        }
	    });
	}

    @Override
    public void onResponse(e baseResp) {
        // Codes 0, 1 and 2 show the success, cancel and failure toasts. Any other code shows
        // nothing.
        switch (baseResp.b) {
            case 0:
                ToastUtils.showTopToast(this, "分享成功");
                break;
            case 1:
                ToastUtils.showTopToast(this, "分享取消");
                break;
            case 2:
                ToastUtils.showTopToast(this, "分享失败，请重试");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a Weibo share creates function. Its mSsoHandler receives the activity result, and
        // other results are not handled here.
        if (function != null)
            if (function.mSsoHandler != null) {
                function.mSsoHandler.a(requestCode, resultCode, data);
            }

    }
}
