package tb.base.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose measured width is mnScale times its measured height, with a listener told of
 * each real size change.
 */
public class ScaleImageView extends ImageView 
{
	private int mnScale = 1;
	private IInterfaceScaleImageView interfaceScaleImageView;
	public interface IInterfaceScaleImageView {
		void IInterfaceScaleImageView_sizeChange(int nWidth, int nHeight);
	}
	public ScaleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // The width spec is ignored; with mnScale fixed at 1, a height of 200 gives a 200 × 200
        // view.
        setMeasuredDimension(Math.round(mnScale * height), height );
    }
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);
    	// Fires only when the size actually differs and a listener has been set.
    	if ((w != oldw || h != oldh) && interfaceScaleImageView != null) {
			interfaceScaleImageView.IInterfaceScaleImageView_sizeChange(w, h);
		}
    }
	public void setScaleImageViewInterface(IInterfaceScaleImageView scaleImageViewInterface) {
		interfaceScaleImageView = scaleImageViewInterface;
	}
}
