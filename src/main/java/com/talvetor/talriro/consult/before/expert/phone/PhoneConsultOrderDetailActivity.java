/*
 * Builds its layout in code: a detail text, a reason field and three action buttons. On start it
 * marks the order read and loads the detail by consult id. Each load ends in showDetail, which
 * writes the summary and decides from the order status which buttons and the reason field to show.
 * Cancel needs only the consult id. Complain and delete use the order number from the loaded
 * detail, so they do nothing until a load has succeeded. A successful cancel or complain reloads
 * the screen. Cancel and delete set RESULT_OK for the caller, and delete also closes the screen.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.utils.ToastUtils;

/**
 * A phone consult order: doctor, slot, patient and the description, with what the order's state
 * allows: cancel while it waits (0, 1), complain once completed (2), delete once closed (3).
 */
public class PhoneConsultOrderDetailActivity extends BaseActivity {
    /**
     * Plain keys shared by both createIntent overloads.
     */
    static final String KEY_CONSULT_ID = "consultId";
    static final String KEY_WAIT_TIME = "waitTime";

    long consultId;
    PhoneConsultOrderDetailEntity detail;
    TextView detailText;
    EditText reasonInput;
    Button cancelButton;
    Button complainButton;
    Button deleteButton;

    public static Intent createIntent(Context context, long consultId) {
        return new Intent(context, PhoneConsultOrderDetailActivity.class).putExtra(KEY_CONSULT_ID, consultId);
    }

    public static Intent createIntent(Context context, long consultId, long waitTime) {
        return createIntent(context, consultId).putExtra(KEY_WAIT_TIME, waitTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("电话咨询详情");
        // An intent without the extra yields consult id 0.
        consultId = getIntent().getLongExtra(KEY_CONSULT_ID, 0);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        detailText = new TextView(this);
        content.addView(detailText);
        reasonInput = new EditText(this);
        reasonInput.setHint("原因");
        content.addView(reasonInput);
        cancelButton = addButton(content, "取消订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder();
            }
        });
        complainButton = addButton(content, "投诉", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complainOrder();
            }
        });
        deleteButton = addButton(content, "删除订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrder();
            }
        });
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
        // Fire-and-forget read marking, started alongside the detail load and independent of its
        // result.
        new SetOrderReadTask(this, String.valueOf(consultId)).execute();
        loadDetail();
    }

    private Button addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }

    /**
     * A null result leaves the previous detail and buttons as they were. Errors are swallowed, so
     * a failed first load leaves the buttons in their initial state.
     */
    void loadDetail() {
        new GetPhoneConsultOrderDetailTask(this, consultId,
                new GetPhoneConsultOrderDetailTask.GetPhoneConsultOrderDetailListener() {
                    @Override
                    public void onSuccess(PhoneConsultOrderDetailEntity result) {
                        if (result != null) {
                            detail = result;
                            showDetail();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                }).execute();
    }

    /**
     * Requires detail to be set, which only happens in loadDetail's success path.
     */
    void showDetail() {
        int status = detail.getOrderStatus();
        // 2 is completed and 3 is closed; every other code, including 0 and 1, shows as waiting
        // for the call.
        String state = status == 2 ? "已完成" : status == 3 ? "已关闭" : "待通话";
        StringBuilder sb = new StringBuilder();
        sb.append("状态：").append(state).append('\n')
                .append("医生：").append(detail.getDoctorName()).append('\n')
                .append("时间：").append(detail.getStartDate()).append(' ').append(detail.getStartTime()).append('\n')
                .append("费用：").append(detail.getFee() / 100.0).append("元\n")
                .append("患者：").append(detail.getPatientName()).append("  ").append(detail.getPatientPhone()).append('\n')
                .append("疾病：").append(detail.getDiseaseName()).append('\n')
                .append("病情描述：").append(detail.getContent());
        // The close reason line is added only for closed orders that carry one.
        if (status == 3 && detail.getCloseReason() != null) {
            sb.append('\n').append("关闭原因：").append(detail.getCloseReason());
        }
        detailText.setText(sb.toString());
        // Example: status 1 shows only cancel. Status 2 with complain status 0 shows only
        // complain. Status 2 after a complaint shows no button and hides the reason field.
        cancelButton.setVisibility(status == 0 || status == 1 ? View.VISIBLE : View.GONE);
        complainButton.setVisibility(status == 2 && detail.getComplainStatus() == 0 ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        // The reason field is shared by cancel and complain, so it is shown only when one of them
        // is.
        reasonInput.setVisibility(cancelButton.getVisibility() == View.VISIBLE
                || complainButton.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends whatever is in the reason field, which may be empty. It uses the consult id, so it
     * does not depend on a loaded detail.
     */
    void cancelOrder() {
        new CancelPhoneConsultByConsultIdTask(this, consultId, reasonInput.getText().toString(),
                new CancelPhoneConsultByConsultIdTask.CancelPhoneConsultByConsultIdListener() {
                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        // RESULT_OK tells the caller its list may have changed, and the reload
                        // moves the screen to the new status.
                        setResult(RESULT_OK);
                        loadDetail();
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                }).execute();
    }

    void complainOrder() {
        // The order number lives in the loaded detail, so the click is ignored until a load has
        // succeeded.
        if (detail == null) {
            return;
        }
        new ComplainPhoneOrderTask(this, detail.getOrderNo(), reasonInput.getText().toString(),
                new ComplainPhoneOrderTask.ComplainPhoneOrderListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.showTopToast(PhoneConsultOrderDetailActivity.this, "投诉已提交");
                        loadDetail();
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                }).execute();
    }

    void deleteOrder() {
        if (detail == null) {
            return;
        }
        new DeletePhoneOrderTask(this, detail.getOrderNo(), new DeletePhoneOrderTask.DeletePhoneOrderListener() {
            @Override
            public void onSuccess() {
                // The order is gone, so the screen closes instead of reloading.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Exception e) {
            }
        }).execute();
    }
}
