/*
 * Image overlay that steps through two guide pictures. showGuide shows the first and sets step 1,
 * a tap switches to the second, and the next tap hides the overlay. It starts gone, aligns its
 * picture to the bottom end, and paints a translucent black band over the area above the picture.
 */
package com.talvetor.talriro.doctor.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.talvetor.talriro.R;

public class DoctorHomeGuideLayout extends ImageView implements View.OnClickListener {

	private Paint paint;
	private RectF rect;
	private int step;

	public DoctorHomeGuideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		setVisibility(View.GONE);
		setScaleType(ImageView.ScaleType.FIT_END);

		paint = new Paint();
		// The alpha byte 0xae makes the black band partly transparent.
		paint.setColor(0xae000000);
		rect = new RectF(0, 0, 0, 0);
	}

	public void showGuide() {
		setImageResource(R.drawable.bg_doctor_home_guide_1);
		setVisibility(View.VISIBLE);
		step = 1;
	}

	@Override
	public void onClick(View v) {
		if (step == 1) {
			setImageResource(R.drawable.bg_doctor_home_guide_2);
			step = 2;
		} else if (step == 2) {
			setVisibility(View.GONE);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		rect.left = 0;
		rect.right = w;
		rect.top = 0;
		// The band height is the view height minus the width scaled by 820/720. For example, w
		// 1080 and h 1920 give 1920 - 1230 = 690.
		rect.bottom = h - w * 820f / 720f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The band is drawn after the picture, so it lies on top of anything the picture covers.
		canvas.drawRect(rect, paint);
	}

}
