/*
 * Click handler for the second filter group that makes its checkboxes behave as one choice. It
 * unchecks every box in twoGroup, checks the clicked one, stores its text as twoFlag and shows it
 * colored after twoTitle.
 */
package com.talvetor.talriro.search;

import android.text.Html;
import android.view.View;
import android.widget.CheckBox;

class SearchFilterView$2 implements View.OnClickListener {
    SearchFilterView filterView;

    public void onClick(View v) {
        this.filterView.uncheckAll(this.filterView.twoGroup);
        CheckBox checkbox = (CheckBox) v;
        checkbox.setChecked(true);
        this.filterView.twoFlag = ((CheckBox) v).getText().toString();
        String html = this.filterView.twoTitle + "<font color=#377BEB>" + this.filterView.twoFlag + "</font>";
        this.filterView.twoLabel.setText(Html.fromHtml(html));
    }
}
