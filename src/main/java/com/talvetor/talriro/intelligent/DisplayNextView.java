/*
 * Finishes the first half of the body-image flip: it posts SwapViews to rotate the image back in
 * from -90 degrees, then toggles the fragment's shown side.
 */
package com.talvetor.talriro.intelligent;

import android.view.animation.Animation;

final class DisplayNextView implements Animation.AnimationListener {
	
    SelfDiagnosePicFragment fragment;

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
         fragment.bodyImage.post(new SwapViews(fragment));
        
         // 修改状态数值 更新触屏区域图片
     fragment.frontSide = !fragment.frontSide;
     // setCurrentType reads the toggled frontSide, so this reloads the image and click map for the
     // other side.
     fragment.setCurrentType(fragment.currentType);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
