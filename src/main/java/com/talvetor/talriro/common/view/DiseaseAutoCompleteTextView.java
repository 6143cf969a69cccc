/*
 * An AutoCompleteTextView that suggests disease names from the server stub, starting after one
 * typed character. Every constructor installs the hint adapter. Suggestions appear only once
 * serverStub is set, because the filter returns nothing while it is null.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.talvetor.talriro.common.server.module.ITalriroServerStub;

public class DiseaseAutoCompleteTextView extends AutoCompleteTextView {
    ITalriroServerStub serverStub = null;

    public DiseaseAutoCompleteTextView(Context context) {
        super(context);
        initView();
    }

    public DiseaseAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DiseaseAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setThreshold(1);
        DiseaseAutoCompleteTextView$HintAdapter adapter = new DiseaseAutoCompleteTextView$HintAdapter(this, getContext(), 2130903238);
        setAdapter(adapter);
    }
}
