/*
 * Screen that shows where a medicine order's shipment is. A caller builds the launch Intent with
 * newIntent, onCreate reads the order id back from it and starts the load task, and that task
 * fills the injected views declared here.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.InjectView;

public class CheckMedicineIsWhereActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.check_good_logistics_ll)
    LinearLayout logisticsLayout;
    @InjectView(R.id.check_good_status)
    TextView statusText;
    @InjectView(R.id.check_good_line)
    View divider;
    @InjectView(R.id.check_good_name)
    TextView expressNameText;
    @InjectView(R.id.check_good_waybill_number)
    TextView expressNoText;
    @InjectView(R.id.check_good_listview)
    NoScrollListView goodsList;
    @InjectView(R.id.check_good_phone)
    TextView expressPhoneText;

    @Inject
    ITalriroServerStub mStub;

    String orderId;

    private static final String PARAM_ORDERID = "orderId";

    /**
     * Stores the order id under the same key that readOrderId reads, so launches should go through
     * this factory.
     */
    public static Intent newIntent(Context c , String orderId){
        Intent intent = new Intent(c , CheckMedicineIsWhereActivity.class);
        intent.putExtra(PARAM_ORDERID,orderId);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected views are only usable once the content view is set, so this must come
        // before any code that touches them.
        setContentView(R.layout.activity_checkmedicineiswhere);

        initActionBar();

        // Must run before the task below, whose load reads orderId; a launch without the extra
        // leaves it null.
        readOrderId();

        // Removes the dividers between rows, so the line images in each row meet and form the
        // timeline.
        goodsList.setDivider(null);

        new CheckMedicineIsWhereActivity$GetGoodIsWhereDetail(this, this).execute();
    }

    private void initActionBar(){
        Drawable actionBarBgDrawable = this.getResources().getDrawable(R.drawable.action_bar_bg_common);
        ActionBarUtils.setupActionBar(this, this.getActionBar() , null, actionBarBgDrawable, "查看物流");

    }

    private void readOrderId(){
        orderId = getIntent().getStringExtra(PARAM_ORDERID);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Clicking the view with this id closes the screen; every other click is ignored.
            case 2131624987:
                this.finish();
                break;
            default:
                break;
        }

    }

}
