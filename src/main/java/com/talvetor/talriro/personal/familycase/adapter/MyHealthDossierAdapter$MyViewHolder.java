/*
 * Holds the four child views of one dossier row, so getView in MyHealthDossierAdapter can reuse
 * them instead of calling findViewById again.
 */
package com.talvetor.talriro.personal.familycase.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class MyHealthDossierAdapter$MyViewHolder {
    public TextView descView;
    public ImageView dividerView;
    public ImageView iconView;
    public TextView titleView;
}
