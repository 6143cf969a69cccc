/*
 * Runnable that animates a zoom on the view, reposting itself on the view's handler after each
 * step until done.
 */
package com.talvetor.talriro.hospital.navigation;

// Zooms the view step by step until the duration has passed.
class MyImageView$1
  implements Runnable
{
  MyImageView view;
  float pivotX;
  float pivotY;
  float scaleDelta;
  float duration;
  float startScale;
  long startTime;

  public void run()
  {
    long now = System.currentTimeMillis();
    float elapsed = Math.min(this.duration, (float)(now - this.startTime));
    // scaleDelta is per millisecond: start 1.0, delta 0.002 and duration 500 give scale 2.0 on the
    // last frame.
    float scale = this.startScale + this.scaleDelta * elapsed;
    this.view.zoomTo(scale, this.pivotX, this.pivotY);
    if (elapsed < this.duration)
      this.view.handler.post(this);
  }
}
