/*
 * Renders one summary row as a LinearLayout that inflates a child layout holding an icon, a title
 * and a subtitle. It copies an entity's icon, title and description into them on bind.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class DiseaseRelativeChildView extends LinearLayout {

    public ImageView icon;
    public TextView titleView;
    public TextView subtitleView;

    /**
     * Only the XML-inflation constructor exists, so this view is created from layouts rather than
     * in code.
     */
    public DiseaseRelativeChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        // Inflating with a null root drops the child layout's own root layout attributes. addView
        // then falls back to this LinearLayout's default params.
        View mView = LayoutInflater.from(context).inflate(R.layout.disease_relative_child_view,
                null);
        icon = (ImageView) mView.findViewById(R.id.icon);
        titleView = (TextView) mView.findViewById(R.id.title);
        subtitleView = (TextView) mView.findViewById(R.id.subtitle);
        this.addView(mView);
    }

    /**
     * hasResults is not shown; only the icon choice and the text reflect whether results exist.
     */
    public void bind(DiseaseHomeRelativeFragment.DiseaseRealtiveEntity data) {
        icon.setImageResource(data.iconRes);
        titleView.setText(data.title);
        subtitleView.setText(data.description);
    }
}
