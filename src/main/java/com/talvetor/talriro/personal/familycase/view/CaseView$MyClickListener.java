/*
 * Turns clicks on a CaseView's appointment and dossier buttons into calls on that view's callBack,
 * passing the contact given at construction and an action code picked from the clicked view's id.
 */
package com.talvetor.talriro.personal.familycase.view;

import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.contact.ContactEntity;

class CaseView$MyClickListener implements View.OnClickListener
{
    final CaseView caseView;
    private ContactEntity contact;

    public CaseView$MyClickListener(CaseView caseView, ContactEntity contact)
    {
        this.caseView = caseView;
        this.contact = contact;
    }

    @Override
    public void onClick(View view)
    {
        // Only the two button ids lead to a callback: tv_appointment sends 0, tv_dossier sends 1,
        // and any other view id does nothing.
        switch (view.getId())
        {
        case R.id.tv_appointment:
            caseView.callBack.onContactClick(this.contact,0);
            break;
        case R.id.tv_dossier:
            caseView.callBack.onContactClick(this.contact,1);
            break;
        default:
            break;
    }
    }
}
