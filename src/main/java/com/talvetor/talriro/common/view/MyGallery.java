/*
 * A Gallery that lets its selected MyImageView be zoomed and panned. A touch listener handles
 * two-finger pinch, onScroll decides whether a drag pans the image or scrolls the gallery, and
 * onTouchEvent feeds a GestureDetector (double-tap zoom, single-tap click) and snaps the image
 * back vertically on release. Flings are ignored. All handlers refresh the shared selectedImage
 * field from getSelectedView, so they act only when the selected child is a MyImageView.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

public class MyGallery extends Gallery {

    /**
     * Reassigned from getSelectedView at the start of each handler and read by MySimpleGesture.
     */
    MyImageView selectedImage;
    OnClickListener clickListener;
    private GestureDetector gestureDetector;

    public MyGallery(Context context) {
        super(context);
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(new MySimpleGesture(this));
        setOnTouchListener(new OnTouchListener() {
            // Kept across the events of one gesture; ACTION_DOWN resets the baseline distance and
            // takes the image's current scale as the starting scale.
            float startDistance;
            float startScale;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                View selectedView = getSelectedView();
                if (selectedView instanceof MyImageView) {
                    selectedImage = (MyImageView) selectedView;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startDistance = 0;
                        startScale = selectedImage.getScale();
                    }
                    //多点触摸
                    if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
                        // Distance between the first two pointers. The first two-finger move only
                        // records it, and later moves zoom by the ratio: 100 px apart at first and
                        // 150 px now gives 1.5, so a start scale of 0.5 becomes zoomTo(0.75),
                        // clamped by the image.
                        float x = event.getX(0) - event.getX(1);
                        float y = event.getY(0) - event.getY(1);
                        float newDistance = (float) Math.sqrt(x * x + y * y);
                        if (startDistance == 0) { // if event's just begun
                            startDistance = newDistance;
                        } else {
                            float scale = newDistance / startDistance;
                            // getX(1) + x / 2 is the midpoint of the two fingers, so the zoom
                            // stays anchored between them.
                            selectedImage.zoomTo(scale * startScale, event.getX(1) + x / 2, event.getY(1) + y / 2);
                        }
                    }
                }
                // Returns false so the event still reaches the gallery's onTouchEvent and its
                // scrolling and tap detection.
                return false;
            }
        });
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        View selectedView = getSelectedView();
        if (selectedView instanceof MyImageView) {
            selectedImage = (MyImageView) selectedView;

            // Entry 2 of the image matrix is its x translation, the left edge of the scaled image
            // on screen; adding the scaled width gives the right edge.
            float values[] = new float[9];
            selectedImage.getImageMatrix().getValues(values);
            float x_width = selectedImage.getImageWidth() * selectedImage.getScale();
            float y_height = selectedImage.getImageHeight() * selectedImage.getScale();
            // An image that fits the screen in both dimensions never pans, so the drag always
            // scrolls the gallery.
            if ((int) x_width <= selectedImage.getScreenWidth() && (int) y_height <= selectedImage.getScreenHeight()) {
                super.onScroll(e1, e2, distanceX, distanceY);
            } else {

                float left = values[2];
                float right = x_width + left;
                Rect globalVisibleRect = new Rect();
                selectedImage.getGlobalVisibleRect(globalVisibleRect);

                // A positive distanceX means the finger moved left. The gallery scrolls while this
                // child is still shifted right of the screen's left edge, or once the image's
                // right edge is already inside the screen; otherwise the image pans on both axes.
                // A negative distanceX mirrors this, and a distanceX of exactly 0 does neither.
                if (distanceX > 0) {
                    if (globalVisibleRect.left > 0) { //拉向左端时到最左端时
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else if (right < selectedImage.getScreenWidth()) {// 拉向右端时
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else {
                        selectedImage.translateBy(-distanceX, -distanceY);
                    }
                } else if (distanceX < 0) {
                    if (globalVisibleRect.right < selectedImage.getScreenWidth()) { //拉向右端时到最右端时
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else if (left > 0) {// 拉向左端时
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else {
                        selectedImage.translateBy(-distanceX, -distanceY);
                    }
                }
            }
        } else {
            super.onScroll(e1, e2, distanceX, distanceY);
        }
        // Always reports the scroll as not consumed.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returns without calling Gallery's fling, so a fast swipe moves no further than the drag
        // itself.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so double taps and confirmed single taps are
        // recognized alongside scrolling.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                View selectedView = getSelectedView();
                if (selectedView instanceof MyImageView) {
                    selectedImage = (MyImageView) selectedView;
                    float x_width = selectedImage.getImageWidth() * selectedImage.getScale();
                    float y_height = selectedImage.getImageHeight() * selectedImage.getScale();
                    // Snapping happens only when the scaled image is larger than the screen in
                    // both dimensions.
                    if ((int) x_width <= selectedImage.getScreenWidth() || (int) y_height <= selectedImage.getScreenHeight()) {
                    } else {
                        float values[] = new float[9];
                        selectedImage.getImageMatrix().getValues(values);
                        // Entry 5 is the y translation, the top edge. A gap above is closed by
                        // moving up by offsetY, and a gap below is closed by moving down: with a
                        // screen 800 tall, an image 1200 tall and offsetY -500, the bottom sits at
                        // 700, so it animates 100 px down over 200 ms.
                        float offsetY = values[5];
                        float bottom = y_height + offsetY;
                        if (offsetY > 0) { //拉向顶端时到最顶端时
                            selectedImage.animateTranslate(-offsetY, 200);
                        }
                        if (bottom < selectedImage.getScreenHeight()) {// 拉向底端时
                            selectedImage.animateTranslate(selectedImage.getScreenHeight() - bottom, 200);
                        }
                    }
                }
                break;
        }
        // The gallery's own handling still runs, so release also settles its scroll and selection.
        return super.onTouchEvent(event);
    }

    /**
     * Takes this class's two-argument OnClickListener, not View's, and stores it for confirmed
     * single taps.
     */
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //双击
    public static class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
        /**
         * Backs the detector created in the attribute-set constructor and writes the gallery's
         * selectedImage before zooming.
         */
        final MyGallery gallery;

        public MySimpleGesture(MyGallery gallery) {
            this.gallery = gallery;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            View selectedView = gallery.getSelectedView();
            if (selectedView instanceof MyImageView) {
                gallery.selectedImage = (MyImageView) selectedView;
                // Double tap toggles the zoom: above fit-to-screen scale it animates back to that
                // scale, otherwise to the image's maximum zoom. Both animations center on the
                // screen's middle, found by integer halving, and take 200 ms.
                if (gallery.selectedImage.getScale() > gallery.selectedImage.getScaleRate()) {
                    gallery.selectedImage.animateZoom(gallery.selectedImage.getScaleRate(), gallery.selectedImage.getScreenWidth() / 2, gallery.selectedImage.getScreenHeight() / 2, 200);
                } else {
                    gallery.selectedImage.animateZoom(gallery.selectedImage.getMaxZoom(), gallery.selectedImage.getScreenWidth() / 2, gallery.selectedImage.getScreenHeight() / 2, 200);
                }
            }
            // Consumes the double tap so it is not also handled as another gesture.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap is never part of a double tap, so the listener gets the
            // selected view and its position only for a lone tap.
            if(gallery.clickListener != null){
                gallery.clickListener.onClick(gallery.getSelectedView(), gallery.getSelectedItemPosition());
            }
            return false;
        }
    }

    /**
     * A click callback that passes the item position along with the selected view.
     */
    public interface OnClickListener {
        public void onClick(View v, int position);
    }

}
