/*
 * An EditText that shows a clear icon as its right compound drawable only while it has focus and
 * holds text. Tapping that icon empties the field. The text watcher and the focus listener both
 * call setClearIconVisible. onTouchEvent checks that the right drawable is present before it
 * treats a tap on its area as a clear.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class ClearEditText extends EditText implements TextWatcher,
        android.view.View.OnFocusChangeListener {
    /**
     * The icon comes from the layout's right drawable or a default one. It is kept so it can be
     * removed and put back.
     */
    private Drawable clearDrawable;
    /**
     * Tracked here so that the text watcher shows the icon only while the field is focused.
     */
    private boolean focused;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(
                    2130837870);
        }
        // Bounds must be set here, because setCompoundDrawables uses the drawable's current bounds
        // rather than its intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        // Starts hidden, and appears only once the field has both focus and text.
        setClearIconVisible(false);
        // A later setOnFocusChangeListener call by a user of this view would replace this listener
        // and stop the focus updates of the icon.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit area lies between the start of the total right padding, which includes
                // the drawable, and the inner edge of the plain right padding. For example, width
                // 300, total right padding 60 and right padding 10 give an x between 240 and 290.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Clearing the text triggers onTextChanged, which hides the icon.
                    this.setText("");
                }
            }
        }
        // The event still goes to EditText, so the tap also moves focus and the cursor.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // The left, top and bottom drawables are kept, and only the right one is swapped.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
