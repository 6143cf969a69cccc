/*
 * Lets the user give a reason why a booked order was not attended, then submits it. Three image
 * toggles act as a single-choice group that records selectedType as 0, 1 or 2. onClick also
 * handles the action bar home id, which finishes, and the next-step id, which calls submit().
 * submit() builds a CommentReqEntity and, only when one comes back, starts
 * AddOrderMissCommentActivity$AddCommentTask to send it. newIntent supplies the order id, read in
 * onCreate, and the order type, injected as an extra.
 */
package com.talvetor.talriro.personal.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_miss_comment)
public class AddOrderMissCommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Builds the launch intent. orderId goes under the plain key "orderId", which onCreate reads.
     * orderType goes under EXTRA_ORDER_TYPE, which RoboGuice injects into the orderType field.
     */
    public static Intent newIntent(Context context, String orderId, int orderType) {
        Intent intent = new Intent(context, AddOrderMissCommentActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        return intent;
    }


    @InjectView(R.id.iv_reason1)
    private ImageView ivTypeOne;
    @InjectView(R.id.iv_reason2)
    private ImageView ivTypeTwo;
    @InjectView(R.id.iv_reason3)
    private ImageView ivTypeThree;
    @InjectView(R.id.layout_options)
    private LinearLayout layoutOptions;
    @InjectView(R.id.layout_custom)
    private LinearLayout layoutCustom;
    @InjectView(R.id.et_reason)
    private EditText etReason;

    private String orderId;
    /**
     * Index of the chosen reason. 0 and 1 map to fixed string resources, and 2 means a reason
     * typed into etReason. It starts at 0, so buildCommentEntity uses the first fixed reason even
     * if the user taps nothing.
     */
    private int selectedType = 0;

    private static final String EXTRA_ORDER_TYPE =
            "AddOrderMissCommentActivity.orderType";
    /**
     * The extra is optional, so a launch without it keeps the default 1, which is passed on as the
     * comment type.
     */
    @InjectExtra(value = EXTRA_ORDER_TYPE, optional = true)
    private int orderType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();

        orderId = getIntent().getStringExtra("orderId");

        initListeners();
    }

    private void initActionBar() {
        // Puts a down-arrow drawable, the cancel text and a submit label on the action bar
        // buttons.
        ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null, getResources().getDrawable(R.drawable.login_down_arrow), getString(R.string.cancel), "提交", null);
    }


    private void initListeners() {
        ivTypeOne.setOnClickListener(this);
        ivTypeTwo.setOnClickListener(this);
        ivTypeThree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each reason tap marks its own icon with btn_v and the other two with btn_vd, so only one
        // looks selected. Only the third reason hides the preset options layout and shows the
        // free-text layout.
        switch (v.getId()) {
            case R.id.iv_reason1: {
                // 组一:
                ivTypeOne.setImageResource(R.drawable.btn_v);
                // 组二:
                ivTypeTwo.setImageResource(R.drawable.btn_vd);
                // 组三:
                ivTypeThree.setImageResource(R.drawable.btn_vd);
                // 设置选择项: 0
                selectedType = 0;
                // 隐藏:其它原因
                layoutOptions.setVisibility(View.VISIBLE);
                layoutCustom.setVisibility(View.GONE);
                break;
            }
            case R.id.iv_reason2: {
                // 组一:
                ivTypeOne.setImageResource(R.drawable.btn_vd);
                // 组二:
                ivTypeTwo.setImageResource(R.drawable.btn_v);
                // 组三:
                ivTypeThree.setImageResource(R.drawable.btn_vd);
                // 设置选择项: 1
                selectedType = 1;
                // 隐藏:其它原因
                layoutOptions.setVisibility(View.VISIBLE);
                layoutCustom.setVisibility(View.GONE);
                break;
            }
            case R.id.iv_reason3: {
                // 组一:
                ivTypeOne.setImageResource(R.drawable.btn_vd);
                // 组二:
                ivTypeTwo.setImageResource(R.drawable.btn_vd);
                // 组三:
                ivTypeThree.setImageResource(R.drawable.btn_v);
                // 设置选择项: 2
                selectedType = 2;
                // 显示:其它原因
                layoutOptions.setVisibility(View.GONE);
                layoutCustom.setVisibility(View.VISIBLE);
                break;
            }

            case R.id.actionbar_home_btn: {
                finish();
                break;
            }

            case R.id.actionbar_next_step: {
                submit();
                break;
            }

        }
    }


    private void submit() {
        CommentReqEntity entity = buildCommentEntity();
        if (entity != null) {
            new AddOrderMissCommentActivity$AddCommentTask(this, this, entity).execute();
        }
    }

    /**
     * Returns null when nothing should be sent, after showing a toast. For example, with
     * selectedType 2 and "  " typed, the text trims to "", order_misscomment_tip is shown and null
     * is returned. With selectedType 0 the reason is the order_miss_consult string.
     */
    private CommentReqEntity buildCommentEntity() {
        CommentReqEntity entity = null;
        String reason = null;
        if (selectedType == 2) {
            // 其它原因:
            reason = etReason.getEditableText().toString().trim();
            if (reason.length() == 0) {
                ToastUtils.showTopToast(this, R.string.order_misscomment_tip);
                return entity;
            }
        }
        // For type 2 the trimmed text from above is kept, because neither branch here matches.
        if (selectedType == 0) {
            reason = getString(R.string.order_miss_consult);
        } else if (selectedType == 1) {
            reason = getString(R.string.order_miss_deptment);
        }
        // reason is still null here only if selectedType is outside 0 to 2.
        if (reason == null) {
            ToastUtils.showTopToast(this, "请选择未就诊原因！");
        } else {
            entity = new CommentReqEntity();
            entity.setOrderNo(orderId);
            entity.setClinicReason(reason);
            entity.setVisitType(false);  // 未就诊的
            entity.setCommentType(orderType); // 设置预约单类型
        }
        return entity;
    }

}
