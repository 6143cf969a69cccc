/*
 * Per-row cache of the disease name view, stored as the row view's tag by DiseaseChooseAdapter.
 */
package com.talvetor.talriro.doctor.apply.friend;

import android.widget.TextView;

class DiseaseChooseAdapter$ViewHolder {
		TextView nameView;
		final DiseaseChooseAdapter adapter;

		DiseaseChooseAdapter$ViewHolder(DiseaseChooseAdapter adapter) {
			this.adapter = adapter;
		}
	}
