/*
 * Caches a row's name TextView so that a recycled row view can skip findViewById.
 */
package com.talvetor.talriro.search;

import android.widget.TextView;

class RelativeDiseaseAdapter$ViewHolder {

	public TextView nameView;

	final RelativeDiseaseAdapter adapter;

	RelativeDiseaseAdapter$ViewHolder(RelativeDiseaseAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
