/*
 * Click listener tied to one consult row of DiseaseConsultFragment. It keeps the row index given
 * at construction and passes it to openConsultDetail on click.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.view.View;

class DiseaseConsultFragment$ItemClick implements View.OnClickListener {
    final DiseaseConsultFragment fragment;
    private int position;

    public DiseaseConsultFragment$ItemClick(DiseaseConsultFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.openConsultDetail(position);
    }

}
