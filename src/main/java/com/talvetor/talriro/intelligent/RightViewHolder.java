/*
 * Holds the text view of one right-hand symptom row, so recycled rows skip findViewById.
 */
package com.talvetor.talriro.intelligent;

import android.widget.TextView;

class RightViewHolder {

    public TextView text;
    final SelfDiagnoseDoubleListFragment fragment;
	
	RightViewHolder(SelfDiagnoseDoubleListFragment selfDiagnoseDoubleListFragment) {
		this.fragment = selfDiagnoseDoubleListFragment;
	}

}
