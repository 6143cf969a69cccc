/*
 * Runs the question-and-answer step of a self-test. A question is fetched for the chosen symptom,
 * shown as text, and answered with one of two image buttons. Fetched questions are kept on a stack
 * whose top is the question on screen. A tap either opens the result screen for a final answer and
 * closes this one, or records the chosen index on the top question and starts GetDiagnoseTask,
 * which pushes and shows the next question. The stack, symptom, hospital id and age type are kept
 * in the saved-state bundle across recreation.
 */
package com.talvetor.talriro.intelligent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.io.IOException;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 自测流程的问答页。
 */

@ContentView(R.layout.diagnose_step_layout)
public class DiagnoseChooseActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	@InjectView(R.id.diagnose_question)
	private TextView questionText;
	@InjectView(R.id.diagnose_button_mild)
    private ImageView leftButton;
	@InjectView(R.id.diagnose_button_severe)
    private ImageView rightButton;

	@Inject
	ITalriroServerStub mStub;

	private static final String KEY_SYMPTOM = "DiagnoseChooseActivity.KEY_SYMPTOM";
	private static final String KEY_HOSPITALID = "DiagnoseChooseActivity.KEY_HOSPITALID";
	private static final String KEY_DIAGNOSE = "DiagnoseChooseActivity.KEY_DIAGNOSE";
	private static final String KEY_AGETYPE = "DiagnoseChooseActivity.KEY_AGETYPE";

	SymptomEntity symptom;
	String hospitalId;
	/**
	 * Each successful fetch pushes one question here, and the top is the one being answered. Its
	 * selectedIndex is what getCurrentAnswerId reads when the next fetch runs, so it must be set
	 * before that task starts.
	 */
	Stack<DiagnoseQuestionEntity> questionStack = new Stack<DiagnoseQuestionEntity>();
	/**
	 * Holds 1 or 2 as chosen in createIntent, or 0 if the extra is missing; it is passed on
	 * unchanged to the result screen.
	 */
	private int ageType;

	public static Intent createIntent(Context context, String hospitalId,
			SymptomEntity firstSelected, int age) {
		Intent intent = new Intent(context, DiagnoseChooseActivity.class);
		intent.putExtra(KEY_HOSPITALID, hospitalId);
		intent.putExtra(KEY_SYMPTOM, firstSelected);
		// Age 0 or 1 gives type 1; any other age, for example 35 or -1, gives type 2.
		if(age==0||age==1) {
			intent.putExtra(KEY_AGETYPE, 1);
		} else {
			intent.putExtra(KEY_AGETYPE, 2);
		}
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		symptom = (SymptomEntity) intent.getSerializableExtra(KEY_SYMPTOM);
		hospitalId = intent.getStringExtra(KEY_HOSPITALID);
		ageType = intent.getIntExtra(KEY_AGETYPE, 0);
		// Saved values replace the ones just read from the intent, so after recreation the
		// restored stack is used and the first question is not fetched again.
		if (savedInstanceState != null) {
			symptom = (SymptomEntity) savedInstanceState.get(KEY_SYMPTOM);
			questionStack = (Stack<DiagnoseQuestionEntity>) savedInstanceState
					.getSerializable(KEY_DIAGNOSE);
			hospitalId = savedInstanceState.getString(KEY_HOSPITALID);
			ageType = savedInstanceState.getInt(KEY_AGETYPE);
		}
		setupActionBar();
		// Runs on every create. After a restore with questions on the stack, the top question is
		// shown again instead of fetching the first one.
		loadFirstQuestion();
	}

	private void loadFirstQuestion() {
		// 初始化问题页面控件
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		if (questionStack.isEmpty()) {
			// Request type 0 asks for the symptom's first question, keyed by the symptom's uuid.
			new GetDiagnoseTask(this, this, 0).execute();
		} else {
			showQuestion(questionStack.peek());
		}
	}

	private void setupActionBar() {
		String title = getString(R.string.title_activity_intelligent_step,
				symptom.name != null ? symptom.name : "");
		Drawable btnLeft = getResources().getDrawable(
				R.drawable.tabbar_back_arrow_selector);
		ActionBarUtils.setupActionBar(this, getActionBar(), null, btnLeft, title);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(KEY_DIAGNOSE, questionStack);
		outState.putSerializable(KEY_SYMPTOM, symptom);
		outState.putString(KEY_HOSPITALID, hospitalId);
		outState.putInt(KEY_AGETYPE, ageType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The mild button maps to answer index 1 and the severe button to index 0, so every
		// question needs at least two answers or get(1) throws.
		case R.id.diagnose_button_mild:
			if (!questionStack.isEmpty()) {
				// A final answer ends the flow: its id goes to the result screen and this screen
				// closes.
				if (questionStack.peek().answers.get(1).isFinal == true) {
					startActivity(DiagnoseResultActivity.createIntent(this,
							hospitalId, questionStack
									.peek().answers.get(1).id, ageType,symptom.name));
					finish();
				} else {
					// The choice is stored on the top question before the fetch, because the task
					// reads it back through getCurrentAnswerId.
					questionStack.peek().selectedIndex = 1;
					loadNextQuestion();
				}
			}
			break;
		case R.id.diagnose_button_severe:
			if (!questionStack.isEmpty()) {
				if (questionStack.peek().answers.get(0).isFinal == true) {
					startActivity(DiagnoseResultActivity.createIntent(this,
							hospitalId, questionStack
									.peek().answers.get(0).id, ageType,symptom.name));
					finish();
				} else {
					questionStack.peek().selectedIndex = 0;
					loadNextQuestion();
				}
			}
			break;
		case R.id.actionbar_home_btn:
			finish();
			break;
		}
	}

	/**
	 * With questions on the stack, type 1 fetches by the chosen answer's next question id; an
	 * empty stack falls back to the first question.
	 */
	private void loadNextQuestion() {
		if (questionStack.isEmpty()) {
			new GetDiagnoseTask(this, this, 0).execute();
		} else
			new GetDiagnoseTask(this, this, 1).execute();

	}

	/**
	 * Returns the nextQuestionId of the selected answer on the top question, not an answer id. For
	 * example, with selectedIndex 1 and two answers it returns answers.get(1).nextQuestionId. An
	 * out-of-range index shows a toast and returns the top question's own id instead.
	 */
	final long getCurrentAnswerId() {
		List<DiagnoseQuestionEntity.DiagnoseAnswerEntity> answers = questionStack.peek().answers;
		int selectedIndex = questionStack.peek().selectedIndex;
		long answerId;
		if (selectedIndex < answers.size()) {
			answerId = answers.get(selectedIndex).nextQuestionId;
		} else {
			ToastUtils.show(this, "获取一题失败，请退出重试！");
			answerId = questionStack.peek().id;
		}
		return answerId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Fetches one question with the activity's stub and state; on success, the question is pushed
	 * onto the activity's stack and its text is shown.
	 */
	static class GetDiagnoseTask extends ProgressRoboAsyncTask {
		final DiagnoseChooseActivity activity;

		private int requestType;// 0 获取第一个问题，其他值根据所选答案获取下一题

		protected GetDiagnoseTask(DiagnoseChooseActivity activity, Activity ctx,
				int requestType) {
			super(ctx);
			this.activity = activity;
			this.requestType = requestType;
		}

		public DiagnoseQuestionEntity fetchDiagnose() throws OperationFailedException,
				IOException, JSONException {
			if (requestType == 0) {
				return activity.mStub.getDiagnoseQuestionByKey(
						activity.hospitalId, activity.symptom.uuid);
			} else {
				return activity.mStub.getDiagnoseQuestion(
						activity.getCurrentAnswerId(), activity.hospitalId);
			}
		}

		protected void showResult(DiagnoseQuestionEntity entity)
				throws PackageManager.NameNotFoundException, OperationFailedException {
			super.onSuccess(entity);
			// A null result leaves both the stack and the displayed question unchanged.
			if (entity != null) {
				activity.questionStack.add(entity);
				activity.showQuestion(entity);
			}
		}

		@Override
		public Object call() throws OperationFailedException,
				IOException, JSONException {
			return fetchDiagnose();
		}

		@Override
		protected void onSuccess(Object result) throws PackageManager.NameNotFoundException,
				OperationFailedException {
			showResult((DiagnoseQuestionEntity) result);
		}

	}
	
	/**
	 * Only the question text changes; the two image buttons are the same for every question.
	 */
	public void showQuestion(DiagnoseQuestionEntity question) {
		questionText.setText(question.text);
	}
}
