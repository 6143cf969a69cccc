/*
 * Click handler bound to one case alert: when its row is tapped it starts the intent built by
 * DiseaseCaseDetailActivity.createIntent from the adapter's context and that alert's dossier id.
 */
package com.talvetor.talriro.message;

import android.view.View;

import com.talvetor.talriro.dao.CaseAlert;
import com.talvetor.talriro.patientcase.DiseaseCaseDetailActivity;

class MessageCaseAdapter$MessageClick implements View.OnClickListener {
    final MessageCaseAdapter adapter;
    private CaseAlert alert;

    public MessageCaseAdapter$MessageClick(MessageCaseAdapter adapter, CaseAlert alert) {
        this.adapter = adapter;
        this.alert = alert;

    }

    public void onClick(View view) {
        adapter.context.startActivity(DiseaseCaseDetailActivity.createIntent(adapter.context, this.alert.get_dossierId()));
    }
}
