/*
 * A square checkable cell that shows one day's weekday and date label on two lines. It inflates
 * its own child layout and takes its initial checked state from XML. setChecked keeps the
 * background and text colour in step with that state. setDate maps an OrderTime's status and
 * availability onto the checked state.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class OrderTimeView extends LinearLayout implements View.OnClickListener, Checkable {


    private LayoutInflater inflater;

    private TextView timeText;


    /**
     * 标识当前是否选中
     */
    private boolean checked = false;

    private Resources resources;

    public OrderTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        resources = context.getResources();

        // 使用自定义资源
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderTimeView);

        if (typedArray != null) {
            // Index 0 is the first attribute of the OrderTimeView styleable. If it is absent, the
            // cell starts unchecked.
            checked = typedArray.getBoolean(0, false);
        }

        initView();

        // Applied directly because setChecked does nothing when the state is unchanged, and
        // checked already holds the XML value.
        setBackgroundResource(checked ? R.drawable.order_time_checked : R.drawable.order_time_unchecked);
        updateTextColor();
    }

    private void initView() {

        View view = inflater.inflate(R.layout.order_time_view, null);

        timeText = (TextView) view.findViewById(R.id.time);

        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        setOnClickListener(this);
    }

    /**
     * 设置日期，包括日期label和是否可预约
     */
    public void setDate(OrderTime r) {
        timeText.setText(r.getWeekday() + "\n" + r.getDateLabel());

        // Status 0 takes the day's availability, 1 checks the cell, and 2 or any other value
        // unchecks it. Example: an available day with status 2 shows unchecked.
        if(r.getStatus() == 0){
            setChecked(r.isAvailable());
        } else {
            setChecked(r.getStatus() == 1 ?true:false);
        }


    }

    @Override
    public void setChecked(boolean newStatus) {

        // Calls with the current state change nothing.
        if (checked != newStatus) {

            checked = newStatus;

            if (checked) {
                setBackgroundResource(R.drawable.order_time_checked);
            } else {
                setBackgroundResource(R.drawable.order_time_unchecked);
            }

            updateTextColor();
        }
    }

    /**
     * 更新文字颜色
     */
    private void updateTextColor() {
        if (checked) {
            timeText.setTextColor(resources.getColor(R.color.white));
        } else {
            timeText.setTextColor(resources.getColor(R.color.gray_deep));
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void onClick(View v) {

    }

    // 高度与宽度相同
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is never read, so layout_height has no effect here.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
