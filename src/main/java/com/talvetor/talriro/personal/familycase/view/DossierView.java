/*
 * Builds the dossier editing form in code from a list of tagged entries. setList only stores the
 * list; refreshView must then be called to build the child views. Check boxes and text fields
 * write straight into the entry objects they were built from, so the caller reads the edits back
 * from the same list it passed in.
 */
package com.talvetor.talriro.personal.familycase.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.personal.familycase.entity.DossierInfo;
import com.talvetor.talriro.personal.familycase.entity.DossierInfoEntity;

import java.util.ArrayList;

/**
 * Shows the elements of a dossier for editing: one title per tag, then a check box per option or,
 * for a tag without options, a text field. Edits are written back into the list.
 */
public class DossierView extends LinearLayout {
    private ArrayList<DossierInfo<DossierInfoEntity>> list;

    public DossierView(Context context) {
        this(context, null);
    }

    public DossierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(ArrayList<DossierInfo<DossierInfoEntity>> list) {
        this.list = list;
    }

    public void refreshView() {
        // Clearing first stops a second refreshView from stacking a duplicate form below the old
        // one.
        removeAllViews();
        // With no list set, the view is left empty instead of failing.
        if (list == null) return;
        for (final DossierInfo<DossierInfoEntity> info : list) {
            TextView title = new TextView(getContext());
            title.setText(info.getTagName());
            addView(title);
            // A null item list is treated like an empty one, and both lead to the text field
            // branch.
            if (info.getItems() != null && !info.getItems().isEmpty()) {
                for (final DossierInfoEntity item : info.getItems()) {
                    CheckBox box = new CheckBox(getContext());
                    box.setText(item.getItemName());
                    // Only a selected value of exactly 1 shows as checked; any other value shows
                    // unchecked. The first toggle then rewrites the value as 1 or 0.
                    box.setChecked(item.getSelected() == 1);
                    box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton b, boolean checked) {
                            item.setSelected(checked ? 1 : 0);
                        }
                    });
                    addView(box);
                }
            } else {
                EditText edit = new EditText(getContext());
                edit.setHint(info.getTextShowDesc());
                edit.setText(info.getTextContent());
                // The watcher is added after setText, so filling in the existing text does not
                // fire it. From then on, each edit stores the whole current text into the entry.
                edit.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
                    public void onTextChanged(CharSequence s, int a, int b, int c) {}
                    public void afterTextChanged(Editable s) {
                        info.setTextContent(s.toString());
                    }
                });
                addView(edit);
            }
        }
    }
}
