/*
 * Click handler bound to one day cell of an OrderWeekView by its index. It asks the row's listener
 * for the checked total before toggling. It refuses to check another cell once the listener
 * reports 10 or more, showing a short toast instead. It reports every accepted toggle together
 * with the matching OrderTime.
 */
package com.talvetor.talriro.search;

import android.view.View;
import android.widget.Toast;

class OrderWeekView$OrderTimeClick implements View.OnClickListener {
    final OrderWeekView weekView;
    private int position;

    public OrderWeekView$OrderTimeClick(OrderWeekView weekView, int position) {
        this.weekView = weekView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click does nothing, and the cell does not toggle either.
        if (weekView.checkChangedListener != null) {
            OrderTimeView view = weekView.getDayView(position);
            // Unchecking is never blocked; only checking a new cell is refused at the cap.
            if (!view.isChecked()
                    && weekView.checkChangedListener.getCheckedCount() >= 10) {
                Toast.makeText(weekView.context, "\u9009\u62E9\u7684\u65E5\u671F\u5DF2\u8FBE\u5230\u4E0A\u9650",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            view.toggle();
            weekView.checkChangedListener.onCheckChanged(view.isChecked(),
                    weekView.times.get(position));
        }
    }
}
