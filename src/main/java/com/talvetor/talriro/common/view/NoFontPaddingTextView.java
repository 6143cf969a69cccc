/*
 * A TextView that shifts its canvas by the font's top-to-ascent gap before the normal TextView
 * drawing, which trims the space above the glyphs.
 */
package com.talvetor.talriro.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class NoFontPaddingTextView extends TextView {
    private Paint.FontMetricsInt fontMetrics = null;
    
    public NoFontPaddingTextView(Context context) {
        super(context);
    }

    public NoFontPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoFontPaddingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public NoFontPaddingTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	
    	try {
    		// Metrics are read on the first draw and then reused, so later text size or typeface
    		// changes do not update them. Top is at or above ascent, so the offset is zero or
    		// negative: top -30 and ascent -26 move the text up 4 px.
    		if (fontMetrics == null) {
                fontMetrics = new Paint.FontMetricsInt();
                getPaint().getFontMetricsInt(fontMetrics);
            }
            // shift the text by the gap between the font's top and ascent
            canvas.translate(0, fontMetrics.top - fontMetrics.ascent);    
		} catch (Exception e) {
		}
        
        
        // If reading the metrics throws, the exception is swallowed and the text is still drawn,
        // just without the shift.
        super.onDraw(canvas);
    }
}
