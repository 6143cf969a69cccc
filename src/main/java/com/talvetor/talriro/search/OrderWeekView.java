/*
 * Horizontal strip of seven OrderTimeView cells inflated from one layout, measured so that each
 * cell is a square one seventh of the available width. setDate binds up to seven OrderTime entries
 * to the cells in order and hides and disables the rest. It also attaches an
 * OrderWeekView$OrderTimeClick to each shown cell. Those handlers read the package-visible
 * context, times and checkChangedListener fields directly, so setDate must run before any click,
 * and a listener must be set for clicks to have any effect.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;

import java.util.List;

public class OrderWeekView extends LinearLayout {
    /**
     * Package-visible so the click handler can build its toast; assigned only after initViews
     * returns.
     */
    Context context;
    /**
     * The list last passed to setDate; click handlers index it by cell position, so it must match
     * what the cells show.
     */
    List<OrderTime> times;
    private LayoutInflater layoutInflater;

    private View contentView;
    /**
     * The seven cells, reached by index only through getDayView.
     */
    private OrderTimeView dayView0;
    private OrderTimeView dayView1;
    private OrderTimeView dayView2;
    private OrderTimeView dayView3;
    private OrderTimeView dayView4;
    private OrderTimeView dayView5;
    private OrderTimeView dayView6;

    OrderWeekView$ICheckChangedListener checkChangedListener;
    /**
     * Side of one square cell in pixels, recorded on each measure pass; it stays 0 until the first
     * measure.
     */
    private int itemHeight;

    public OrderWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);

        layoutInflater = LayoutInflater.from(context);
        initViews();
        this.context = context;
    }

    private void initViews() {
        // Inflated with no parent, so the layout's root params are replaced by the match-width,
        // wrap-height params passed to addView below.
        contentView = layoutInflater.inflate(
                R.layout.widget_week_order_time_content, null);
        dayView0 = (OrderTimeView) contentView.findViewById(R.id.day_time_0);
        dayView1 = (OrderTimeView) contentView.findViewById(R.id.day_time_1);
        dayView2 = (OrderTimeView) contentView.findViewById(R.id.day_time_2);
        dayView3 = (OrderTimeView) contentView.findViewById(R.id.day_time_3);
        dayView4 = (OrderTimeView) contentView.findViewById(R.id.day_time_4);
        dayView5 = (OrderTimeView) contentView.findViewById(R.id.day_time_5);
        dayView6 = (OrderTimeView) contentView.findViewById(R.id.day_time_6);

        LayoutParams lp = new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        addView(contentView, lp);
    }

    public void setDate(List<OrderTime> times) {
        this.times = times;

        // Walks all seven cells, not just the list, so cells left over from a longer earlier list
        // are hidden again; entries past the seventh are never shown.
        for (int i = 0; i < 7; i++) {
            if (i < times.size()) {
                OrderTimeView dayView = getDayView(i);
                dayView.setDate(times.get(i));
                dayView.setVisibility(View.VISIBLE);
                dayView.setClickable(true);

                // A new handler per bind captures index i and reports times.get(i) from whichever
                // list is current when the cell is clicked.
                dayView.setOnClickListener(new OrderWeekView$OrderTimeClick(this, i));
            } else {
                OrderTimeView dayView = getDayView(i);
                // INVISIBLE rather than GONE keeps the empty slot's space, so shown cells keep
                // their column positions.
                dayView.setVisibility(View.INVISIBLE);
                dayView.setClickable(false);
            }
        }
    }

    public void setCheckChangedListener(
            OrderWeekView$ICheckChangedListener checkChangedListener) {
        this.checkChangedListener = checkChangedListener;
    }

    /**
     * Maps 0 to 6 onto the cell fields; any other index matches no case and returns null.
     */
    final OrderTimeView getDayView(int index) {
        OrderTimeView timeView = null;
        switch (index) {
        case 0:
            timeView = dayView0;
            break;
        case 1:
            timeView = dayView1;
            break;
        case 2:
            timeView = dayView2;
            break;
        case 3:
            timeView = dayView3;
            break;
        case 4:
            timeView = dayView4;
            break;
        case 5:
            timeView = dayView5;
            break;
        case 6:
            timeView = dayView6;
            break;
        }

        return timeView;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces an exact size from the given width: with width 1080, height is 1080 / 7 = 154 and
        // the width becomes 154 * 7 = 1078, so integer division can trim up to six pixels.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width / 7;
        itemHeight = height;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(height * 7, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * Cell side from the latest measure pass, or 0 before the first layout.
     */
    public int getItemHeight() {
        return itemHeight;
    }
}
