/*
 * Pull-to-refresh header that passes the drag distance to a CircleView for rotation and switches
 * the status text once the drag passes a threshold. isReadyToRefresh reports the flag that onPull
 * sets, and reset and startRefreshing move the circle and the text to their idle and refreshing
 * states.
 */
package com.talvetor.talriro.common.view.pullrefresh;

import android.content.Context;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class CircleLoading extends LoadingAnim {

    private CircleView circleView;
    private TextView statusText;

    private boolean readyToRefresh;
    private int threshold = -1;

    public CircleLoading(Context context) {
        super(context);
        // Built here, as loading_circle holds no views: the circle above the status line, stacked
        // vertically as onLayout places them.
        setOrientation(VERTICAL);
        circleView = new CircleView(context);
        statusText = new TextView(context);
        addView(circleView);
        addView(statusText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loading_circle;
    }

    @Override
    public void onPull(int dragedDistance) {
        circleView.setPullProgress(dragedDistance);

        // −1 marks the threshold as not yet computed; it is computed once, on the first pull, as
        // scale times the header's measured height, e.g. 1.5 × 100 px = 150 px, so setScaleRefresh
        // must be called before that first pull, and later changes are not picked up.
        if (threshold == -1) {
            threshold = (int) (scale * getWrapHeight());
        }

        if (dragedDistance > threshold) { // 达到下拉距离
            statusText.setText(R.string.releast_refresh);
            readyToRefresh = true;
        } else { // 未达到下拉距离
            statusText.setText(R.string.pull_refresh_2);
            readyToRefresh = false;
        }
    }

    @Override
    public void startRefreshing() {
        circleView.startRefresh();
        statusText.setText(R.string.refreshing);
    }

    @Override
    public void reset() {
        readyToRefresh = false;
        circleView.stopRefreshIfAlive();
        statusText.setText(R.string.pull_refresh_2);
    }

    @Override
    public void stopRefreshing() {
        circleView.stopRefresh();
    }

    @Override
    public boolean isReadyToRefresh() {
        return readyToRefresh;
    }

}
