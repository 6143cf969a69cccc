/*
 * Callback for the disease entity that DiseaseChooseFragment reports.
 */
package com.talvetor.talriro.doctor.apply.friend;

import com.talvetor.talriro.intelligent.DiseaseEntity;

public interface DiseaseChooseFragment$OnDiseaseItemClickListener {
		void onDiseaseItemClick(DiseaseEntity disease);
	}
