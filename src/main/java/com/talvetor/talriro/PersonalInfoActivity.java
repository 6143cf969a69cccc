/*
 * Lets the user edit name, phone, email and ID card number and save them through
 * PersonalInfoSaveTask. onCreate starts PersonalInfoLoadTask, and the options menu is inflated
 * only once the personalInfo field is non-null. savePersonalInfo validates the trimmed fields,
 * stops at the first failure with a toast, and otherwise copies them into personalInfo before
 * starting the save task.
 */
package com.talvetor.talriro;

import android.os.Bundle;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.common.util.ValidatorUtil;
import com.talvetor.talriro.server.api.ApiStub;
import com.talvetor.talriro.server.entity.PersonalInfo;
import com.talvetor.talriro.util.ToastUtils;
import com.talvetor.talriro.util.ViewUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_personal_info)
public class PersonalInfoActivity extends BaseActivity {

	/**
	 * Stays null until it is loaded; savePersonalInfo sets its fields directly, so saving depends
	 * on the menu being offered only after this is set.
	 */
	PersonalInfo personalInfo;

	@InjectView(R.id.personal_info_name)
	EditText nameEdit;
	@InjectView(R.id.personal_info_phone)
	EditText phoneEdit;
	@InjectView(R.id.personal_info_email)
	EditText emailEdit;
	@InjectView(R.id.personal_info_id)
	EditText idEdit;
	@Inject
	ApiStub mStub;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupActionBar();
		PersonalInfoLoadTask task = new PersonalInfoLoadTask(this, this);
		task.execute();
	}

	@Override
	public boolean a(Menu menu) {
		// The menu is only offered once the personal info has been loaded
		if (personalInfo != null) {
			MenuInflater inflater = c();
			inflater.inflate(R.menu.activity_personal_info, menu);
		}
		return super.a(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.c()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.sure:
			savePersonalInfo();
			break;
		}
		// After handling the item, the superclass result is returned for every item.
		return super.onOptionsItemSelected(item);
	}

	private void setupActionBar() {
		ActionBar bar = b();
		bar.a("修改个人信息");
		bar.b(true);
		bar.a(R.drawable.ic_back);
	}

	private void savePersonalInfo() {
		
		// Checks run in order and only the first failure is reported: an empty name together with
		// a badly formed email shows only the name message. The phone is checked only by its
		// format, at the end.
		if (ViewUtils.isEmpty(nameEdit)) {
			ToastUtils.show(this, "姓名不能为空");
		} else if (ViewUtils.isEmpty(emailEdit)) {
			ToastUtils.show(this, "Email不能为空");
		} else if (ViewUtils.isEmpty(idEdit)) {
			ToastUtils.show(this, "身份照码不能为空");
		} else if(ViewUtils.isEmpty(idEdit)) {
			ToastUtils.show(this, "Email不能为空");
		} else if(!ValidatorUtil.isEmail(emailEdit.getText().toString().trim())) {
			ToastUtils.show(this, "Email格式不正确");
		} else if(!ValidatorUtil.isIdCard(idEdit.getText().toString().trim())) {
			ToastUtils.show(this, "身份证号码格式不正确");
		} else if(!ValidatorUtil.isMobile(phoneEdit.getText().toString().trim())) {
			ToastUtils.show(this, "手机号格式不正确");
		} else {
			
			// Values are trimmed the same way as during validation, so what is stored is exactly
			// what passed the checks.
			personalInfo.setName(nameEdit.getText().toString().trim());
			personalInfo.setPhone(phoneEdit.getText().toString().trim());
			personalInfo.setEmail(emailEdit.getText().toString().trim());
			personalInfo.setIdCard(idEdit.getText().toString().trim());
			
			// The task receives the same personalInfo object, which already carries the edits
			// applied above.
			PersonalInfoSaveTask task = new PersonalInfoSaveTask(this,this, personalInfo);
			task.execute();
		}
		return;
	}
	
	 /**
	  * Ends the screen; being final and package-private, it can be called only by code in this
	  * package.
	  */
	 final void closeActivity() {
	        finish();
	 }
}
