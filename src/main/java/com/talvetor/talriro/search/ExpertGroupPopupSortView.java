/*
 * A LinearLayout that inflates the sort popup layout and sends all-sort clicks and radio
 * selections to an optional listener. It tracks the current sort key in currentSort, which the
 * radio handler reads so the default sort is not reported while already current.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvetor.talriro.R;

public class ExpertGroupPopupSortView extends LinearLayout {
    private RadioButton defaultSortButton;
    String currentSort = "default";

    ExpertGroupPopupSortView$IItemChangeListener itemChangeListener;
    
    public ExpertGroupPopupSortView(Context context) {
        super(context);
        initView();
    }
    
    
    public void setItemChangeListener(ExpertGroupPopupSortView$IItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }
    
    
    public void setCurrentSort(String currentSort) {
        // Set to "default" first, so that checking the default button, which fires the radio group
        // listener, reports no change; the caller's key is stored afterwards.
        this.currentSort = "default";
        if (defaultSortButton!=null) {
            defaultSortButton.setChecked(true);
        }
        this.currentSort = currentSort;
    }

    private void initView() {
        final View popupView = LayoutInflater.from(getContext()).inflate(R.layout.group_card_popup_sort_view, null);
        RadioGroup sortRadioGroup = (RadioGroup) popupView.findViewById(R.id.sort_radio);
        defaultSortButton = (RadioButton) popupView.findViewById(R.id.expert_group_popup_sort_default);
        
        popupView.findViewById(R.id.all_sort).setOnClickListener(new ExpertGroupPopupSortView$1(this));
        sortRadioGroup.setOnCheckedChangeListener(new ExpertGroupPopupSortView$2(this));
        // The layout was inflated with no parent, so full-size layout params are supplied here.
        addView(popupView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    
}
