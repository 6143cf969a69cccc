/*
 * Updates the text label beside one of the four rating bars of AddOrderCommentActivity whenever
 * its rating changes. It picks the label from the bar's id and formats it through the activity's
 * label methods.
 */
package com.talvetor.talriro.personal.me;

import android.widget.RatingBar;

import com.talvetor.talriro.R;

class AddOrderCommentActivity$1 implements RatingBar.OnRatingBarChangeListener {
    final AddOrderCommentActivity activity;

    AddOrderCommentActivity$1(AddOrderCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast drops any fraction, so 3.5 stars become 3 and a half star becomes 0, which
        // clears the label.
        int star = (int) rating;

        // Three bars share setAttitudeLabel with their own label views; the waiting-time bar uses
        // setTimeLabel for its separate wording. Unknown ids are ignored.
        switch (ratingBar.getId()) {
            case R.id.ratingbar_care_doctor:
                activity.setAttitudeLabel(star, activity.attitudeLabel);
                break;
            case R.id.ratingbar_effect_doctor:
                activity.setAttitudeLabel(star, activity.effectLabel);
                break;
            case R.id.ratingbar_care_spot:
                activity.setAttitudeLabel(star, activity.serviceLabel);
                break;
            case R.id.ratingbar_time_doctor:
                activity.setTimeLabel(star, activity.timeLabel);
                break;
        }
    }
}
