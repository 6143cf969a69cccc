/*
 * Builds a filter panel with three groups of check boxes (consult type, doctor academic title and
 * level), laid out four per row, each with a text view that summarises the current choice. Consult
 * type and level behave as single-choice groups through checkOnly. Titles allow several choices,
 * and index 0 is a '不限' entry that excludes the others. The constructor builds the level group
 * plus placeholder groups, setFilterData rebuilds the consult type and title groups once from real
 * lists, and restoreSelection re-applies earlier choices. The confirm button reports the current
 * selection to the listener, while the reset button only asks the listener to reset.
 */
package com.talvetor.talriro.consult.home.expert;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会诊专家-筛选_View
 * 
 */
public class ConsultExpertListPopupScreeningView extends LinearLayout {

	/**
	 * Callbacks raised by the panel's buttons: onFilterChanged comes from the confirm button with
	 * the selected values and their names, and onReset comes from the reset button, which changes
	 * no state in this view.
	 */
	public interface IItemChangeListener {
		public void onFilterChanged(int consultType, String consultTypeName, ArrayList<Integer> doctorTitle, ArrayList<String> doctorTitleName, int level,
				String levelName);

		public void onReset();
	}

	IItemChangeListener listener;

	// 数据
	int[] levelTextIds = { R.string.consult_expert_list_popup_level_0, R.string.consult_expert_list_popup_level_1 };
	/**
	 * Paired by index with levelTextIds. Each value is also set as the view id of its level check
	 * box, which is how findCheckedIndex matches levelValue to a box.
	 */
	int[] levelValues = { -1, 33 };
	List<ConsultExpertDynamicFilterEntity.ConsultTypeEntity> consultTypes = new ArrayList<ConsultExpertDynamicFilterEntity.ConsultTypeEntity>();
	List<ConsultExpertDynamicFilterEntity.AcademicTitleEntity> academicTitles = new ArrayList<ConsultExpertDynamicFilterEntity.AcademicTitleEntity>();
	// 当前选择值 ,默认值
	int consultTypeId = -100;
	/**
	 * Name shown for consultTypeId. The starting id of -100 matches no box id, so the first build
	 * falls back to the entry at index 0 and sets both fields from it.
	 */
	String consultTypeName;
	/**
	 * One flag per academicTitles entry, in the same order as doctorTitleBoxes. After
	 * setItemCheckForDoctorTitle runs, flag 0 is true exactly when no other flag is.
	 */
	boolean[] doctorTitleChecked;

	/**
	 * Starts at -1, which equals the view id of the first level box, so the first level is
	 * selected initially.
	 */
	int levelValue = -1;
	String levelName;

	// 界面 元素 for consultTypeView,doctorTitleView只显示文本，无选择功能。
	TextView consultTypeView;
	private LinearLayout consultTypeLayout;
	CheckBox[] consultTypeBoxes;
	private CheckBox[] doctorTitleBoxes;
	private TextView doctorTitleView;
	private LinearLayout doctorTitleLayout;
	TextView levelView;
	CheckBox[] levelBoxes;

	public ConsultExpertListPopupScreeningView(Context context) {
		super(context);
		initView();
	}

	public void setItemChangeListener(IItemChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the placeholder groups built in the constructor with the given consult types and
	 * titles. Only the first call has an effect because of the loaded flag.
	 */
	public void setFilterData(List<ConsultExpertDynamicFilterEntity.ConsultTypeEntity> consultTypeList,
			List<ConsultExpertDynamicFilterEntity.AcademicTitleEntity> academicTitleList) {
		if (loaded) {
			return;
		}
		loaded = true;
		// The lists are kept as given, so addDefaultItems inserts the id -1 entry at the front of
		// the caller's own list objects. Null lists become empty ones, leaving only that default
		// entry.
		this.consultTypes = consultTypeList;
		this.academicTitles = academicTitleList;
		if (this.consultTypes == null) {
			this.consultTypes = new ArrayList<ConsultExpertDynamicFilterEntity.ConsultTypeEntity>();
		}
		if (this.academicTitles == null) {
			this.academicTitles = new ArrayList<ConsultExpertDynamicFilterEntity.AcademicTitleEntity>();
		}
		addDefaultItems();
		// Rebuilding recreates the boxes and title flags. consultTypeId is -1 after the
		// constructor's build, so the default entry stays selected.
		buildFilterViews();

	}

	/**
	 * 恢复咨询类型、医生职称与级别的选择状态
	 */
	public void restoreSelection(int consultType, ArrayList<Integer> doctorTitle, int level) {
		this.consultTypeId = consultType;
		// An id with no matching entry falls back to index 0. For example, consultType 7 with no
		// entry whose id is 7 selects the first entry and stores its id instead of 7.
		int configTypeIndex = 0;
		for (int i = 0; i < consultTypes.size(); i++) {
			if (consultTypeId == consultTypes.get(i).getId()) {
				configTypeIndex = i;
				break;
			}
		}
		this.consultTypeId = consultTypes.get(configTypeIndex).getId();
		this.consultTypeName = consultTypes.get(configTypeIndex).getName();
		consultTypeView.setText(consultTypeName);
		checkOnly(consultTypeBoxes, configTypeIndex);

		// for doctor title restore
		for (int i = 0; i < doctorTitleChecked.length; i++) {
			doctorTitleChecked[i] = false;
		}
		// Each requested id checks every title with that id, and ids with no match are ignored. An
		// empty list leaves all flags false, which setItemCheckForDoctorTitle turns into the '不限'
		// entry.
		for (int i = 0; i < doctorTitle.size(); i++) {
			int value = doctorTitle.get(i);
			for (int j = 0; j < this.academicTitles.size(); j++) {
				if (value == academicTitles.get(j).getId()) {
					doctorTitleChecked[j] = true;
				}
			}
		}
		setItemCheckForDoctorTitle(doctorTitleChecked);

		// for level restore
		this.levelValue = level;
		// Same fallback for level: 33 maps to index 1, and any value not in levelValues maps to
		// index 0.
		int configureIndex = 0;
		for (int i = 0; i < levelValues.length; i++) {
			if (levelValue == levelValues[i]) {
				configureIndex = i;
				break;
			}
		}
		this.levelValue = levelValues[configureIndex];
		this.levelName = getContext().getString(levelTextIds[configureIndex]);
		levelView.setText(levelName);
		checkOnly(levelBoxes, configureIndex);
	}

	/**
	 * Set by the first setFilterData call; later calls return before touching the lists or views.
	 */
	private boolean loaded = false;

	/**
	 * 增加不限
	 */
	private void addDefaultItems() {
		// Puts an entry with id -1 at index 0 of both lists. Title handling reads index 0 of the
		// boxes and flags without a size check, so this runs before each buildFilterViews.
		ConsultExpertDynamicFilterEntity.ConsultTypeEntity e0 = new ConsultExpertDynamicFilterEntity.ConsultTypeEntity();
		e0.setId(-1);
		e0.setName("不限");
		consultTypes.add(0, e0);
		ConsultExpertDynamicFilterEntity.AcademicTitleEntity e1 = new ConsultExpertDynamicFilterEntity.AcademicTitleEntity();
		e1.setId(-1);
		e1.setName("不限");
		academicTitles.add(0, e1);
	}

	private void initView() {

		// The layout is inflated without a parent and then added to this view below with
		// MATCH_PARENT in both directions.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.consult_expert_popup_filter, null);

		// 以下控件已经确定内容
		consultTypeView = (TextView) v.findViewById(R.id.popup_ct_typeView);
		doctorTitleView = (TextView) v.findViewById(R.id.popup_ct_doctortitleView);
		levelView = (TextView) v.findViewById(R.id.popup_ct_levelView);
		v.findViewById(R.id.confirmBtn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Collects the id and name of each checked title in list order; when the '不限'
					// entry is checked, the lists hold only its id -1 and name. The i < size test
					// skips flags beyond the list's length.
					ArrayList<Integer> doctorTitleId = new ArrayList<Integer>();
					ArrayList<String> doctorTitleName = new ArrayList<String>();
					for (int i = 0; i < doctorTitleChecked.length; i++) {
						if (doctorTitleChecked[i] && i < academicTitles.size()) {
							doctorTitleId.add(academicTitles.get(i).getId());
							doctorTitleName.add(academicTitles.get(i).getName());
						}
					}
					listener.onFilterChanged(consultTypeId, consultTypeName, doctorTitleId, doctorTitleName, levelValue, levelName);
				}
			}
		});
		v.findViewById(R.id.resetBtn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onReset();
				}
			}
		});
		addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 固定
		levelBoxes = createCheckBoxes(levelTextIds, levelValues, new OnClickListener() {

			@Override
			public void onClick(View v) {
				int index = 0;
				try {
					index = (Integer) v.getTag();
				} catch (Exception e) {
				}
				// The tag holds the box's position from createCheckBoxes, and a missing or
				// non-Integer tag leaves index 0. The click stores value and name, updates the
				// summary and keeps only this box checked.
				int textIdLength = levelTextIds.length < levelValues.length ? levelTextIds.length : levelValues.length;
				if (index < 0 || index > textIdLength) {
					return;
				}
				levelValue = levelValues[index];
				levelName = getContext().getString(levelTextIds[index]);
				levelView.setText(levelName);
				checkOnly(levelBoxes, index);
			}
		});
		LinearLayout levelLayout = (LinearLayout) v.findViewById(R.id.popup_ct_levelGridLayout);
		// findCheckedIndex also places the level boxes into the grid, and it returns the position
		// of the box whose id equals levelValue; with the initial -1 that is index 0.
		int checkIndex = findCheckedIndex(levelLayout, levelBoxes, levelValue);
		if (checkIndex >= 0 && checkIndex < levelValues.length) {
			levelValue = levelValues[checkIndex];
			levelName = getContext().getString(levelTextIds[checkIndex]);
			levelView.setText(levelName);
		} else {
			levelValue = levelValues[0];
			levelName = getContext().getString(levelTextIds[0]);
			levelView.setText(levelName);
		}

		consultTypeLayout = (LinearLayout) v.findViewById(R.id.popup_ct_typeGridLayout);
		doctorTitleLayout = (LinearLayout) v.findViewById(R.id.popup_ct_doctortitleGridLayout);

		// Both lists are still empty here, so this builds groups holding only the default entries
		// until setFilterData supplies data.
		addDefaultItems();
		buildFilterViews();
	}

	private void buildFilterViews() {
		consultTypeBoxes = createConsultTypeBoxes(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int index = 0;
				try {
					index = (Integer) v.getTag();
				} catch (Exception e) {
				}

				final int textIdLength = consultTypes.size();
				if (index < 0 || index > textIdLength) {
					return;
				}
				consultTypeId = consultTypes.get(index).getId();
				consultTypeName = consultTypes.get(index).getName();
				consultTypeView.setText(consultTypeName);
				checkOnly(consultTypeBoxes, index);
			}
		});
		// Lays the boxes out and checks the one whose id equals consultTypeId. If none matches,
		// the first entry is selected and checked explicitly.
		int checkIndex = findCheckedIndex(consultTypeLayout, consultTypeBoxes, consultTypeId);
		if (checkIndex >= 0 && checkIndex < consultTypes.size()) {
			consultTypeId = consultTypes.get(checkIndex).getId();
			consultTypeName = consultTypes.get(checkIndex).getName();
			consultTypeView.setText(consultTypeName);
		} else if (consultTypes.size() > 0) {
			consultTypeId = consultTypes.get(0).getId();
			consultTypeName = consultTypes.get(0).getName();
			consultTypeView.setText(consultTypeName);
			checkOnly(consultTypeBoxes, 0);
		}

		doctorTitleBoxes = createAcademicTitleBoxes(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int index = 0;
				try {
					index = (Integer) v.getTag();
				} catch (Exception e) {
				}

				final int textIdLength = academicTitles.size();
				if (index < 0 || index > textIdLength) {
					return;
				}
				// Clicking '不限' sets its flag, and setItemCheckForDoctorTitle then clears every
				// other title. Clicking another title toggles it, and turning it on also clears
				// '不限'. Turning off the last selected title lets setItemCheckForDoctorTitle
				// re-select '不限'.
				if (index == 0) {
					// 若选择了无限制，就表示清楚所有的选择
					doctorTitleChecked[0] = true;
				} else {
					if (doctorTitleChecked[index]) {
						doctorTitleChecked[index] = false;
					} else {
						doctorTitleChecked[index] = true;
						doctorTitleChecked[0] = false;
					}
				}
				setItemCheckForDoctorTitle(doctorTitleChecked);
			}
		});

		// fill content
		doctorTitleChecked = fillCheckBoxes(doctorTitleLayout, doctorTitleBoxes, new ArrayList<Integer>());
		boolean haveSelect = false;
		for (int i = 0; i < doctorTitleChecked.length; i++) {
			StringBuffer sb = new StringBuffer();
			if (doctorTitleChecked[i]) {
				sb.append(academicTitles.get(i).getName()).append(" ");
				haveSelect = true;
			}
			doctorTitleView.setText(sb.toString());
		}
		if (!haveSelect) {
			// 都没有选择表示不限
			doctorTitleChecked[0] = true;
			doctorTitleBoxes[0].setChecked(true);
			doctorTitleView.setText(academicTitles.get(0).getName());
		}

	}

	/**
	 * Lays the boxes out with value as the only selected id, and returns the first position whose
	 * box id equals value, or -1.
	 */
	private int findCheckedIndex(LinearLayout parentView, CheckBox[] views, int value) {
		ArrayList<Integer> valueList = new ArrayList<Integer>();
		valueList.add(value);
		boolean[] haveClickRecord = fillCheckBoxes(parentView, views, valueList);
		// 确定初始值
		for (int i = 0; i < haveClickRecord.length; i++) {
			if (haveClickRecord[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * fill the CheckBox in grid style
	 * 
	 * @param parentView
	 *            the view that place the check-boxs
	 * @param checkboxes
	 *            the check that was put into the view
	 * @param values
	 *            the value that check-box will recording the choices
	 */
	private boolean[] fillCheckBoxes(LinearLayout parentView, CheckBox[] checkboxes, ArrayList<Integer> values) {
		LinearLayout lineLayout = null;

		// Clears the parent first, so each call re-lays the same box objects. A box is checked
		// when its view id is in values, and the returned flags follow the order of checkboxes.
		int maxCount = checkboxes.length;
		boolean[] haveClickRecord = new boolean[maxCount];

		int countPerLine = 4;

		parentView.removeAllViews();
		lineLayout = getLineLayout();
		parentView.addView(lineLayout);

		int pos = 0;// pos in line;
		for (int i = 0; i < maxCount; i++, pos++) {

			if (pos >= countPerLine) {
				lineLayout = getLineLayout();
				parentView.addView(lineLayout);
				pos = 0; // reset position
			}

			CheckBox box = checkboxes[i];

			LayoutParams prm = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
			prm.weight = 1.0f;
			prm.leftMargin = (pos != 0 ? (int) getContext().getResources().getDimension(R.dimen.consult_expert_filter_view_item_margin_left) : 0);
			if (containsId(box.getId(), values)) {
				haveClickRecord[i] = true;
				box.setChecked(true);
			} else {
				haveClickRecord[i] = false;
				box.setChecked(false);
			}

			lineLayout.addView(box, prm);
		}

		// fill empty take the position if necessary
		int lastLineEmpryCount = maxCount % countPerLine;
		lastLineEmpryCount = countPerLine - lastLineEmpryCount;
		if (lastLineEmpryCount > 0 && lastLineEmpryCount < countPerLine) {
			// add empty view
			for (int i = 0; i < lastLineEmpryCount; i++) {
				CheckBox box = getCheckBox();
				LayoutParams prm = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
				prm.weight = 1.0f;
				prm.leftMargin = (int) getContext().getResources().getDimension(R.dimen.consult_expert_filter_view_item_margin_left2);
				box.setVisibility(View.INVISIBLE);
				lineLayout.addView(box, prm);
			}
		}
		return haveClickRecord;
	}

	private boolean containsId(int value, ArrayList<Integer> values) {
		if (values == null || values.size() == 0) {
			return false;
		}
		for (int i = 0; i < values.size(); i++) {
			// -2 remains when an element cannot be read as an int, such as a null entry, so that
			// element matches only a box id of -2.
			int item = -2;
			try {
				item = values.get(i);
			} catch (Exception e) {
			}
			if (value == item) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Row container: full width, horizontal, with a top margin that spaces the rows apart.
	 */
	private LinearLayout getLineLayout() {
		LinearLayout ll = new LinearLayout(getContext());
		LayoutParams prm1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		prm1.topMargin = (int) getContext().getResources().getDimension(R.dimen.consult_expert_filter_view_item_margin_left2);
		ll.setLayoutParams(prm1);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		return ll;
	}

	// create a group check-box with same listener
	private CheckBox[] createCheckBoxes(int[] textIds, int[] viewIds, OnClickListener listener) {

		// Creates only as many boxes as the shorter array. The tag records the position used by
		// the click handlers, and the view id carries the value.
		int length = textIds.length < viewIds.length ? textIds.length : viewIds.length;
		CheckBox[] checkBoxes = new CheckBox[length];

		for (int i = 0; i < length; i++) {
			CheckBox box = getCheckBox();
			box.setText(textIds[i]);
			box.setId(viewIds[i]);
			box.setTag(i);// 记载坐标
			box.setOnClickListener(listener);
			checkBoxes[i] = box;
		}
		return checkBoxes;
	}

	private CheckBox[] createConsultTypeBoxes(OnClickListener listener) {
		int length = consultTypes.size();
		CheckBox[] checkBoxes = new CheckBox[length];

		for (int i = 0; i < length; i++) {
			CheckBox box = getCheckBox();
			box.setText(consultTypes.get(i).getName());
			// The entity id becomes the view id, which findCheckedIndex and containsId compare
			// against the selected values.
			box.setId(consultTypes.get(i).getId());
			box.setTag(i);// 记载坐标
			box.setOnClickListener(listener);
			checkBoxes[i] = box;
		}
		return checkBoxes;
	}

	private CheckBox[] createAcademicTitleBoxes(OnClickListener listener) {
		int length = academicTitles.size();
		CheckBox[] checkBoxes = new CheckBox[length];

		for (int i = 0; i < length; i++) {
			CheckBox box = getCheckBox();
			box.setText(academicTitles.get(i).getName());
			box.setId(academicTitles.get(i).getId());
			box.setTag(i);// 记载坐标
			box.setOnClickListener(listener);
			checkBoxes[i] = box;
		}
		return checkBoxes;
	}

	private CheckBox getCheckBox() {
		CheckBox box = new CheckBox(getContext());
		int ph = DisplayUtil.dip2px(getContext(), 5);
		box.setPadding(0, ph, 0, ph);
		box.setTextColor(getContext().getResources().getColorStateList(R.color.color_item_left));
		box.setTextSize(14);
		box.setGravity(Gravity.CENTER);
		box.setButtonDrawable(2131492990);
		box.setBackgroundResource(R.drawable.consult_search_bg);
		return box;
	}

	/**
	 * Makes the boxes and the summary text agree with the flags, and normalizes the flags in
	 * place: '不限' clears all others, and having no other selection forces '不限'. For example, flags
	 * {false, true, false, true} check boxes 1 and 3 and show their names followed by two spaces
	 * each.
	 */
	final void setItemCheckForDoctorTitle(boolean[] checked) {
		if (checked[0]) {
			// 选择不限时
			doctorTitleBoxes[0].setChecked(true);
			for (int i = 1; i < checked.length; i++) {
				checked[i] = false;
				doctorTitleBoxes[i].setChecked(false);
			}
			doctorTitleView.setText(academicTitles.get(0).getName());
		} else {
			StringBuffer sb = new StringBuffer();
			boolean haveSelect = false;
			for (int i = 1; i < checked.length; i++) {
				if (checked[i]) {
					sb.append(academicTitles.get(i).getName()).append("  ");
					doctorTitleBoxes[i].setChecked(true);
					haveSelect = true;
				} else {
					doctorTitleBoxes[i].setChecked(false);
				}
			}
			doctorTitleView.setText(sb.toString());
			if (haveSelect) {
				checked[0] = false;
				doctorTitleBoxes[0].setChecked(false);
			} else {
				checked[0] = true;
				doctorTitleBoxes[0].setChecked(true);
				doctorTitleView.setText(academicTitles.get(0).getName());
			}
		}
	}

	/**
	 * Checks the box at pos and unchecks the rest; a pos outside the array unchecks all of them.
	 */
	private void checkOnly(CheckBox[] checkBox, int pos) {
		int length = checkBox.length;
		for (int i = 0; i < length; i++) {
			if (i == pos) {
				checkBox[i].setChecked(true);
			} else {
				checkBox[i].setChecked(false);
			}
		}
	}

}
