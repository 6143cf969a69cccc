/*
 * Caches the child views of one expert group row: image1 to image3 form the first avatar set and
 * image4 to image6 the second, which getView uses with overlay for long titles.
 */
package com.talvetor.talriro.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.apmem.tools.layouts.FlowLayout;

class RelativeExpertGroupAdapter$ViewHolder {
    public TextView titleText;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public FlowLayout skillLayout;
    public TextView descText;
    public View overlay;
    public ImageView image4;
    public ImageView image5;
    public ImageView image6;
    final RelativeExpertGroupAdapter adapter;

    RelativeExpertGroupAdapter$ViewHolder(RelativeExpertGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
