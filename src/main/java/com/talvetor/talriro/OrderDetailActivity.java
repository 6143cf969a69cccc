/*
 * Shows one appointment order and lets the user cancel it, pay for it or book a follow-up,
 * depending on its queue number. The order from the start intent arrives as extraOrder and gives
 * the hospital id for OrderDetailLoadTask, which runs on each onCreate. The click handler and
 * updateButtonStates read the separate order field instead, which this class never assigns, so it
 * must be set before either runs. updateButtonStates shows cancel for queue numbers 1 and 2, pay
 * only for 1, and booking again for 4 and 10. onClick repeats the cancel and rebook checks with
 * toasts, but opens the pay dialog without a check.
 */
package com.talvetor.talriro;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.talriro.server.api.ApiStub;
import com.talvetor.talriro.server.entity.AppointmentOrder;
import com.talvetor.talriro.server.entity.Department;
import com.talvetor.talriro.server.entity.DoctorBriefEntity;
import com.talvetor.talriro.util.IntentBuilder;
import com.talvetor.talriro.util.ToastUtils;
import com.talvetor.talriro.util.ViewUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity implements OnClickListener{
	
    @Inject
    ApiStub mStub;

    @InjectView(R.id.final_order_reg_time)
    TextView regTimeView;
    @InjectView(R.id.final_order_number)
    TextView numberView;
    @InjectView(R.id.final_order_people_id)
    TextView peopleIdView;
    @InjectView(R.id.final_order_status)
    TextView statusView;

    @InjectView(R.id.final_order_hosp_name)
    TextView hospNameView;
    @InjectView(R.id.final_order_dept_name)
    TextView deptNameView;
    @InjectView(R.id.final_order_clinic_type)
    TextView clinicTypeView;
    @InjectView(R.id.final_order_visit_type)
    TextView visitTypeView;
    @InjectView(R.id.final_order_doct_name)
    TextView doctNameView;


    @InjectView(R.id.final_order_phone)
    TextView phoneView;
    @InjectView(R.id.final_order_fee)
    TextView feeView;

    @InjectView(R.id.final_order_take_time)
    TextView takeTimeView;
    @InjectView(R.id.final_order_take_people_name)
    TextView takePeopleNameView;
    @InjectView(R.id.final_order_take_destination)
    TextView takeDestinationView;
    
    
    @InjectView(R.id.final_order_get_order_destination)
    TextView destinationView;
    
    @InjectView(R.id.order_detail_cancel)
    private Button cancelButton;
    
    @InjectView(R.id.order_detail_reg_again)
    private Button regAgainButton;
    
    @InjectView(R.id.order_detail_pay)
    private Button payButton;
    
    /**
     * onCreate reads its hospital id straight away, so the activity needs this extra to start.
     */
    @InjectExtra("com.talvetor.talriro.extra.ORDER_ENTITY")
    AppointmentOrder extraOrder;

    /**
     * Holds the queue number for onClick and updateButtonStates; nothing here assigns it, so a
     * click before something else sets it throws NullPointerException.
     */
    AppointmentOrder order;
    
    
    /**
     * Callers start this screen with the returned intent, and the order it carries is expected
     * back as the extraOrder extra.
     */
    public static Intent createIntent(AppointmentOrder order) {
        return new IntentBuilder("order.VIEW").withEntity(order)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // All three buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        cancelButton.setOnClickListener(this);
        regAgainButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        
        setupActionBar();
        // The order is loaded on every create, including after a restore, so the order view is
        // filled again.
        OrderDetailLoadTask task = new OrderDetailLoadTask(this,
                this, extraOrder.getHospitalId());
        task.execute();
    }

    private void setupActionBar() {
        ActionBar bar = b();
        bar.a("订单详情");
        bar.b(true);
        bar.a(R.drawable.ic_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item finishes the screen, but every item returns true, handled or not.
        switch (item.c()) {
            case android.R.id.home:
                finish();
            	break;
        }
        return true;
    }

    @Override
    public void onClick(View view){
    	switch(view.getId()){
    	case R.id.order_detail_reg_again:
    		// Booking again is allowed only for queue numbers 4 and 10, the same values that make
    		// this button visible; any other value only shows a toast.
    		boolean regflag = order.getQueueNo() == 4 || order.getQueueNo() == 10;
    		if (regflag) {
    			openRegisterAgain();
    		} else {
    			ToastUtils.show(this, "当前订单状态不允许复诊预约");
    		}
    		break;
    	// Paying has no status check here; the pay button is visible only when the queue number is
    	// 1.
    	case R.id.order_detail_pay:
    		showPayDialog();
    		break;
    	case R.id.order_detail_cancel:
    		// Cancelling is allowed for queue numbers 1 and 2; a value of 4, for example, gets the
    		// toast instead of the confirm dialog.
    		boolean cancleflag = order.getQueueNo() == 1 || order.getQueueNo() == 2;
    		if(cancleflag) {
    			showCancelDialog();
    		} else {
    			ToastUtils.show(this, "当前订单状态不允许取消操作");
    		}
    		break;
    	}
    }

    private void showPayDialog() {
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    	dialog.setTitle("提醒");
        dialog.setMessage(R.string.pay_hint);
        dialog.setNegativeButton("返回", new PayBackListener(this));
        dialog.create().show();
	}
    private void showCancelDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("确定要取消预约吗?");
		dialog.setTitle("提示");
		dialog.setPositiveButton("确认",new CancelConfirmListener(this));
		dialog.setNegativeButton("取消",new CancelAbortListener(this));
        dialog.create().show();
	}

    /**
     * The doctor and department come from extraOrder, not from the loaded order, and the
     * department code takes the order's dept id.
     */
    private void openRegisterAgain(){
    	DoctorBriefEntity doctor = new DoctorBriefEntity();
    	doctor.setDoctorId(extraOrder.getDoctorId());
    	doctor.setDoctorName(extraOrder.getDoctorName());
    	doctor.setHospitalId(extraOrder.getHospitalId());
    	doctor.setHospitalName(extraOrder.getHospitalName());
    	doctor.setDeptId(extraOrder.getDeptId());
    	doctor.setDeptName(extraOrder.getDeptName());
    	
    	Department dept = new Department();
    	dept.setDeptCode(extraOrder.getDeptId());
    	dept.setDeptName(extraOrder.getDeptName());
    	
    	startActivity(DoctHomeActivity.createIntent(doctor, dept, true));
    }
    
    // Hides the buttons whose action the current order status does not allow
    final void updateButtonStates() {
    	// Example: queue number 2 leaves only the cancel button visible, and a value outside 1, 2,
    	// 4 and 10, such as 3, hides all three.
    	if (order.getQueueNo() == 1) {
    		ViewUtils.setGone(cancelButton,false);
    		ViewUtils.setGone(payButton,false);
    		ViewUtils.setGone(regAgainButton,true);
    	} else if(order.getQueueNo() == 2){
    		ViewUtils.setGone(cancelButton,false);
    		ViewUtils.setGone(payButton,true);
    		ViewUtils.setGone(regAgainButton,true);
    	} else if (order.getQueueNo() == 4 || order.getQueueNo() == 10) {
    		ViewUtils.setGone(cancelButton,true);
    		ViewUtils.setGone(payButton,true);
    		ViewUtils.setGone(regAgainButton,false);
    	} else {
    		ViewUtils.setGone(cancelButton,true);
    		ViewUtils.setGone(payButton,true);
    		ViewUtils.setGone(regAgainButton,true);
    	}
	}

}
