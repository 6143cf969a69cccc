/*
 * Tappable body figure for choosing where a symptom is. It shows the front or back of a male,
 * female or child figure and maps touches to body parts through a DiagnoseClickAreaEntity loaded
 * from PartFactory. It then highlights the touched part and hands it to SelfDiagnoseActivity.
 * currentType and frontSide together choose the image and the click map, and setCurrentType
 * redraws both and reports the type to the activity through setPicType. Touching certain parts
 * enters part mode, which swaps in a detailed image and map and turns the flip button into a back
 * button. DisplayNextView and SwapViews read and write bodyImage, frontSide and currentType
 * directly.
 */
package com.talvetor.talriro.intelligent;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.StatisticsableFragment;
import com.talvetor.talriro.intelligent.Part;

import java.util.List;

import roboguice.inject.InjectView;

public class SelfDiagnosePicFragment  extends StatisticsableFragment implements View.OnClickListener,
        View.OnTouchListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * SEX_* choose the whole figure; setSideImages also passes currentType-1 (0, 1 or 2) to
	 * PartFactory.
	 */
	public static int SEX_MALE = 1;
	public static int SEX_FEMALE = 2;
	public static int SEX_CHILD = 3;

	
	/**
	 * STEP_* mark part mode for each figure; setPartMode maps SEX_MALE to STEP_MALE and back, and
	 * likewise for the other two.
	 */
	public static int STEP_MALE = 4;
	public static int STEP_FEMALE = 5;
	public static int STEP_CHILD = 6;

	/**
	 * Package-private because DisplayNextView and SwapViews animate it.
	 */
	@InjectView(R.id.body_image)
	ImageView bodyImage;
	/**
	 * Shows the touched part's bitmap on touch down; the handler hides it again 300 ms after
	 * release or cancel.
	 */
	@InjectView(R.id.blur_image)
	ImageView highlightImage;
	@InjectView(R.id.click_image)
	private ImageView overlayImage;

	@InjectView(R.id.flip_button)
	private ImageView flipButton;

	@InjectView(R.id.sex_group)
	private RadioGroup sexGroup;

	@InjectView(R.id.male_radio)
	private RadioButton maleRadio;
	@InjectView(R.id.female_radio)
	private RadioButton femaleRadio;
	@InjectView(R.id.child_radio)
	private RadioButton childRadio;

	/**
	 * Maps touch points on bodyImage to parts; while it is null, touches neither highlight nor
	 * select anything.
	 */
	private DiagnoseClickAreaEntity clickArea;

	private String hospitalId;

	private SelfDiagnoseActivity  activity;

	/**
	 * Holds either a SEX_* or a STEP_* value: setCurrentType stores it, and setPartMode switches
	 * between the pairs.
	 */
	int currentType = SEX_MALE;
	boolean frontSide = true;

	/**
	 * True while the detailed part image is shown; radio changes are ignored then.
	 */
	private boolean inPartMode = false;

	/**
	 * Receives the delayed messages from onTouch. what 0 only hides the highlight. what 1 also
	 * acts on the first part found: a part with index 0 or 18 enters part mode, and any other part
	 * is selected.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				highlightImage.setVisibility(View.GONE);
				break;
			case 1:
				highlightImage.setVisibility(View.GONE);
				List<Part> parts = (List<Part>) msg.obj;
				if (parts != null && parts.size() > 0) {
					if (parts.get(0).getIndex() == 0 ||
							parts.get(0).getIndex() == 18){
						setPartMode(true);
					}else {
						selectPart(parts.get(0));
					}
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Highlight drawables indexed by Part.getIndex(); there are 61 entries, so part indexes must
	 * stay within 0 to 60.
	 */
	private int partImageIds[] = { 2130838087, 2130838093, 2130838085,
			2130838082, 2130838092, 2130838095, 2130838090, 2130838094,
			2130838089, 2130838076, 2130838079, 2130838075, 2130838091,
			2130838088, 2130838078, 2130838081, 2130838077, 2130838080,
			2130838115, 2130838121, 2130838114, 2130838110, 2130838120,
			2130838123, 2130838117, 2130838122, 2130838118, 2130838104,
			2130838107, 2130838103, 2130838119, 2130838116, 2130838106,
			2130838108, 2130838105, 2130838109, 2130838084, 2130838083,
			2130838086, 2130838113, 2130838112, 2130838111, 2130838067,
			2130838071, 2130838065, 2130838062, 2130838070, 2130838069,
			2130838073, 2130838068, 2130838072, 2130838054, 2130838059,
			2130838053, 2130838058, 2130838055, 2130838057, 2130838061,
			2130838056, 2130838060, 2130838064};

	/**
	 * Only hospitalId travels in the arguments; the starting figure comes from shared preferences
	 * in onViewCreated.
	 */
	public static SelfDiagnosePicFragment newInstance(String hospitalId){
		SelfDiagnosePicFragment f = new SelfDiagnosePicFragment ();

		Bundle args = new Bundle();
		args.putString("hospitalId", hospitalId);

		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.self_diagnose_pic_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A saved hospitalId takes precedence over the arguments; onSaveInstanceState writes it
		// only when it is non-null.
		if(savedInstanceState != null){
			hospitalId = savedInstanceState.getString("hospitalId");
		}else{
			hospitalId = getArguments().getString("hospitalId");
		}
		// Assumes the host is a SelfDiagnoseActivity; setCurrentType and onCheckedChanged both
		// call into it.
		activity = (SelfDiagnoseActivity)getActivity();

		bodyImage.setOnTouchListener(this);

		// The starting figure comes from the "setting_sex" preference, defaulting to SEX_MALE; a
		// value outside SEX_* leaves the image and click map unset.
		currentType = getActivity().getSharedPreferences("setting_infos", Activity.MODE_PRIVATE)
				.getInt("setting_sex", SEX_MALE);

		// Runs before the radio listener is attached, so its setChecked call does not reach
		// onCheckedChanged.
		setCurrentType(currentType);
		flipButton.setOnClickListener(this);
		sexGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if(hospitalId != null){
			outState.putString("hospitalId", hospitalId);
		}

	}

	@Override
	public void onDestroyView() {
		// Drops pending delayed touch messages so they cannot act on views that no longer exist.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * Down highlights the first part under the finger. Up looks the parts up again and sends them
	 * to the handler after 300 ms. Cancel only hides the highlight after 300 ms. Returning true
	 * consumes the gesture, so the up event still arrives.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v instanceof ImageView) {
			ImageView imageView = (ImageView) v;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				event.offsetLocation(0, 0);

				if (clickArea != null) {
					// Only the first part found is used, both for the highlight and, later, for
					// the selection.
					List<Part> parts = clickArea.findPartsAt(imageView, event);
					if (parts != null && parts.size() > 0) {
						highlightImage.setImageBitmap(BitmapFactory
								.decodeResource(getResources(),
										partImageIds[parts.get(0).getIndex()]));
						highlightImage.setVisibility(View.VISIBLE);
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				if (clickArea != null) {
					// Parts are looked up again at the release point, so the selection follows
					// where the finger lifts, not where it went down.
					List<Part> parts = clickArea.findPartsAt(imageView, event);
					handler.sendMessageDelayed(
							handler.obtainMessage(1, parts), 300L);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				handler.sendMessageDelayed(handler.obtainMessage(0), 300L);
				break;
			default:
				break;
			}
		}
		return true;
	}
	
	/**
	 * true: changes currentType from SEX_x to STEP_x, shows that figure's start image, hides the
	 * radios, turns the flip button into a back button and loads the map (side, 3) with side 0, 1
	 * or 2. If currentType is not a SEX_* value, only the button, the radios and a side-0 map
	 * change. false: maps STEP_x back to SEX_x and lets setCurrentType restore the whole figure.
	 */
	private void setPartMode(boolean part){
		inPartMode = part;
		int side = 0;
		if (part){
			if (currentType == SEX_MALE){
				currentType = STEP_MALE;
				side = 0;
				bodyImage.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.male_part_start));
				// inPartMode was set first, so onCheckedChanged ignores this setChecked.
				maleRadio.setChecked(true);
			} else if (currentType == SEX_FEMALE){
				currentType = STEP_FEMALE;
				side = 1;
				bodyImage.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.female_part_start));
				femaleRadio.setChecked(true);
			} else if (currentType == SEX_CHILD){
				currentType = STEP_CHILD;
				side = 2;
				bodyImage.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.child_male_status1));
				childRadio.setChecked(true);
			}
			flipButton.setBackgroundResource(R.drawable.back_button_selector);
			sexGroup.setVisibility(View.INVISIBLE);
			
			clickArea = null;
			// Part mode always passes 3 as the second argument, unlike the 0 to 2 used for whole
			// figures.
			clickArea = PartFactory.loadClickArea(getActivity(),
					side,3);
		}else {
			if (currentType == STEP_MALE){
				currentType = SEX_MALE;
				Log.d("TAG","step1");
			} else if (currentType == STEP_FEMALE){
				currentType = SEX_FEMALE;
				Log.d("TAG","step2");
			} else if (currentType == STEP_CHILD){
				currentType = SEX_CHILD;
				Log.d("TAG","step3");
			}
			flipButton.setBackgroundResource(R.drawable.flip_selector);
			sexGroup.setVisibility(View.VISIBLE);
			overlayImage.setVisibility(View.GONE);
			
			// Also reloads the whole-figure image and map and clears inPartMode.
			setCurrentType(currentType);
		}
	}

	@Override
	public void onClick(View v) {

		// In part mode the flip button acts as back; otherwise it toggles front and back and
		// redraws at once, without DisplayNextView's animation.
		switch (v.getId()) {
			case R.id.flip_button:
				if (inPartMode){
					setPartMode(false);
				}else {
					frontSide = !frontSide;
					setCurrentType(currentType);
				}
				break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Ignored in part mode. A new figure always starts from the front, and the activity is
		// told to refresh through updateBodyView.
		if (!inPartMode) {
			switch (checkedId) {
				case R.id.male_radio:
					currentType = SelfDiagnosePicFragment.SEX_MALE;
					break;
				case R.id.female_radio:
					currentType = SelfDiagnosePicFragment.SEX_FEMALE;
					break;
				case R.id.child_radio:
					currentType = SelfDiagnosePicFragment.SEX_CHILD;
					break;
			}

			// 同步图片组件
			frontSide = true;
			setCurrentType(currentType);

            activity.updateBodyView();
		}
	}

	/** Shows the figure of the given SEX_* type. */
	public void setSelectedIndex(int index) {
		setCurrentType(index);
	}

	/**
	 * For a SEX_* value it shows the front or back image according to frontSide, checks the
	 * matching radio and loads its click map. For any other value only the shared steps run: the
	 * flip button, visible radios, inPartMode false and setPicType.
	 */
	public void setCurrentType(int type) {
		this.currentType = type;

		if (type == SEX_MALE) {
			setSideImages(R.drawable.male_status1, R.drawable.male_status2);
			maleRadio.setChecked(true);
		} else if (type == SEX_FEMALE) {
			setSideImages(R.drawable.female_status1, R.drawable.female_status2);
			femaleRadio.setChecked(true);
		} else if (type == SEX_CHILD) {
			setSideImages(R.drawable.child_status1, R.drawable.child_status2);
			childRadio.setChecked(true);
		}
		flipButton.setBackgroundResource(R.drawable.flip_selector);
		sexGroup.setVisibility(View.VISIBLE);
		inPartMode = false;

        activity.setPicType(type);
	}

	/**
	 * Returns 0 for the front and 1 for the back; this is PartFactory's side argument.
	 */
	private int getSideIndex() {
		return frontSide ? 0 : 1;
	}

	/**
	 * Example: SEX_FEMALE shown from the back loads female_status2 and the map for side 1, figure
	 * 1.
	 */
	private void setSideImages(int front, int back) {
		if (frontSide) {
			bodyImage.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), front));
		} else {
			bodyImage.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), back));
		}

		int side = getSideIndex();
		clickArea = null;
		clickArea = PartFactory.loadClickArea(getActivity(),
				side, currentType-1);
	}
	
	/**
	 * Wraps the touched Part as a BodyPart, turning its numeric id into a string, before handing
	 * it to the activity.
	 */
	private void selectPart(Part p){
		BodyPart part = new BodyPart();
		part.id = "" + p.getId();
		part.name = p.getName();
		activity.selectBodyPart(part);
	}
}
