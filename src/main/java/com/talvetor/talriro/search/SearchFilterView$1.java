/*
 * Click handler for the first filter group that makes its checkboxes behave as one choice. It
 * unchecks every box in oneGroup, checks the clicked one, stores its text as oneFlag and shows it
 * colored after oneTitle.
 */
package com.talvetor.talriro.search;

import android.text.Html;
import android.view.View;
import android.widget.CheckBox;

class SearchFilterView$1 implements View.OnClickListener {
    SearchFilterView filterView;

    public void onClick(View v) {
        this.filterView.uncheckAll(this.filterView.oneGroup);
        CheckBox checkbox= (CheckBox) v;
        checkbox.setChecked(true);
        this.filterView.oneFlag = ((CheckBox) v).getText().toString();
        // Html.fromHtml renders the font tag, so only the chosen value appears colored.
        String html = this.filterView.oneTitle + "<font color=#377BEB>" + this.filterView.oneFlag + "</font>";
        this.filterView.oneLabel.setText(Html.fromHtml(html));
    }
}
