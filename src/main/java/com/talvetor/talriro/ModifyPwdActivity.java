/*
 * Changes the password: when confirm is clicked, it checks the trimmed old and new passwords and,
 * if they pass, runs ModifyPwdTask with both. The item handler closes the screen on the home item.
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
 * ModifyPwd 修改密码Activity.
 */
@ContentView(R.layout.activity_modify_pwd)
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
  
  @InjectView(R.id.modify_pwd_original_pwd)
  private EditText originalPwdInput;
  
  @InjectView(R.id.modify_pwd_new_pwd)
  private EditText newPwdInput;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    com.actionbarsherlock.a.a actionBar = b();
    findViewById(R.id.modify_pwd_sure).setOnClickListener(this);
    actionBar.a("修改密码");
    actionBar.b(true);    
    actionBar.a(R.drawable.ic_back);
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

  @Override
  public void onClick(View view) {
    switch(view.getId()){
      case R.id.modify_pwd_sure:
        String originalPwd = originalPwdInput.getText().toString().trim();
        String newPwd = newPwdInput.getText().toString().trim();
        // Checks run in order and only the first failure is shown. Only the new password goes
        // through ValidatorUtil.isValidPassword, whose message states the 6 to 16 character rule;
        // the old one just has to be non-empty.
        if(originalPwd.length() <= 0){
          // 提示原密码不能为空
          ToastUtils.show(this, "原密码不能为空");
        }else if(newPwd.length() <= 0){
          // 提示新密码不能为空
          ToastUtils.show(this, "新密码不能为空");
        }else if(!ValidatorUtil.isValidPassword(newPwd)){
          // 提示密码长度必须为6-16位的有效字符（字母、数字等）
          ToastUtils.show(this, "密码长度必须为6-16位的有效字符（字母、数字等）");
        }else{
          // Both fields are read and trimmed again instead of reusing originalPwd and newPwd;
          // nothing changes in between, so the task gets the same strings that passed the checks.
          new ModifyPwdTask(this, this, originalPwdInput.getText().toString().trim(), newPwdInput.getText().toString().trim()).execute();
        }
      break;
    }
  }
}
