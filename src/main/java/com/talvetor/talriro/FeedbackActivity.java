/*
 * Collects a feedback message with an optional phone number and email, and checks them when the
 * confirm button is clicked. Input that passes every check goes to FeedbackSubmitTask, and the
 * item handler closes the screen on the home item.
 */
package com.talvetor.talriro;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talvetor.common.util.ValidatorUtil;
import com.talvetor.talriro.util.ToastUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Feedback 用户反馈ACTIVITY.
 */
@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity implements View.OnClickListener{
  
  @InjectView(R.id.feedback_content)
  private EditText feedbackContent;
  
  @InjectView(R.id.feedback_phone)
  private EditText feedbackPhone;
  
  @InjectView(R.id.feedback_email)
  private EditText feedbackEmail;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    findViewById(R.id.feedback_sure).setOnClickListener(this);
    com.actionbarsherlock.a.a actionBar = b();
    actionBar.a("用户反馈");
    actionBar.b(true);    
    actionBar.a(R.drawable.ic_back);
  }

  @Override
  public void onClick(View view) {
    switch(view.getId()){
      case R.id.feedback_sure:
        String content = feedbackContent.getText().toString().trim();
        String phone = feedbackPhone.getText().toString().trim();
        String email = feedbackEmail.getText().toString().trim();
        // Checks run in order and only the first failure is shown: an empty trimmed message, then
        // one over 1000 characters, then the phone and email. Phone and email are validated only
        // when non-empty, so leaving them blank passes.
        if(content.length() <= 0){
          // 吐出提示信息,反馈内容不能为空.
          ToastUtils.show(this, "请输入反馈内容");
        }else if(content.length() > 1000){
          // 吐出提示信息,反馈内容过长.
          ToastUtils.show(this, "内容过长，请删减");
        }else if(phone.length() > 0 && !ValidatorUtil.isMobile(phone)){
          // 吐出提示信息,手机号码格式不正确.
          ToastUtils.show(this, "手机号码格式不正确");
        }else if(email.length() > 0 && !ValidatorUtil.isEmail(email)){
          // 吐出提示信息,Email 地址格式不正确.
          ToastUtils.show(this, "Email地址格式不正确");
        }else{
          // The task gets this activity in both of its first two arguments, along with the already
          // trimmed values.
          new FeedbackSubmitTask(this, this, content, phone, email).execute();
        }
        break;
    }
  }
  
  @Override
  public boolean a(com.actionbarsherlock.b.j item) {
    switch(item.c()){
      case android.R.id.home:
        finish();
        break;
    }
    return true;
  }
}
