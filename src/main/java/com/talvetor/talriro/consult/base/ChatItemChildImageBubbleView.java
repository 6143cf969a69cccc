/*
 * Draws an image clipped to a chat bubble: a rounded rectangle with a small triangular arrow on
 * the left or right edge, chosen by direction. Every setImage override and onSizeChanged turn the
 * current image into a bitmap and rebuild a BitmapShader, which updateMatrix scales to cover the
 * view. onDraw then fills the bubble path with that shader instead of drawing the image the usual
 * ImageView way. Bubble geometry comes from dp defaults that readAttributes may override from XML.
 * Nothing is drawn until both a drawable and a converted bitmap exist.
 */
package com.talvetor.talriro.consult.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.talvetor.talriro.R;

/**
 * 聊天图片气泡效果
 *
 */
public class ChatItemChildImageBubbleView extends ImageView {
	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888; // 色采显示度  

	/**
	 * The defaults are converted from dp when the view is built; readAttributes may replace them
	 * with pixel values from XML.
	 */
	private int cornerRadius = dpToPx(10); // 拐角的半径 
	/**
	 * arrowY is measured from the view's top, not from the padded area, so top padding does not
	 * move the arrow.
	 */
	private int arrowY = dpToPx(40); // 箭头三个尖点中上面那个尖点y方向上的位置 
	private int arrowWidth = dpToPx(20); // 箭头在x方向上的宽度 
	private int arrowHeight = dpToPx(20); // 箭头在y方向上的高度 
	/**
	 * The tip sits at arrowY - arrowOffset. With the defaults, the arrow's base runs from 40dp to
	 * 60dp and its tip points out at 40dp.
	 */
	private int arrowOffset = 0; // 箭头尖端在y方向上的偏移量
	private int direction = 0; // 方向，0：表示气泡在左侧，1：表示气泡在右侧

	/**
	 * updateShader replaces bitmap, paint and shader together, and paint stays null until a bitmap
	 * has been set.
	 */
	private Bitmap bitmap;
	private Paint paint;
	private BitmapShader shader;
	private Matrix matrix;
	private Rect bounds;
	private int bitmapHeight;
	private int bitmapWidth;
	/**
	 * The filter is kept here so that a paint rebuilt by updateShader still carries a filter set
	 * earlier.
	 */
	private ColorFilter colorFilter;

	public ChatItemChildImageBubbleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	public ChatItemChildImageBubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public ChatItemChildImageBubbleView(Context context) {
		super(context);
		readAttributes(null);
	}

	private void readAttributes(AttributeSet attrs) {
		if (attrs != null) {
			// Values are read by styleable index, so the indices must match the attribute order of
			// this styleable. getDimension returns pixels, and the int cast drops any fraction.
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ChatItemChildImageBubbleView);
			cornerRadius = (int) a.getDimension(4, cornerRadius);
			arrowY = (int) a.getDimension(0, arrowY);
			arrowHeight = (int) a.getDimension(2, arrowHeight);
			arrowOffset = (int) a.getDimension(3, arrowOffset);
			arrowWidth = (int) a.getDimension(1, arrowWidth);
			direction = a.getInt(5, direction);
			a.recycle();
		}
	}

	@Override
    protected void onDraw(Canvas canvas) {
        // Without a bitmap there is no usable shader or paint, so the view draws nothing, not even
        // the default ImageView content.
        if (getDrawable() == null || bitmap == null) {
            return;
        }
        // The path area is the view's size less padding, in local coordinates. For example, a
        // 200×100 px view with 10 px padding on every side gives left 10, top 10, right 190 and
        // bottom 90.
        RectF drawableRect = new RectF(getPaddingLeft(), getPaddingTop(), getRight()
        		- getLeft() - getPaddingRight(), getBottom() - getTop() - getPaddingBottom());
        Path roundRect = new Path();
        // Any direction value other than 0 draws the right-hand bubble.
        if (direction == 0) {
        	drawLeftBubble(drawableRect, roundRect);
        } else {
        	drawRightBubble(drawableRect, roundRect);
        }
        // The shader maps the bitmap over the whole view, so the path only decides which part of
        // the image shows.
        canvas.drawPath(roundRect, paint);
    }

    /**
     * 绘制从右侧出来的气泡
     * @param drawableRect 当前控件可显示的范围
     * @param rect 绘制气泡所需要的路径
     */
    public void drawRightBubble(RectF drawableRect, Path rect) {
    	// The body spans from left to right minus arrowWidth, leaving the last arrowWidth pixels
    	// for the arrow alone. The outline runs along the top, through the top-right arc, down the
    	// inset edge, out to the tip and back, through the bottom-right arc and along the bottom,
    	// then through the left arcs before closing.
    	rect.moveTo(cornerRadius, drawableRect.top);  
    	rect.lineTo(drawableRect.width(), drawableRect.top);  
    	rect.arcTo(new RectF(  
    			drawableRect.right - 2 * cornerRadius - arrowWidth, drawableRect.top,  
    			drawableRect.right - arrowWidth, drawableRect.top + 2 * cornerRadius),  
    			-90, 90);  
    	rect.lineTo(drawableRect.right - arrowWidth, arrowY);  
    	rect.lineTo(drawableRect.right, arrowY - arrowOffset);  
    	rect.lineTo(drawableRect.right - arrowWidth, arrowY + arrowHeight);
    	rect.lineTo(drawableRect.right - arrowWidth, drawableRect.height() - cornerRadius);  
    	rect.arcTo(new RectF(  
    			drawableRect.right - 2 * cornerRadius - arrowWidth, drawableRect.bottom - 2 * cornerRadius,  
    			drawableRect.right - arrowWidth, drawableRect.bottom),  
    			0, 90);  
    	rect.lineTo(drawableRect.left, drawableRect.bottom);
    	rect.arcTo(new RectF(  
    			drawableRect.left, drawableRect.bottom - 2 * cornerRadius,  
    			drawableRect.left + 2 * cornerRadius, drawableRect.bottom),  
    			90, 90);  
    	rect.lineTo(drawableRect.left, drawableRect.top);  
    	rect.arcTo(new RectF(  
    			drawableRect.left, drawableRect.top,  
    			drawableRect.left + 2 * cornerRadius, drawableRect.top + 2 * cornerRadius),  
    			180, 90);  
    	rect.close();
    }
    
    /**
     * 绘制从左侧出来的气泡
     * @param drawableRect 当前控件可显示的范围
     * @param rect 绘制气泡所需要的路径
     */
    public void drawLeftBubble(RectF drawableRect, Path rect) {
    	// Mirror of drawRightBubble. The body starts arrowWidth in from the left, and the tip
    	// touches drawableRect.left at arrowY - arrowOffset, between base points arrowY and arrowY
    	// + arrowHeight.
    	rect.moveTo(cornerRadius + arrowWidth, drawableRect.top);  
    	rect.lineTo(drawableRect.width(), drawableRect.top);  
    	rect.arcTo(new RectF(  
    			drawableRect.right - 2 * cornerRadius, drawableRect.top,  
    			drawableRect.right, drawableRect.top + 2 * cornerRadius),  
    			-90, 90);  
    	rect.lineTo(drawableRect.right, drawableRect.top);  
    	rect.arcTo(new RectF(  
    			drawableRect.right - 2 * cornerRadius, drawableRect.bottom - 2 * cornerRadius,  
    			drawableRect.right, drawableRect.bottom),  
    			0, 90);  
    	rect.lineTo(drawableRect.left + arrowWidth, drawableRect.bottom);
    	rect.arcTo(new RectF(  
    			drawableRect.left + arrowWidth, drawableRect.bottom - 2 * cornerRadius,  
    			drawableRect.left + 2 * cornerRadius + arrowWidth, drawableRect.bottom),  
    			90, 90);  
    	rect.lineTo(drawableRect.left + arrowWidth, arrowY + arrowHeight);  
    	rect.lineTo(drawableRect.left, arrowY - arrowOffset);  
    	rect.lineTo(drawableRect.left + arrowWidth, arrowY);
    	rect.lineTo(drawableRect.left + arrowWidth, drawableRect.top);  
    	rect.arcTo(new RectF(  
    			drawableRect.left + arrowWidth, drawableRect.top,  
    			drawableRect.left + arrowWidth + 2 * cornerRadius, drawableRect.top + 2 * cornerRadius),  
    			180, 90);  
    	rect.close();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view's size feeds updateMatrix, so the scale is recomputed whenever the view is
        // resized.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each image setter records the bitmap the shader will use. setImageResource reads back
        // the drawable that ImageView resolved from the id.
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    /**
     * A BitmapDrawable's bitmap is used directly, and a ColorDrawable becomes a 1×1 bitmap that
     * the matrix scales up to fill the view. Any other drawable is rendered at its intrinsic size.
     * Running out of memory or an invalid size yields null, after which onDraw draws nothing.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                // A drawable with no intrinsic size returns -1 here and createBitmap throws
                // IllegalArgumentException, which is caught below.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void updateShader() {
        if (bitmap == null) {
            return;
        }

        // CLAMP repeats the bitmap's edge pixels beyond its bounds, covering any area the scaled
        // image does not reach.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // A fresh Paint is built on every call, so the stored colorFilter has to be reapplied
        // here.
        paint = new Paint();
        if (colorFilter != null) {
        	paint.setColorFilter(colorFilter);
        }
        paint.setAntiAlias(true);
        paint.setShader(shader);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        updateMatrix();
        invalidate();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    	// The filter is stored but not applied to ImageView; it is applied to the bubble paint.
    	colorFilter = cf;
    	if (paint != null) {
    		paint.setColorFilter(cf);
    		invalidate();
    	}
    }
    
    /**
     * Scales the bitmap to cover the whole view while keeping its aspect ratio, and centres the
     * overflow. The cross-multiplied test checks whether the bitmap is relatively wider than the
     * view. For example, a 400×200 bitmap in a 100×100 view gives 40000 > 20000, so scale =
     * 100/200 = 0.5, the bitmap becomes 200×100, and dx = (100 − 200)·0.5 = −50. Before layout the
     * view is 0×0 and scale becomes 0; onSizeChanged recomputes it once the size is known.
     */
    private void updateMatrix() {
        float dx = 0;
        float dy = 0;
        float scale = 0;

        matrix = new Matrix();
        matrix.set(null);

        bounds = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());

        if (bitmapWidth * bounds.height() > bounds.width() * bitmapHeight) {
            scale = (float) bounds.height() / (float) bitmapHeight;
            dx = (bounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = (float) bounds.width() / (float) bitmapWidth;
            dy = (bounds.height() - bitmapHeight * scale) * 0.5f;
        }

        matrix.setScale(scale, scale);
        // Adding 0.5 before truncation rounds positive offsets but moves negative ones toward
        // zero, so −50 becomes −49.
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        shader.setLocalMatrix(matrix);
    }

    private int dpToPx(int dp) {
    	// The result is truncated, so 10 dp gives 15 px at density 1.5 and 13 px at density 1.33.
    	return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
