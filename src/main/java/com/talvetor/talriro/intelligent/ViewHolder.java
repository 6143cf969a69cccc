/*
 * Caches the indicator, icon and name views of one left-hand body-part row; it is stored as the
 * row's tag for reuse.
 */
package com.talvetor.talriro.intelligent;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder{

    public ImageView indicator;
    public ImageView icon;
    public TextView name;
    final SelfDiagnoseDoubleListFragment fragment;

	ViewHolder(SelfDiagnoseDoubleListFragment selfDiagnoseDoubleListFragment) {
		this.fragment = selfDiagnoseDoubleListFragment;
	}

}
