/*
 * Shows the result after a video consultation application: a tip that depends on whether payment
 * is still needed, and a button that opens the order's detail screen. Callers build the launch
 * intent with createIntent. RoboGuice annotations supply the layout, the two views and both extras
 * that initViews and openOrderDetail read. The static isShowing flag is set true in onCreate and
 * false in onDestroy.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * <p>类说明： 视频申请成功</p>
 */
@ContentView(R.layout.video_exp_buy_complete)
public class VideoApplySuccessActivity extends BaseActivity implements View.OnClickListener {

  @InjectView(R.id.tipMsg)
  private TextView tipView;
  @InjectView(R.id.watch_video)
  private Button actionButton;
  /**
   * Both extras are read under the same keys that createIntent writes.
   */
  @InjectExtra(PITEM_ID)
  private long consultId;
  @InjectExtra(NEED_PAYMENT)
  private boolean needPay;

  private static final String PITEM_ID = "VideoApplySuccessActivity.consultId";
  private static final String NEED_PAYMENT = "VideoApplySuccessActivity.needPay";
  /**
   * A static flag shared by every instance: set true in onCreate and set false by whichever
   * instance's onDestroy runs.
   */
  public static boolean isShowing = false;


  public static Intent createIntent(Context context, long id, boolean needPay) {
    Intent intent = new Intent(context, VideoApplySuccessActivity.class);
    intent.putExtra(PITEM_ID, id);
    intent.putExtra(NEED_PAYMENT, needPay);
    return intent;


  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    isShowing = true;
    initActionBar();
    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    isShowing = false;
  }

  private void initActionBar() {
    Drawable imageDrawable = getResources().getDrawable(R.drawable.ic_back);
    ActionBarUtils.setupActionBar(this, getActionBar(), null,
        imageDrawable, "视频咨询");
  }

  private void initViews() {
    // needPay only chooses which tip string shows; the button behaves the same either way.
    if (needPay) {
      tipView.setText(R.string.video_apply_need_pay_tip);
    } else {
      tipView.setText(R.string.video_apply_success_tip);
    }
    actionButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Only these two ids act; a click from any other view does nothing.
    switch (v.getId()) {
      case R.id.actionbar_home_btn:
        finish();
        break;
      case R.id.watch_video:
        openOrderDetail();
        break;
    }
  }

  /**
   * Finishing right after starting the detail screen removes this screen from the back stack, so
   * going back from the order details skips it.
   */
  private void openOrderDetail() {
    startActivity(VideoOrderDetailActivity.createIntent(this, consultId));
    finish();
  }
}
