/*
 * Screen for creating a patient case record: the user picks a visit date on a wheel, then a
 * hospital, a department and optionally a doctor, and submits through the injected server stub.
 * The choosers are chained through startActivityForResult. Each new hospital or department clears
 * the choices below it and opens the next chooser. When the screen is opened from a case choice
 * with reportMode 0 or 1, a background task prefills the fields from an existing report. The year,
 * month and day fields, which the inner tasks also write, hold the date that submit sends; the
 * text views hold the hospital, department and doctor.
 */
package com.talvetor.talriro.patientcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.contact.wheel.widget.WheelView;
import com.talvetor.talriro.contact.wheel.widget.adapters.DateWheelAdapter;
import com.talvetor.talriro.intelligent.DiseaseEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.case_create)
public class AddCaseActivity extends BaseFragmentActivity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Holds 0 or 1, set by onCheckedChanged, and is sent as the entity's seqNo.
	 */
	private int caseType = 0; // 就诊记录类型
	/**
	 * The entity sent on submit. It is saved in onSaveInstanceState and refilled from the views on
	 * every submit.
	 */
	private TalriroEntity talriroEntity;
	@InjectView(R.id.clinic_time_layout)
	private LinearLayout dateLayout;
	@InjectView(R.id.clinic_time)
	TextView dateView;
	@InjectView(R.id.hospitalName)
	TextView hospitalView;
	@InjectView(R.id.department)
	TextView departmentView;
	@InjectView(R.id.doctor)
	TextView doctorView;
	@InjectView(R.id.today_cure_flag)
	private RadioGroup reportModeGroup;

	@InjectView(R.id.wheel_panel)
	private LinearLayout wheelPanel;
	@InjectView(R.id.year)
	private WheelView dateWheel;
	@InjectView(R.id.cancel)
	private TextView cancelButton;
	@InjectView(R.id.submit)
	private TextView confirmButton;
	@InjectView(R.id.matchlist)
	private ListView matchList;

	/**
	 * Set by CreatCaseHistory from the server's reply and kept across recreation through the saved
	 * state.
	 */
	String dossierId;

	/**
	 * Date parts kept as strings. setCurrentDate fills all five, setDate replaces year, month and
	 * day, and submit joins year, month and day with no separator.
	 */
	private String month = "";
	private String day = "";
	private String year = "";
	private String hour = "";
	private String minute = "";
	private String departmentId;
	/**
	 * Empty when no hospital is chosen or the hospital came from the free-input screen. It is
	 * passed to the department chooser and to the report tasks.
	 */
	private String hospitalId = "";
	private String patientId;
	private String patientName;
	private long reportId;
	private boolean isFromChooseCase;
	private String doctorId;
	/**
	 * The latest result from SearchMatchDataTask; onItemClick indexes into it by list position.
	 */
	List<DiseaseEntity> diseaseList;

	private DateWheelAdapter dateAdapter;

	/**
	 * A value of -1 means there is no report to prefill. Only an intent with isFromChooseCase set
	 * can change it; 0 or 1 selects which report task initData starts.
	 */
	private int reportMode = -1;

	/**
	 * Set from the latest hospital or department chooser result. When true, the department and
	 * doctor steps open the free-input screen instead of the list choosers.
	 */
	private boolean isFromOther;

	@Inject
	ITalriroServerStub mStub;

	/**
	 * The overloads build on each other: the three-argument form adds patientName, and the
	 * seven-argument form adds the report extras, which initData reads only when isFromChooseCase
	 * is true.
	 */
	public static Intent createIntent(Context context, String patientId) {
		Intent i = new Intent(context, AddCaseActivity.class);
		i.putExtra("patientId", patientId);
		return i;
	}

	public static Intent createIntent(Context context, String patientId,
			String patientName) {
		Intent i = new Intent(context, AddCaseActivity.class);
		i.putExtra("patientId", patientId);
		i.putExtra("patientName", patientName);
		return i;
	}

	public static Intent createIntent(Context context, String patientId,
			String patientName, boolean isFromChooseCase, int reportMode,
			String hospitalId, long reportId) {
		Intent i = createIntent(context, patientId, patientName);
		i.putExtra("isFromChooseCase", isFromChooseCase);
		i.putExtra("reportMode", reportMode);
		i.putExtra("hospitalId", hospitalId);
		i.putExtra("reportId", reportId);
		return i;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets the @ContentView layout and lets RoboGuice inject the @InjectView
		// fields, so it must run before initViews uses them. initData runs last, so any report
		// task it starts finds the views ready.
		super.onCreate(savedInstanceState);
		ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null, getResources()
				.getDrawable(R.drawable.back), "新增病历", "提交", null);
		initViews();
		initData(savedInstanceState);
	}

	/**
	 * dossierId is saved even when null; talriroEntity only when present.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (talriroEntity != null) {
			outState.putSerializable("talriroEntity", talriroEntity);
		}
		outState.putString("dossierId", dossierId);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Creates a fresh talriroEntity; initData replaces it afterwards if a saved state exists.
	 */
	private void initViews() {

		reportModeGroup.setOnCheckedChangeListener(this);
		talriroEntity = new TalriroEntity();
		dateLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		hospitalView.setOnClickListener(this);
		departmentView.setOnClickListener(this);
		doctorView.setOnClickListener(this);
		matchList.setOnItemClickListener(this);

		dateWheel.setDrawShadows(true);
		dateWheel.setShadowColor(getResources().getColor(R.color.wheel_val_out),
				getResources().getColor(R.color.wheel_val), getResources()
						.getColor(R.color.wheel_bg));

		dateWheel.setWheelForeground(R.drawable.wheel_val_holo);
		dateWheel.setWheelBackground(android.R.color.transparent);

		dateAdapter = new DateWheelAdapter(this);
		dateAdapter.setItemResource(R.layout.wheel_date_year);
		dateAdapter.setItemTextResource(R.id.date_year);

		dateWheel.setViewAdapter(dateAdapter);
		dateWheel.setVisibleItems(5);
		// The wheel starts at the adapter's default index, while setCurrentDate sets the date
		// fields and the text to now. The wheel's value is applied only when the picker's confirm
		// button is pressed.
		dateWheel.setCurrentItem(dateAdapter.getDefaultIndex());
		setCurrentDate();

	}

	private void initData(Bundle savedInstanceState) {
		// Restores dossierId and the entity after recreation. The intent extras below are read
		// every time, so report prefilling runs again on each recreation.
		if (savedInstanceState != null) {
			dossierId = savedInstanceState.getString("dossierId");
			talriroEntity = (TalriroEntity) savedInstanceState
					.getSerializable("talriroEntity");
		}
		patientId = getIntent().getStringExtra("patientId");
		patientName = getIntent().getStringExtra("patientName");
		isFromChooseCase = getIntent().getBooleanExtra("isFromChooseCase",
				false);
		if (isFromChooseCase) {
			reportMode = getIntent().getIntExtra("reportMode", -1);
			hospitalId = getIntent().getStringExtra("hospitalId");
			reportId = getIntent().getLongExtra("reportId", 0L);
		}
		// Any other reportMode, including the default -1, starts no task.
		if (reportMode == 0) {
			new AddCaseActivity$getCheckupReportTask(this, this, hospitalId, reportId).execute();
		} else if (reportMode == 1) {
			new AddCaseActivity$getReportTextdetailTask(this, this, hospitalId, reportId).execute();
		}
	}

	/**
	 * 设置当前时间
	 */
	public void setCurrentDate() {
		// The pattern yields five dash-separated fields in the order year, month, day, hour,
		// minute, with every field after the year two digits wide. The view shows dashes here,
		// whereas setDate writes dots.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
		String currentDate = sdf.format(new Date(System.currentTimeMillis())); // 当前日期
		year = currentDate.split("-")[0];
		month = currentDate.split("-")[1];
		day = currentDate.split("-")[2];
		hour = currentDate.split("-")[3];
		minute = currentDate.split("-")[4];
		dateView.setText(year + "-" + month + "-" + day);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			hideDatePicker();
			break;

		case R.id.submit:
			// The wheel's date is applied only on confirm; the cancel branch closes the panel and
			// keeps the previous date. getDate must return a dash-separated year, month and day
			// for setDate to split.
			setDate(dateAdapter.getDate(dateWheel.getCurrentItem()));
			hideDatePicker();
			break;
		case R.id.clinic_time_layout:
			// Taps are ignored while the panel is already visible, so repeated taps don't restart
			// the slide-in.
			if (!wheelPanel.isShown()) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(v.getWindowToken(), 0);
				showDatePicker();
			}

			break;
		case R.id.actionbar_home_btn:
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
			this.finish();
			break;
		case R.id.hospitalName:
			Intent intent = new Intent(this, AddCaseChooseHospitalActivity.class);
			intent.putExtra("hospitalId", hospitalId);
			// Request code 300 returns to onActivityResult, which stores the hospital and then
			// chains into the department chooser.
			startActivityForResult(intent, 300);
			break;
		case R.id.department:
			openDepartmentChooser();
			break;
		case R.id.doctor:
			openDoctorChooser();
			break;
		case R.id.actionbar_next_step:
			// The checks run in the order date, hospital, department and stop at the first empty
			// one; the doctor is optional.
			if (dateView.getText().toString().trim().length() <= 0) {
				ToastUtils.showTopToast(this, "请选择就诊时间");
				return;
			}
			if (hospitalView.getText().toString().trim().length() <= 0) {
				ToastUtils.showTopToast(this, "请选择医院");
				return;
			}
			if (departmentView.getText().toString().trim().length() <= 0) {
				ToastUtils.showTopToast(this, "请选择科室");
				return;
			}
			// The doctor id is stored only when it came from the list chooser. With free input or
			// no doctor, the entity keeps whatever value it already had.
			if (!TextUtils.isEmpty(doctorId)) {
				talriroEntity.setState(doctorId);
			}
			// The setters receive these values: orderId gets the patient name, doctorName the
			// patient id, departmentName the joined year, month and day, hospitalName the hospital
			// text, clinicDate the department text and clinicTime the doctor text.
			talriroEntity.setSeqNo(caseType);
			talriroEntity.setOrderId(patientName);
			talriroEntity.setDoctorName(patientId);
			talriroEntity.setDepartmentName(year + month + day);
			talriroEntity.setHospitalName(hospitalView.getText()
					.toString());
			talriroEntity.setClinicDate(departmentView.getText().toString());
			talriroEntity.setClinicTime(doctorView.getText()
					.toString());
			// Each tap that passes the checks starts a new submission task. The two empty strings
			// go unchanged to submitTalriro.
			new AddCaseActivity$CreatCaseHistory(this, this, "", "", talriroEntity).execute();

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the same list that showMatches gave the adapter, because
		// onMatchesLoaded stores it in diseaseList on the same thread. The chosen entry's trimmed
		// name is written into the hospital field.
		DiseaseEntity d = diseaseList.get(position);
		hospitalView.setText(d.name.trim());
		matchList.setVisibility(View.GONE);
	}

	public void setDate(String date) {
		// Needs at least three dash-separated parts, or the indexing throws
		// ArrayIndexOutOfBoundsException; any parts after the third are ignored.
		String[] dateParts = date.split("-");
		year = dateParts[0];
		month = dateParts[1];
		day = dateParts[2];
		dateView.setText(year + "." + month + "." + day);
	}

	public void showDatePicker() {
		// Slides the panel up from one panel height below its place over 500 ms. The three choice
		// views are made unfocusable while the panel is open.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,Animation.RELATIVE_TO_SELF, 0);
		ta.setDuration(500);
		wheelPanel.setVisibility(View.VISIBLE);
		wheelPanel.startAnimation(ta);
		hospitalView.setFocusableInTouchMode(false);
		hospitalView.setFocusable(false);
		doctorView.setFocusableInTouchMode(false);
		doctorView.setFocusable(false);
		departmentView.setFocusableInTouchMode(false);
		departmentView.setFocusable(false);
	}

	public void hideDatePicker() {
		// Slides the panel down by its own height over 300 ms. Setting focusableInTouchMode to
		// true also makes the views focusable again, which undoes showDatePicker.
		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		ta.setDuration(300);
		wheelPanel.startAnimation(ta);
		wheelPanel.setVisibility(View.GONE);
		hospitalView.setEnabled(true);
		hospitalView.setFocusableInTouchMode(true);
		doctorView.setEnabled(true);
		doctorView.setFocusableInTouchMode(true);
		departmentView.setEnabled(true);
		departmentView.setFocusableInTouchMode(true);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Only the first key-up of a back press acts. If the soft keyboard is active and a view
		// has focus, the keyboard is hidden and the screen stays; otherwise the activity finishes.
		// The key still goes on to super.onKeyUp.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			if (imm != null && imm.isActive() && getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				finish();
			}
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// trim never returns null, so only the length decides. Each non-empty change starts its
		// own search task and shows the list.
		String query = s.toString().trim();
		if (query != null && query.length() > 0) {
			matchList.setVisibility(View.VISIBLE);
			new AddCaseActivity$SearchMatchDataTask(this, this, query).execute();
		} else {
			matchList.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * 显示搜索结果
	 * 
	 * @param disease
	 */
	public void showMatches(List<DiseaseEntity> disease) {
		HospitalHintAdapter adapter = new HospitalHintAdapter(this, disease);
		matchList.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 210 reads the doctor name under the key "name", unlike the 303 and 304 results,
		// which use "doctorName".
		if (requestCode == 210) {
			if (resultCode == RESULT_OK) {
				String doctorName = data.getStringExtra("name");
				doctorView.setText(doctorName);
			}
		} else if (requestCode == 300) { // 选择医院结束
			// A new hospital invalidates the department and doctor, so both are cleared and the
			// department chooser opens next. With isFromOther set, the hospital id is emptied.
			if (resultCode == RESULT_OK) {
				String hospName = data.getStringExtra("hospitalName");
				isFromOther = data.getBooleanExtra("isFromOther", false);
				if(!isFromOther){
					hospitalId = data.getStringExtra("hospitalId");
				}else{
					hospitalId = "";
				}
				hospitalView.setText(hospName);
				departmentView.setText("");
				departmentId = null;
				doctorView.setText("");
				doctorId = null;
				openDepartmentChooser();
			}
		} else if (requestCode == 301 || requestCode == 302) { // 选择科室结束
			// Same pattern one level down: a new department clears the doctor and opens the doctor
			// chooser.
			if (resultCode == RESULT_OK) {
				String departName = data.getStringExtra("hospDeptName");
				isFromOther = data.getBooleanExtra("isFromOther", false);
				if(!isFromOther){
					departmentId = data.getStringExtra("hospDeptId");
				}else{
					departmentId = null;
				}
				departmentView.setText(departName);
				doctorView.setText("");
				doctorId = null;
				openDoctorChooser();
			}
		} else if (requestCode == 303 || requestCode == 304) { // 选择医生结束
			// The doctor is the last step, so no further chooser opens here.
			if (resultCode == RESULT_OK) {
				String doctorName = data.getStringExtra("doctorName");
				if (data.getBooleanExtra("isFromOther", false) == false) {
					doctorId = data.getStringExtra("doctorId");
				} else {
					doctorId = null;
				}
				doctorView.setText(doctorName);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id leaves caseType unchanged.
		switch (checkedId) {
		case R.id.today_join:
			caseType = 0;
			break;
		case R.id.today_not_cure:
			caseType = 1;
			break;

		}
	}
	
	/**
	 * 跳转到科室选择页面
	 */
	private void openDepartmentChooser() {
		// A department can't be chosen before a hospital. Codes 302 and 301 both return to the
		// same branch in onActivityResult, so the free-input and list paths are handled alike.
		if (TextUtils.isEmpty(hospitalView.getText()
				.toString())) {
			ToastUtils.showTopToast(this, R.string.case_no_hospital_choosen_time);
			return;
		}
		if (isFromOther) {
			startActivityForResult(AddCaseInputOtherActivity.createIntent(this, 101), 302);
		} else {
			Intent intent = new Intent(this, AddCaseChooseKeshiActivity.class);
			intent.putExtra("hospitalId", hospitalId);
			intent.putExtra("hospDeptId", departmentId);
			startActivityForResult(intent, 301);
		}
	}
	
	/**
	 * 跳转到医生选择页面
	 */
	private void openDoctorChooser() {
		// The same guard applies to the department. The list chooser receives the department id,
		// the hospital id and the trimmed department name.
		if (TextUtils.isEmpty(departmentView.getText().toString())) {
			ToastUtils.showTopToast(this, R.string.case_no_department_choosen_time);
			return;
		}
		if (isFromOther) {
			startActivityForResult(AddCaseInputOtherActivity.createIntent(this,
					103), 304);
		} else {
			Intent intent = AddCaseChooseDoctorActivity.createIntent(
					AddCaseActivity.this, departmentId, hospitalId,
					departmentView.getText().toString().trim());
			startActivityForResult(intent, 303);
		}
	}
}
