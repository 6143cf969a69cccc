/*
 * Shows a score as five bars filled in turn, each holding up to 20 points, inside a layout kept at
 * a 17:3 width-to-height ratio. init inflates the layout, collects the bars and posts updateSize
 * so it runs once the view may have a size; setScore resizes again before filling the bars.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.DisplayUtil;

public class StartScoreView extends RelativeLayout {

	private View contentView;

	private ProgressBar[] progressBars = new ProgressBar[5];

	public StartScoreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public StartScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StartScoreView(Context context) {
		super(context);
		init();
	}

	private void init() {
		contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.view_start_score, null);
		progressBars[0] = (ProgressBar) contentView.findViewById(R.id.s1);
		progressBars[1] = (ProgressBar) contentView.findViewById(R.id.s2);
		progressBars[2] = (ProgressBar) contentView.findViewById(R.id.s3);
		progressBars[3] = (ProgressBar) contentView.findViewById(R.id.s4);
		progressBars[4] = (ProgressBar) contentView.findViewById(R.id.s5);

		addView(contentView);
		post(new Runnable() {
			
			@Override
			public void run() {
				updateSize();
			}
		});
	}
	
	final void updateSize() {
		int w = getWidth();
		int h = getHeight();
		// Fits the content to the view at 17:3, sizing from whichever side is known or shrinking
		// the side that is too long, with 68×12 dp when neither is known. E.g. 340×30 gives w =
		// 30*17/3 = 170, and 170×60 gives h = 170*3/17 = 30.
		if (w <= 0 && h <= 0) {
			w = DisplayUtil.dip2px(getContext(), 68.0F);
			h = DisplayUtil.dip2px(getContext(), 12.0F);
		} else if (w <= 0) {
			w = h * 17 / 3;
		} else if (h <= 0) {
			h = w * 3 / 17;
		} else if (w > h * 17 / 3) {
			w = h * 17 / 3;
		} else {
			h = w * 3 / 17;
		}
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.width = w;
		lp.height = h;
		contentView.setLayoutParams(lp);
	}
	
	public void setScore(int score) {
		updateSize();
		for (int i = 0; i < 5; i++) {
			if (score > 20) {
				progressBars[i].setProgress(20);
			} else if (score < 0) {
				progressBars[i].setProgress(0);
			} else {
				progressBars[i].setProgress(score);
			}
			// Each bar uses up 20 points, and the fill is clamped to 0..20: a score of 47 gives
			// 20, 20, 7, 0, 0.
			score -= 20;
		}
	}
}
