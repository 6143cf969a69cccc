/*
 * Builds the hospital-list screening popup: one group of toggle boxes for wait time, one for
 * hospital level, and confirm and reset buttons from an inflated layout. Each pair of arrays
 * (string resource, value) becomes CheckBoxes whose id is the value and whose tag is the index.
 * The click listeners read the tag back and write the chosen value and text resource into this
 * view's package-level fields, which the confirm listener then reports. The constructor runs
 * initView, so every view field is ready before setSelection can be called.
 */
package com.talvetor.talriro.appointment.hospital;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.DisplayUtil;

public class HospitalListPopupScreeningView extends LinearLayout {

    // 等待时间选择的相关显示资源
    int[] waittimeTextRes = new int[] { R.string.unlimited, R.string.one_hour, R.string.two_hour, R.string.three_hour };
    /**
     * Paired by index with waittimeTextRes, where -1 goes with the unlimited string. Boxes are
     * built only up to the shorter length of each pair.
     */
    int[] waittimeValues = new int[] { -1, 1, 2, 3 };
    
    // 医院等级选择的相关显示资源
    int[] levelTextRes = new int[] { R.string.unlimited, R.string.first_level_hospital };
    /**
     * Paired by index with levelTextRes; -1 goes with the unlimited string.
     */
    int[] levelValues = new int[] { -1, 33 };

    // 选中的等级筛选
    int selectedLevelTextRes = R.string.unlimited;
    /**
     * The defaults match index 0 of each pair, so initView starts with the unlimited boxes
     * checked.
     */
    int selectedLevel = -1;
    
    // 选中的等待时间筛选
    int selectedWaittimeTextRes = R.string.unlimited;
    int selectedWaittime = -1;
    
    TextView waittimeText;
    CheckBox[] waittimeBoxs;
    
    TextView levelText;
    CheckBox[] levelBoxs;
    
    /**
     * Null until setItemChangeListener is called; confirm and reset clicks are ignored while it is
     * null.
     */
    HospitalListPopupScreeningView$IItemChangeListener itemChangeListener;
    
    public HospitalListPopupScreeningView(Context context) {
        super(context);
        
        initView();
    }
    
    public void setItemChangeListener(HospitalListPopupScreeningView$IItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }
    
    /**
     * Syncs the display from value ids. Each id is looked up in its value array, and the text and
     * box at the matching index are shown. For example, setSelection(2, 33) checks the two-hour
     * box (index 2) and the second level box. The raw ids are stored even when unmatched, while
     * selectedWaittimeTextRes and selectedLevelTextRes are not changed here.
     */
    public void setSelection(int waitTimeId, int level) {
        selectedWaittime = waitTimeId;
        int i = 0;
        for(int n = waittimeValues.length; i < n; i++) {
            if (selectedWaittime == waittimeValues[i]) {
                break;
            }
        }
        // The loop ran off the end, so no value matched; show the first (unlimited) option.
        if (i >= waittimeValues.length) {
            i = 0;
        }
        waittimeText.setText(waittimeTextRes[i]);
        selectCheckBox(waittimeBoxs, i);
        
        selectedLevel = level;
        int j = 0;
        for(int n = levelValues.length; j < n; j++) {
            if (selectedLevel == levelValues[j]) {
                break;
            }
        }
        if (j >= levelValues.length) {
            j = 0;
        }
        levelText.setText(levelTextRes[j]);
        selectCheckBox(levelBoxs, j);
    }
    
    private void initView() {
        // Inflated without a parent and then added below as this view's only child, filling it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.appoint_hospitallist_popup_screening, null);

        // 等待时间
        waittimeText = (TextView)view.findViewById(R.id.hospitallist_popup_screening_waittime_text);
        // 等级
        levelText = (TextView)view.findViewById(R.id.hospitallist_popup_screening_level_text);
        
        view.findViewById(R.id.hospitallist_popup_screening_confirm_btn).setOnClickListener(new HospitalListPopupScreeningView$ConfirmClickListener(this));
        view.findViewById(R.id.hospitallist_popup_screening_reset_btn).setOnClickListener(new HospitalListPopupScreeningView$ResetClickListener(this));
        
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        // The boxes are created after inflation because they go into the layout's two container
        // rows.
        waittimeBoxs = createCheckBoxes(waittimeTextRes, waittimeValues, new HospitalListPopupScreeningView$WaittimeClickListener(this));
        LinearLayout waittimeLayout = (LinearLayout)view.findViewById(R.id.hospitallist_popup_screening_waittime_layout);
        // Checks the box whose id equals the selected value. That value is -1 at construction, so
        // unlimited starts checked.
        fillCheckBoxLayout(waittimeLayout, waittimeBoxs, selectedWaittime);
        
        levelBoxs = createCheckBoxes(levelTextRes, levelValues, new HospitalListPopupScreeningView$LevelClickListener(this));
        LinearLayout levelLayout = (LinearLayout)view.findViewById(R.id.hospitallist_popup_screening_level_layout);
        fillCheckBoxLayout(levelLayout, levelBoxs, selectedLevel);
    }
    
    /**
     * Lays the boxes out in rows of four, each with weight 1 so the columns share the width
     * equally. j counts the column in the current row, and a new row starts after every fourth
     * box. The last row is padded with invisible boxes: the two level boxes get two fillers. The
     * four wait-time boxes give 4 - 0 = 4, which the range check skips, so no fillers are added.
     */
    private void fillCheckBoxLayout(LinearLayout layout, CheckBox[] checkBoxs, int selectedId) {
        int number = checkBoxs.length;
        int line = 0;
        int j = 0;
        LinearLayout lineLayout = getLineLayout();
        layout.addView(lineLayout);
        for(; line < number;) {
            if (j >= 4) {
                j = 0;
                lineLayout = getLineLayout();
                layout.addView(lineLayout);
            }
            
            CheckBox checkBox = checkBoxs[line];
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1F;
            // The first column gets no gap; later columns are spaced by the divider dimension.
            params.leftMargin = j != 0 ? (int)(getContext().getResources().getDimension(R.dimen.divider_height)) : 0;
            // Box ids hold option values, so this compares values, not indexes.
            if (checkBox.getId() == selectedId) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            lineLayout.addView(checkBox, params);
            
            line++;
            j++;
        }
        
        // Empty slots left in the last row; the result is 4 when that row is exactly full.
        int remander = 4 - number % 4;
        if (remander > 0 && remander < 4) {
            for (int i = 0; i < remander; i++) {
                CheckBox checkbox = getCheckBox();
                LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                params.weight = 1F;
                params.leftMargin = (int)(getContext().getResources().getDimension(R.dimen.divider_height));
                // Invisible rather than gone, so the filler still takes its weighted share of the
                // row. It has no listener and is not in the box arrays.
                checkbox.setVisibility(INVISIBLE);
                lineLayout.addView(checkbox, params);
            }
        }
    }
    
    /**
     * Creates one horizontal row spanning the width, spaced from the row above by the divider
     * dimension.
     */
    private LinearLayout getLineLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int)(getContext().getResources().getDimension(R.dimen.divider_height));
        layout.setLayoutParams(params);
        layout.setOrientation(HORIZONTAL);
        return layout;
    }
    
    private CheckBox[] createCheckBoxes(int[] textRes, int[] values, View.OnClickListener listener) {
        
        // Builds only as many boxes as the shorter of the two arrays.
        int count = textRes.length < values.length ? textRes.length : values.length;
        
        CheckBox[] checkBoxs = new CheckBox[count];

        for (int i = 0; i < count; i++) {
            CheckBox checkBox = getCheckBox();
            checkBox.setText(textRes[i]);
            // The id carries the option value for fillCheckBoxLayout, and the tag carries the
            // index for the click listeners.
            checkBox.setId(values[i]);
            checkBox.setTag(i);
            
            checkBox.setOnClickListener(listener);
            checkBoxs[i] = checkBox;
        }
        
        return checkBoxs;
    }
    
    /**
     * Styling shared by option boxes and invisible fillers: 5 dp vertical padding, green selector
     * text colour, centred 14 sp text and a bordered background.
     */
    private CheckBox getCheckBox() {
        CheckBox checkBox = new CheckBox(getContext());
        int padding = DisplayUtil.dpToPx(getContext(), 5f);
        checkBox.setPadding(0, padding, 0, padding);
        checkBox.setTextColor(getContext().getResources().getColorStateList(R.color.button_selector_green));
        checkBox.setTextSize(14F);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setButtonDrawable(2131492990);
        checkBox.setBackgroundResource(R.drawable.button_border_selector);
        return checkBox;
    }
    
    /**
     * 选中指定下标的checkbox
     */
    void selectCheckBox(CheckBox[] checkBoxs, int index) {
        // Checks the box at index and unchecks all others, so each group acts as a single choice.
        // An index outside the array unchecks every box.
        for (int i = 0, j = checkBoxs.length; i < j; i++) {
            if (i == index) {
                checkBoxs[i].setChecked(true);
            } else {
                checkBoxs[i].setChecked(false);
            }
        }
    }
}
