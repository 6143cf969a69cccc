/*
 * Keeps the activity's face image in step with the rating bar, forwarding the whole-star level
 * only for the bar whose id matches the one injected as ratingBar.
 */
package com.talvetor.talriro.doctor.consult;

import android.widget.RatingBar;

class ConsultCommentAddActivity$3 implements RatingBar.OnRatingBarChangeListener {

    ConsultCommentAddActivity$3(ConsultCommentAddActivity consultActivity) {
        this.consultActivity = consultActivity;
    }

    final ConsultCommentAddActivity consultActivity;

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

        // The cast truncates: 3.5 becomes 3 and 0.5 becomes 0.
        int level = (int) rating;

        switch (ratingBar.getId()) {
        case 2131625514:
            consultActivity.updateLevelImage(level);
            break;
        }

    }
};
