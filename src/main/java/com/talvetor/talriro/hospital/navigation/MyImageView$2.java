package com.talvetor.talriro.hospital.navigation;

// Scrolls the view vertically over time, moving only by the part not yet applied.
class MyImageView$2
  implements Runnable
{
  MyImageView view;
  float duration;
  long startTime;
  float scrollRate;

  public void run()
  {
    long now = System.currentTimeMillis();
    float elapsed = Math.min(this.duration, (float)(now - this.startTime));
    // lastTranslateY holds the total offset applied so far, so each step moves by the difference
    // only; it has to be reset before a new scroll starts.
    this.view.translateBy(0.0F, this.scrollRate * elapsed - this.view.lastTranslateY);
    this.view.lastTranslateY = (this.scrollRate * elapsed);
    if (elapsed < this.duration)
      this.view.handler.post(this);
  }
}
