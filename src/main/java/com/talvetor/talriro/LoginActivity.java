/*
 * Signs the user in: the login button checks that the trimmed account and password are non-empty,
 * then runs LoginTask. The register button opens SignUpActivity, and the find-password text opens
 * a web page through ACTION_VIEW. createIntent builds the "LOGIN" Intent that
 * HomeActivity.switchFragment starts when a screen needs a login.
 */
package com.talvetor.talriro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.server.api.ApiStub;
import com.talvetor.talriro.util.IntentBuilder;
import com.talvetor.talriro.util.ToastUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 用户登录ACTIVITY.
 * 
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener {
  
  public static Intent createIntent() {
    return new IntentBuilder("LOGIN").build();
  }

  @InjectView(R.id.login_account_input)
  private EditText accountInput;
  
  @InjectView(R.id.login_pwd_input)
  private EditText pwdInput;
  
  @InjectView(R.id.login_mobile_find_pwd)
  private TextView findPwdText;
  
  @InjectView(R.id.login_register_btn)
  private Button registerButton;
  
  @InjectView(R.id.login_login_btn)
  private Button loginButton;
  
  @Inject
  ApiStub mStub;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    findPwdText.setOnClickListener(this);
    registerButton.setOnClickListener(this);
    loginButton.setOnClickListener(this);
    
    com.actionbarsherlock.a.a actionBar = b();
    actionBar.a("用户登录");
    actionBar.b(true);    
    actionBar.a(R.drawable.ic_back);
  }
  
  /**
   * Only the home item finishes the activity, and true is returned for every item.
   */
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
      case R.id.login_register_btn :
        // 跳转到注册界面
        startActivity(SignUpActivity.newIntent());
      
      break;
      case R.id.login_login_btn:
        String account = accountInput.getText().toString().trim();
        String pwd = pwdInput.getText().toString().trim();
        // Only emptiness is checked, account first, and only the first empty field is reported; no
        // format check is made before LoginTask runs.
        if(account.length() <= 0){
          // 吐出提示信息,用户名不能为空.
          ToastUtils.show(this, "用户名不能为空");
        }else if(pwd.length() <= 0){
          // 吐出提示信息,密码不能为空.
          ToastUtils.show(this, "密码不能为空");
        }else{
          // 执行用户登录流程
          new LoginTask(this, this, account, pwd).execute();
        }
      break;
      // The page opens in whichever app handles ACTION_VIEW for that address, outside this
      // activity.
      case R.id.login_mobile_find_pwd:
        // 跳转到找回密码界面
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://home.example/forget/index")));
      break;
    }
  }
}
