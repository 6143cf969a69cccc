/*
 * Shows the purchase result after payment and keeps the order id from the intent. The detail
 * button opens MedicineOrderDetailActivity for that order and closes this screen, and the back
 * button in the action bar just closes it.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicinepay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderDetailActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_medicine_orderpay_successed)
public class MedicineOrderPaySuccessedActivity extends BaseActivity implements
        View.OnClickListener {

    @InjectView(R.id.detail_btn)
    private TextView detailButton;

    private String orderId;

    /**
     * The "orderId" key must match the one read in readOrderId.
     */
    public static Intent createIntent(Context context, String orderId) {
        Intent intent = new Intent(context,
                MedicineOrderPaySuccessedActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        readOrderId();
        bindListeners();
    }

    private void setupActionBar() {
        Drawable lefIcon = getResources().getDrawable(
                R.drawable.toolbar_navigation_icon_back_normal);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, lefIcon,
                "购买结果");
    }

    private void readOrderId() {
        orderId = getIntent().getStringExtra("orderId");
    }

    private void bindListeners() {
        detailButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_btn:
                // Finishing first means this result screen is not left on the back stack beneath
                // the order detail.
                finish();
                startActivity(MedicineOrderDetailActivity
                        .newIntent(this, orderId));
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }
}
