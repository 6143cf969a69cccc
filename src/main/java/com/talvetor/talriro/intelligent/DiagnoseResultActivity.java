/*
 * Shows the outcome of a self-test for one final answer. onCreate restores or reads the hospital
 * id, answer id, age type and symptom name, then starts DiagnoseResultTask. The task fetches the
 * result, then related consults and, when departments come back, related doctors for the first
 * department. It fills the title, disease fragment and sections through showResult, binds the two
 * lists, and scrolls to the top. Clicks lead to more consults, more doctors, submitting a consult,
 * or a consult or doctor detail. Back and home both report RESULT_OK.
 */
package com.talvetor.talriro.intelligent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.department.Department;
import com.talvetor.talriro.appointment.department.DepartmentDetailActivity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultDetailActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.SubmitConsultActivity;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultDetailActivity;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.search.RelativeConsultActivity;
import com.talvetor.talriro.search.RelativeConsultAdapter;
import com.talvetor.talriro.search.RelativeConsultEntity;
import com.talvetor.talriro.search.RelativeDoctorActivity;
import com.talvetor.talriro.search.RelativeDoctorListAdapter;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.diagnose_result_layout)
public class DiagnoseResultActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@Inject
	ITalriroServerStub mStub;

	@InjectView(R.id.diagnose_hospital_title_gray)
	private View hospitalSection;

	@InjectView(R.id.diagnose_result_title_text)
	private TextView titleText;

	@InjectView(R.id.diagnose_step_title_text)
	private TextView emptyText;

	@InjectView(R.id.scroll_view)
	ScrollView scrollView;

	@InjectView(R.id.consult_result_layout)
	private View consultSection;

	/**
	 * Injected from the same id as askButton, so both fields refer to one view.
	 */
	@InjectView(R.id.consult_submit_button)
	private View consultContainer;

	@InjectView(R.id.consult_listview)
	NoScrollListView consultListView;

	@InjectView(R.id.diagnose_consult_emptytext)
	View consultEmptyView;

	@InjectView(R.id.title_more_text)
	View consultMoreButton;

	@InjectView(R.id.doctor_listview)
	NoScrollListView doctorListView;

	@InjectView(R.id.doctor_more_button)
	View doctorMoreButton;

	@InjectView(R.id.doctor_title)
	View doctorTitle;

	@InjectView(R.id.consult_submit_button)
	private View askButton;

	static final String KEY_HOSPITALID = "DiagnoseResultActivity.KEY_HOSPITALID";
	static final String KEY_ANSWERID = "DiagnoseResultActivity.KEY_ANSWERID";
	static final String KEY_AGETYPE = "DiagnoseResultActivity.KEY_AGETYPE";
	static final String KEY_DEPTID = "DiagnoseResultActivity.KEY_DEPTID";
	static final String KEY_SYMPTOM = "DiagnoseResultActivity.KEY_SYMPTOM";
	static final String KEY_DEPTNAME = "DiagnoseResultActivity.KEY_DEPTNAME";

	String hospitalId;
	int ageType;
	long answerId;
	String symptom;

	/**
	 * Set by the task from the first hospital department and kept in saved state; the doctor
	 * "more" button uses deptId.
	 */
	String deptId;
	String deptName;

	List<RelativeConsultEntity> consultList;
	List<DoctorBriefEntity> doctorList;

	DiagnoseResultEntity result;

	/**
	 * Set in onDestroy; showResult checks it so no fragment is committed after the activity is
	 * gone, since the task can finish later.
	 */
	private boolean destroyed;

	public static Intent createIntent(Context ctx, String hospitalId,
			long answerId, int ageType, String symptom) {
		Intent intent = new Intent(ctx, DiagnoseResultActivity.class);
		intent.putExtra(KEY_HOSPITALID, hospitalId);
		intent.putExtra(KEY_ANSWERID, answerId);
		intent.putExtra(KEY_AGETYPE, ageType);
		intent.putExtra(KEY_SYMPTOM, symptom);
		// deptId 已经提前准备好了，在result返回结果中
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Only the saved state carries deptId and deptName, which the intent lacks; the task below
		// runs again and overwrites them when departments are returned.
		if (savedInstanceState != null) {
			hospitalId = savedInstanceState.getString(KEY_HOSPITALID);
			answerId = savedInstanceState.getLong(KEY_ANSWERID, 0);
			ageType = savedInstanceState.getInt(KEY_AGETYPE, 0);
			symptom = savedInstanceState.getString(KEY_SYMPTOM);
			deptId = savedInstanceState.getString(KEY_DEPTID);
			deptName = savedInstanceState.getString(KEY_DEPTNAME);
		} else {
			answerId = intent.getLongExtra(KEY_ANSWERID, 0);
			hospitalId = intent.getStringExtra(KEY_HOSPITALID);
			ageType = intent.getIntExtra(KEY_AGETYPE, 0);
			symptom = intent.getStringExtra(KEY_SYMPTOM);
		}
		setupActionBar();
		// Every create starts a new fetch, including after recreation, because the result itself
		// is not kept in the bundle.
		new DiagnoseResultTask(this, this).execute();

	}

	final void showResult(DiagnoseResultEntity result) {
		titleText.setText(result.diagnosis);

		if (result.diseases != null && result.diseases.size() > 0) {
			RecommendDiseaseListFragment frag = RecommendDiseaseListFragment
					.newInstance(result.diseases, hospitalId != null);
			if (!destroyed) {
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				ft.replace(R.id.content_layout, frag);
				// Allowing state loss lets the commit go through even if the result arrives after
				// onSaveInstanceState.
				ft.commitAllowingStateLoss();
			}
		} else
			emptyText.setVisibility(View.VISIBLE);

		consultMoreButton.setOnClickListener(this);
		consultListView.setOnItemClickListener(this);

		doctorMoreButton.setOnClickListener(this);

		// Without a hospital, the consult area and ask button are shown and the button gets a
		// listener; with one, both are hidden. The hospital section is hidden in both cases.
		if (hospitalId == null) {
			hospitalSection.setVisibility(View.GONE);
			consultSection.setVisibility(View.VISIBLE);
			consultContainer.setVisibility(View.VISIBLE);
			askButton.setOnClickListener(this);
		} else {
			hospitalSection.setVisibility(View.GONE);
			consultSection.setVisibility(View.GONE);
			consultContainer.setVisibility(View.GONE);
		}
	}

	private void setupActionBar() {
		String title = "自测结果";
		int icon = R.drawable.tabbar_back_arrow_selector;
		ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null, icon, title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_more_text:
			// 相关咨询的查看更多
			startActivity(RelativeConsultActivity.newIntent(
					DiagnoseResultActivity.this, symptom, "0"));
			break;
		case R.id.consult_submit_button:
			// When hasPendingData is false, the login screen opens instead and the submit screen
			// is skipped.
			if (!mStub.hasPendingData()) {
				startActivity(LoginActivity.createIntent());
				return;
			}
			startActivity(SubmitConsultActivity.createIntent(this));
			break;
		case R.id.doctor_more_button:
			// 相关医生的查看更多
			if (hospitalId != null && hospitalId.length() > 0) {
				startActivity(DepartmentDetailActivity.buildIntent(this,
						hospitalId, new Department(deptId, "相关医生"), true));
			} else {
				startActivity(RelativeDoctorActivity.createDepartmentIntent(
						this, deptId, TalriroApplication.getInstance()
								.getSavedCity().getAreaId(), TalriroApplication
								.getInstance().getSavedCity().getAreaName(), 6));

			}
			break;
		case R.id.actionbar_home_btn:
			// RESULT_OK goes to whichever activity started this one for a result.
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(KEY_AGETYPE, ageType);
		outState.putLong(KEY_ANSWERID, answerId);
		outState.putString(KEY_HOSPITALID, hospitalId);
		outState.putString(KEY_SYMPTOM, symptom);
		outState.putString(KEY_DEPTID, deptId);
		outState.putString(KEY_DEPTNAME, deptName);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// Set before super so a task finishing during teardown sees it.
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	/**
	 * Static task that holds the activity and reads its stub and ids. It writes deptId and
	 * deptName back to the activity and fills its views on success.
	 */
	static class DiagnoseResultTask extends ProgressRoboAsyncTask {

		final DiagnoseResultActivity activity;

		protected DiagnoseResultTask(DiagnoseResultActivity activity, Context ctx) {
			super(ctx);
			this.activity = activity;
		}

		public DiagnoseResultEntity fetchResult()
				throws OperationFailedException, IOException, JSONException {
			// Failures of this main fetch propagate out of call(). The related fetches below sit
			// inside the try, so any exception there is printed and ignored, and the result still
			// returns without those lists.
			DiagnoseResultEntity result = activity.mStub.getDiagnoseResult(
					activity.hospitalId, activity.answerId, activity.ageType);
			try {
				result.relativeConsults = activity.mStub.getRelativeConsults(
						activity.symptom, 1, 2, 0).getList();
				// A null hospDeps throws inside the try and is swallowed like any other failure,
				// leaving doctors unset.
				if (result.hospDeps.size() > 0) {
					activity.deptId = result.hospDeps.get(0).deptId;
					activity.deptName = result.hospDeps.get(0).deptName;
					result.doctors = activity.mStub
							.getRelativeDoctors(2, 1, activity.hospitalId,
									activity.deptId, activity.deptId,
									TalriroApplication.getInstance()
											.getSavedCity().getAreaId()).getList();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public Object call() throws OperationFailedException,
				IOException, JSONException {
			return fetchResult();
		}

		@Override
		protected void onSuccess(Object result) throws PackageManager.NameNotFoundException,
				OperationFailedException {
			showResult((DiagnoseResultEntity) result);
		}

		protected void showResult(DiagnoseResultEntity result)
				throws PackageManager.NameNotFoundException, OperationFailedException {
			// super.onSuccess runs first, then the activity fills its title, fragment and sections
			// before the lists are bound.
			super.onSuccess(result);
			activity.result = result;
			activity.showResult(result);

			activity.consultList = result.relativeConsults;
			// A null or empty consult list shows the empty view and hides both the list and its
			// "more" button.
			if (activity.consultList != null && activity.consultList.size() > 0) {
				activity.consultMoreButton.setVisibility(View.VISIBLE);
				activity.consultListView.setVisibility(View.VISIBLE);
				activity.consultEmptyView.setVisibility(View.GONE);
				RelativeConsultAdapter adapter = new RelativeConsultAdapter(
						activity, activity.consultList);
				activity.consultListView.setAdapter(adapter);
			} else {
				activity.consultEmptyView.setVisibility(View.VISIBLE);
				activity.consultListView.setVisibility(View.GONE);
				activity.consultMoreButton.setVisibility(View.GONE);
			}

			activity.doctorList = result.doctors;
			if (activity.doctorList != null && activity.doctorList.size() > 0) {
				activity.doctorTitle.setVisibility(View.VISIBLE);
				activity.doctorMoreButton.setVisibility(View.VISIBLE);
				activity.doctorListView.setVisibility(View.VISIBLE);
				RelativeDoctorListAdapter adapter = new RelativeDoctorListAdapter(
						activity, activity.doctorList);
				activity.doctorListView.setAdapter(adapter);
				// Doctor rows use this listener, while consult rows use the activity's own
				// onItemClick, set in showResult.
				activity.doctorListView
						.setOnItemClickListener(new ItemClickListener(this));
			} else {
				activity.doctorTitle.setVisibility(View.GONE);
				activity.doctorListView.setVisibility(View.GONE);
				activity.doctorMoreButton.setVisibility(View.GONE);
			}

			// Posted, so the scroll to the top runs after this callback returns, once the lists
			// set above are in place.
			activity.scrollView.post(new ScrollTask(this));
		}

		static class ScrollTask implements Runnable {

			final DiagnoseResultTask task;

			ScrollTask(DiagnoseResultTask task) {
				this.task = task;
			}

			@Override
			public void run() {
				task.activity.scrollView.smoothScrollTo(0, 0);
			}

		}

		static class ItemClickListener implements AdapterView.OnItemClickListener {

			final DiagnoseResultTask task;

			ItemClickListener(DiagnoseResultTask task) {
				this.task = task;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes doctorList directly, the same list the adapter was built from.
				task.activity.startActivity(DoctorHomeActivity.createIntent(
						task.activity,
						task.activity.doctorList.get(position).getDoctorId()));
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String consultId;
		String expertId;
		String doctorId;
		// The size check ignores positions past the list. Type 0 opens the regular consult detail;
		// any other type opens the expert detail with the expert and doctor ids.
		if (consultList != null && consultList.size() > position) {
			consultId = consultList.get(position).getConsultId();
			expertId = consultList.get(position).getExpertId();
			doctorId = consultList.get(position).getDoctorId();
			if (consultList.get(position).getConsultType() == 0) {
				startActivity(BeforeConsultDetailActivity
						.newIntent(this, consultId));
			} else {
				startActivity(ExpertConsultDetailActivity
						.createBasicIntent(this, consultId, expertId, doctorId));
			}
		}
	}
}
