/*
 * Screen where the user rates a consult and writes a comment. Consult id, type, close flag and
 * disease name come from the intent on first launch and from saved state after a recreation.
 * Tapping the disease row opens a chooser whose result fills the disease text. Submitting builds
 * an evaluation from the form and rejects a zero rating. It then either starts AddCommentTask at
 * once or, when the close flag is false, asks first through a two-button dialog. The rating
 * listener updates a face image per whole star, and the task finishes the screen with RESULT_OK.
 */
package com.talvetor.talriro.doctor.consult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultEvaluateEntity;
import com.talvetor.talriro.doctor.apply.friend.DiseaseChooseActivity;
import com.talvetor.talriro.message.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(2130903460)
public class ConsultCommentAddActivity extends BaseActivity implements
		View.OnClickListener {

	private String consultId;

	private int consultType;
	
	@InjectView(2131625198)
	private View diseaseLayout;

	@InjectView(2131625199)
	private TextView diseaseView;

    private String diseaseName;

	@InjectView(2131625514)
	private RatingBar ratingBar;

	@InjectView(2131625522)
	private EditText contentEdit;

	@InjectView(2131626000)
	private ImageView levelImage;

    /**
     * This is the injected server stub, which AddCommentTask reads directly to send the
     * evaluation.
     */
    @Inject
    ITalriroServerStub mStub;

	// When false, the user has to confirm in a dialog before the comment is submitted.
	private boolean closeConsult = true;

	/**
	 * Always sets KEY_ISCLOSE to true, so screens opened this way submit without the confirmation
	 * dialog and carry no disease name.
	 */
	public static Intent createIntent(Context context, String consultId,
			int consultType) {
		return new Intent(context, ConsultCommentAddActivity.class).putExtra(
				"KEY_CONSULT", consultId).putExtra("KEY_TYPE", consultType)
				.putExtra("KEY_ISCLOSE", true);
	}

	/**
	 * This is the only factory that can pass closeConsult as false, which turns on the
	 * confirmation dialog.
	 */
	public static Intent createIntentWithDisease(Context context,String consultId, int consultType, 
	        boolean closeConsult,String diseaseName) {
		return new Intent(context, ConsultCommentAddActivity.class).putExtra(
				"KEY_CONSULT", consultId).putExtra("KEY_TYPE", consultType)
				.putExtra("KEY_ISCLOSE", closeConsult)
				.putExtra("KEY_DISEASENAME", diseaseName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh start reads the intent, while a recreation reads the same keys written by
		// onSaveInstanceState, so the values survive rotation.
		if (savedInstanceState == null) {
			consultId = getIntent().getStringExtra("KEY_CONSULT");
			// The type defaults to 5 and the close flag to true when they are absent.
			consultType = getIntent().getIntExtra("KEY_TYPE", 5);
			closeConsult = getIntent().getBooleanExtra("KEY_ISCLOSE", true);
			diseaseName = getIntent().getStringExtra("KEY_DISEASENAME");
		} else {
			consultId = savedInstanceState.getString("KEY_CONSULT");
			consultType = savedInstanceState.getInt("KEY_TYPE", 5);
			closeConsult = savedInstanceState.getBoolean("KEY_ISCLOSE", true);
			diseaseName = savedInstanceState.getString("KEY_DISEASENAME");
		}

		// These calls run after the fields are set because initDiseaseView reads diseaseName.
		initActionBar();
		initDiseaseView();
		initRatingBar();

	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        outState.putString("KEY_CONSULT", consultId);
        outState.putInt("KEY_TYPE", consultType);
        outState.putBoolean("KEY_ISCLOSE", closeConsult);
        outState.putString("KEY_DISEASENAME", diseaseName);
    }

	private void initActionBar() {
	    ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null, getResources().getDrawable(
	            2130838790), "填写评价", "提交", null);
	}

	private void initDiseaseView(){
		// A null or empty name leaves the layout's default disease text in place.
		if (!StringUtils.isEmpty(diseaseName)) {
		    diseaseView.setText(diseaseName);
		}
		diseaseLayout.setOnClickListener(this);
	}
	private void initRatingBar() {
		ratingBar.setOnRatingBarChangeListener(ratingListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131624987:
			finish();
			break;
		// This is the same id as diseaseLayout. It opens the chooser with the current disease text
		// and request code 1, which onActivityResult answers.
		case 2131625198:
        	startActivityForResult(
        	        DiseaseChooseActivity.createIntent(this,diseaseView.getText().toString(),""), 1);
			break;
		case 2131625459:
			submitComment();
			break;
		}
	}

	private void submitComment() {
		ConsultEvaluateEntity evaluateEntity;
		try {
			// A zero rating throws here, and its message is shown as a toast instead of
			// submitting.
			evaluateEntity = buildEvaluateEntity();
			if (closeConsult) {
				// This activity serves as both the task's owner and its superclass context.
				new ConsultCommentAddActivity$AddCommentTask(this, this, evaluateEntity).execute();
			} else {
				showConfirmDialog(this, evaluateEntity);
			}
		} catch (OperationFailedException e1) {
			ToastUtils.showToast(this, e1.getMessage());
		}
	}

	private void showConfirmDialog(final Activity dialogActivity,
			final ConsultEvaluateEntity evaluateEntity) {
		DialogUtils.showTwoButtonDialog(this, "您的问题已解决？", "评价后您的问题将会完成并关闭", "确定",
				new ConsultCommentAddActivity$1(this, dialogActivity, evaluateEntity),
				"取消", new ConsultCommentAddActivity$2(this));
	}

	private ConsultEvaluateEntity buildEvaluateEntity()
			throws OperationFailedException {
		String disease = "";
		// TextView returns null from getEditableText when its text is not editable, which leaves
		// disease as an empty string.
		if (diseaseView.getEditableText() != null) {
			disease = diseaseView.getEditableText().toString();
		}
		// The content may be empty, since only the rating is checked.
		String content = contentEdit.getEditableText().toString();

		// The rating is truncated like the listener's level: 4.5 gives 4, and 0.5 gives 0, which
		// is rejected.
		int rating = (int) ratingBar.getRating();
		if (rating == 0) {
			ratingBar.requestFocus();
			throw new OperationFailedException("请给医生评分");
		}
		ConsultEvaluateEntity evaluateEntity = new ConsultEvaluateEntity();
		evaluateEntity.setEffect(rating);
		evaluateEntity.setConsultId(consultId);
		evaluateEntity.setCommentType(consultType);
		evaluateEntity.setContent(content);
		evaluateEntity.setDiseaseName(disease);
		// Effect and attitude carry the same truncated rating value.
		evaluateEntity.setAttitude(rating);

		return evaluateEntity;
	}

	/**
	 * The listener is created at construction, so it exists before onCreate calls initRatingBar.
	 */
	RatingBar.OnRatingBarChangeListener ratingListener = new ConsultCommentAddActivity$3(this);

    // Shows the face image that matches the given rating (1 to 5).
    final void updateLevelImage(int level) {
        // A level of 0 or above 5 leaves the current image unchanged.
        if (level == 1) {
            levelImage.setImageResource(2130837982);
        } else if (level == 2) {
            levelImage.setImageResource(2130837985);
        } else if (level == 3) {
            levelImage.setImageResource(2130837986);
        } else if (level == 4) {
            levelImage.setImageResource(2130837987);
        } else if (level == 5) {
            levelImage.setImageResource(2130837984);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// A cancelled chooser leaves the disease text as it was.
    	if(resultCode==RESULT_OK){
    		switch (requestCode) {
			// Request code 1 is the disease chooser started in onClick.
			case 1:
				// The chosen name replaces the displayed text, which buildEvaluateEntity reads
				// back from the view. The diseaseName field is not updated, so saved state keeps
				// the launch value.
				String disease = data.getStringExtra("disease");
				diseaseView.setText(disease);
				break;

			default:
				break;
			}
    	}
    	
    }
}
