/*
 * Click handler tied to one consult row; it keeps the row's index and forwards it to the owning
 * fragment's openConsultDetail, which checks the bounds.
 */
package com.talvetor.talriro.search;

import android.view.View;

class PatchConsultFragment$ItemClick implements View.OnClickListener {
    final PatchConsultFragment fragment;
    private int position;

    public PatchConsultFragment$ItemClick(PatchConsultFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.openConsultDetail(position);
    }
}
