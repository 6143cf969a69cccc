/*
 * Tilts a view about its X axis with a camera rotation from fromDegrees to toDegrees over 500 ms,
 * pivoting on (pivotX, pivotY). Both angles default to 2 degrees, so the tilt stays fixed unless
 * the setters change them.
 */
package com.talvetor.talriro.doctor.apply.phone;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotationAnim extends Animation implements Animation.AnimationListener {

	float toDegrees = 2.0f;
	float fromDegrees = 2.0f;
	float pivotX = 400;
	float pivotY = 0;

	private Camera camera = new Camera();

	public RotationAnim() {
		setDuration(500);
		setFillAfter(true);// 动画效果执行完毕后，View对象保留在终止的位置（这里相当于恢复到原始的位置），是否让View保留在终止状态。
	}

	public void setToDegrees(float toDegrees) {
		this.toDegrees = toDegrees;
	}

	public void setFromDegrees(float fromDegrees) {
		this.fromDegrees = fromDegrees;
	}

	public void setPivotX(float pivotX) {
		this.pivotX = pivotX;
	}

	public void setPivotY(float pivotY) {
		this.pivotY = pivotY;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);
		final Matrix matrix = transformation.getMatrix();
		// save and restore bracket the rotation, so each frame starts from an untransformed camera
		// instead of adding to the last angle.
		camera.save();
		// messageDegrees为变化的角度
		final float degrees = fromDegrees
				+ (toDegrees - fromDegrees) * interpolatedTime;
		// With fromDegrees 0 and toDegrees 90, at interpolatedTime 0.5 the angle is 45 degrees.
		camera.rotateX(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the pivot to the origin before and back after makes the turn happen about
		// (pivotX, pivotY).
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
