/*
 * Shows the confirmation screen after an appointment order succeeds, filling its text views from
 * five required extras: the shift table, doctor brief, order info, submitted order and submit
 * result. createIntent packs those same five objects. onCreate reads them once to fill the fields
 * and pick the status text, opening a payment-hint dialog when the result needs payment. The
 * buttons resend the order message or return to HomeActivity showing the appointment list, and the
 * back key asks before going home.
 */
package com.talvetor.talriro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.talriro.server.entity.DoctorBriefEntity;
import com.talvetor.talriro.server.entity.OrderInfo;
import com.talvetor.talriro.server.entity.OrderSubmitEntity;
import com.talvetor.talriro.server.entity.ShiftTable;
import com.talvetor.talriro.server.entity.SubmitOrderResult;
import com.talvetor.talriro.util.IntentBuilder;
import com.talvetor.talriro.util.MoneyFormatter;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 最终挂号成功界面
 * 
 * intent extras: 排班信息， 医生简要信息， 订单提交结果 ， submitOrderResult ， orderinfo
 */
@ContentView(R.layout.activity_final_order)
public class FinalOrderActivity extends BaseActivity implements View.OnClickListener{

  @InjectView(R.id.final_order_top_order_number)
  private TextView topOrderNumberText;
  
  @InjectView(R.id.final_order_top_patient_phone)
  private TextView topPatientPhoneText;
  
  @InjectView(R.id.final_order_number)
  private TextView numberText;
  
  @InjectView(R.id.final_order_status)
  private TextView statusText;
  
  @InjectView(R.id.final_order_hosp_name)
  private TextView hospNameText;
  
  @InjectView(R.id.final_order_dept_name)
  private TextView deptNameText;
  
  @InjectView(R.id.final_order_doct_name)
  private TextView doctNameText;
  
  @InjectView(R.id.final_order_clinic_type)
  private TextView clinicTypeText;
  
  @InjectView(R.id.final_order_fee)
  private TextView feeText;
  
  @InjectView(R.id.final_order_reg_time)
  private TextView regTimeText;
  
  @InjectView(R.id.final_order_get_order_destination)
  private TextView getOrderDestinationText;
  
  @InjectView(R.id.final_order_take_destination)
  private TextView takeDestinationText;
  
  @InjectView(R.id.final_order_take_people_name)
  private TextView takePeopleNameText;
  
  @InjectView(R.id.final_order_phone)
  private TextView phoneText;
  
  @InjectView(R.id.final_order_people_id)
  private TextView peopleIdText;
  
  @InjectView(R.id.final_order_visit_type)
  private TextView visitTypeText;
  
  @InjectView(R.id.final_order_take_time)
  private TextView takeTimeText;
  
  @InjectView(R.id.final_order_msg)
  private TextView orderMsgText;
  
  @InjectView(R.id.final_order_resend_message)
  private Button resendMessageButton;
  
  @InjectView(R.id.final_order_return_to_appointment)
  private Button returnToAppointmentButton;
  
  /**
   * These extras are not marked optional, so each must be present in the launching Intent;
   * createIntent supplies all five.
   */
  @InjectExtra("com.talvetor.talriro.extra.ORDER_SUBMIT_ENTITY")
  private OrderSubmitEntity orderSubmitEntity;
  
  @InjectExtra("com.talvetor.talriro.extra.SHIFT_TABLE")
  private ShiftTable shiftTable;
  
  @InjectExtra("com.talvetor.talriro.extra.DOCT_BRIEF_ENTITY")
  private DoctorBriefEntity doctorBriefEntity;
  
  @InjectExtra("com.talvetor.talriro.extra.SUBMIT_ORDER_RESULT")
  private SubmitOrderResult submitOrderResult;
  
  @InjectExtra("com.talvetor.talriro.extra.ORDER_INFO")
  private OrderInfo orderInfo;
  
  public static Intent createIntent(Context context, ShiftTable shiftTable, DoctorBriefEntity doctorBriefEntity, OrderInfo orderInfo, OrderSubmitEntity orderSubmitEntity, SubmitOrderResult submitOrderResult) {
    // Builds the Intent under the "FINAL_ORDER_VIEW" action and sets every extra that the injected
    // fields above read.
    return new IntentBuilder("FINAL_ORDER_VIEW").putShiftTable(shiftTable).putDoctBrief(doctorBriefEntity).putOrderSubmit(orderSubmitEntity).putSubmitOrderResult(submitOrderResult).putOrderInfo(orderInfo).build();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    b().a("预约成功");
    b().a(false);
    
    resendMessageButton.setOnClickListener(this);
    returnToAppointmentButton.setOnClickListener(this);
    
    // 使用订单号码填充界面顶部预约订单信息
    topOrderNumberText.setText(submitOrderResult.getOrderNo());
    // 使用订单联系人手机号码信息填充界面顶部预约订单信息
    topPatientPhoneText.setText(orderSubmitEntity.getPatient().getPhone());
    
    // 订单号码
    numberText.setText(submitOrderResult.getOrderNo());
    // 医院名称
    hospNameText.setText(doctorBriefEntity.getHospName());
    // 挂号时间
    regTimeText.setText(submitOrderResult.getRegTime());
    // 科室名称
    deptNameText.setText(shiftTable.getDeptName());
    // 医生名称
    doctNameText.setText(doctorBriefEntity.getDoctName());
    // 诊断级别
    clinicTypeText.setText(shiftTable.getClinicType());
    // 费用
    feeText.setText(MoneyFormatter.format(orderInfo.getFee()));
    //　取号时间
    takeTimeText.setText(submitOrderResult.getTakeDate() + " " + submitOrderResult.getTakeTime());
    // 挂号流水号获取地点
    getOrderDestinationText.setText(submitOrderResult.getOrderDestination());
    // 诊间签到地点
    takeDestinationText.setText(submitOrderResult.getTakeDestination());
    // 就诊人姓名
    takePeopleNameText.setText(orderSubmitEntity.getPatient().getName());
    // 就诊人手机号码
    phoneText.setText(orderSubmitEntity.getPatient().getPhone());
    // 就诊人证件号码
    peopleIdText.setText(orderSubmitEntity.getPatient().getIdNumber());
    // 就诊类型
    visitTypeText.setText(orderSubmitEntity.getVisitType());
    // 提示信息
    orderMsgText.setText(submitOrderResult.getMessage());
    
    // 订单状态
    if(submitOrderResult.isNeedPay() == true){
      // When the result needs payment, the status names the pending-payment state and the dialog
      // opens at once; otherwise the status shows that the order is awaiting the visit.
      statusText.setText("待支付（待支付状态的订单仅在15分钟内支付有效，超过15分别系统会自动取消用户订单）");
      showBookedDialog();
    }else{
      statusText.setText("待就诊");
    }
  }
  
  /**
   * Called only from onCreate when payment is needed; the message comes from the pay_hint string
   * resource and the single confirm button uses BookedDialogOkListener.
   */
  private void showBookedDialog(){
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("恭喜您预约成功");
		builder.setMessage(R.string.pay_hint);
		builder.setPositiveButton("确定", new BookedDialogOkListener(this));
    builder.create().show();
  }
  
  @Override
  public boolean a(com.actionbarsherlock.b.f menu) {
    this.c().a(R.menu.activity_final_order, menu);
    return super.a(menu);
  }
  
  @Override
  public boolean a(com.actionbarsherlock.b.j item) {
    // The go-home item returns to an existing HomeActivity: CLEAR_TOP removes the activities above
    // it, this one included, and SINGLE_TOP delivers the Intent to its onNewIntent instead of
    // creating a new instance. True is returned for all items.
    switch(item.c()){
      case R.id.doct_home_menu_go_home:
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        break;
    }
    
    return true;
  }

  @Override
  public void onClick(View view) {
    switch(view.getId()){
      case R.id.final_order_resend_message:
        // Resends using the patient's phone from the submitted order and the message text from the
        // submit result.
        new ResendMessageTask(this, this, orderSubmitEntity.getPatient().getPhone(), submitOrderResult.getMessage()).execute();
        break;
      case R.id.final_order_return_to_appointment:
        // 跳转到挂号单界面
        Intent intent = new IntentBuilder(this, HomeActivity.class).putViewAppointment(true).build();
        // The view-appointment extra makes HomeActivity.onNewIntent switch to the appointment
        // list. setFlags replaces any flags already on the Intent, and the clear-top pair reuses
        // the existing home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        break;
    }
  }

  /**
   * Asks for confirmation before leaving; BackHomeOkListener and BackHomeCancelListener handle the
   * two buttons.
   */
  private void showBackHomeDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("确定要返回首页吗?");
    builder.setTitle("提示");
    builder.setPositiveButton("确认", new BackHomeOkListener(this));
    builder.setNegativeButton("取消", new BackHomeCancelListener(this));
    builder.create().show();
  }
  
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // super.onKeyUp is never called, so releasing back only opens the confirmation dialog instead
    // of the default handling; false is returned for every key.
    if(keyCode == KeyEvent.KEYCODE_BACK){
      showBackHomeDialog();
    }
    return false;
  }
}
