/*
 * Wraps one PopupWindow whose content, placement and dismissal reactions come from a subclass.
 * setContentView must run first: it stores the root view, gives it to the window and calls
 * onViewCreate so the subclass can find its child views. Every showWnd overload ends in the
 * four-argument version. That version runs _preShow to apply the background, size and touch flags
 * and to measure the content, then calls onShow so the subclass places the window, then sets
 * mbIsShow. Both dismiss listeners call onDismiss and clear mbIsShow, which is the value isShow
 * reports.
 */
package com.tb.base.ui.control.popwnd;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Popup window具体显示、隐藏控制类
 *
 */
public  abstract class BasePopupWindows 
{
	/**
	 * Assigned only by setContentView; _preShow throws IllegalStateException while it is still
	 * null, so showWnd cannot run before content is set.
	 */
	protected   View	   	    mviewRoot; 		// 弹出窗口自定义布局
	protected PopupWindow       mwndPop;            // 弹出窗口
	protected Context           mcontext;          // 上下文对象
    protected Drawable          mdrawbleBackground = null;
    /**
     * isShow returns this flag rather than asking the PopupWindow. It becomes true once onShow
     * returns and false in the dismiss listener.
     */
    boolean 					mbIsShow=false;
    /**
     * Read only in _preShow, so a change shows up at the next showWnd call, not on a window that
     * is already open.
     */
    private boolean 			mbTouchable = true;
    private Logger LOG = LoggerFactory.getLogger(BasePopupWindows.class);
    
	public BasePopupWindows(Context context)
	{
		mcontext = context;
		mwndPop = new PopupWindow(context);
		// ACTION_OUTSIDE reaches this interceptor only when _preShow enabled outside touches,
		// which happens when isTouchOutSideDisappear was true. Returning true consumes that touch;
		// every other event passes on to the content.
		mwndPop.setTouchInterceptor(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// 点击窗口外部区域时关闭弹出窗口
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
				{
					mwndPop.dismiss();
					return true;
				}
				return false;
			}
		});
		// setOnDismissListener below keeps this behaviour and calls the given listener afterwards.
		mwndPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// onDismiss runs before the flag is cleared, so isShow() still returns true inside
				// a subclass's onDismiss.
				BasePopupWindows.this.onDismiss();		
				mbIsShow = false;
			}
		});
	}
	
	/********************************************************
	/* 显示弹出窗口
	/********************************************************/
	public void showWnd(View anchor)
	{
		showWnd(anchor,false);
	}
	
	public void showWnd(View anchor,boolean isTouchOutSideDisappear)
	{
		// Defaults to WRAP_CONTENT, so the window takes the size that _preShow's measure gives the
		// content.
		showWnd(anchor,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,isTouchOutSideDisappear);	
	}
	
	public void showWnd(View anchor,int width,int height)
	{
		showWnd(anchor,width,height,false);	
	}
	
	public void showWnd(View anchor,int width,int height,boolean isTouchOutSideDisappear)
	{
		// _preShow has to come first: it measures the content, so onShow can use getPopWidth and
		// getPopHeight to work out an offset from the anchor.
		_preShow(width, height,isTouchOutSideDisappear);
		onShow(anchor);
		mbIsShow = true;
	}
	
	/********************************************************
	/* 隐藏弹出窗口
	/********************************************************/
	public void dismiss()
	{
		if (mwndPop != null)
		{
			// Closing the window fires the installed dismiss listener, which runs onDismiss and
			// resets mbIsShow.
			mwndPop.dismiss();
		}	}
	
	/********************************************************
	/* 获取窗口是否显示
	/********************************************************/
	public boolean isShow()
	{
		return mbIsShow;
	}
	
	/********************************************************
	/* 设置弹出窗口布局内容，自定义弹出窗体布局内容
	/********************************************************/
	public void setContentView(View root)
	{
		mviewRoot = root;
		mwndPop.setContentView(root);
		// Runs after the window holds the view, so the subclass can look up and wire child views
		// here before any show.
		onViewCreate(mviewRoot);
	}
	
	/********************************************************
	/* 设置弹出窗口布局内容，自定义弹出窗体布局内容
	/********************************************************/
	public void setContentView(int resid)
	{
		LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With no parent passed, the inflated root's layout_ attributes from XML are not applied.
		// The window size therefore comes from the width and height given to showWnd.
		setContentView(inflater.inflate(resid, null));
	}
	
	/********************************************************
	/* 设置弹出窗口消失监听事件
	/********************************************************/
	public void setOnDismissListener(final PopupWindow.OnDismissListener listener)
	{
		// Replaces the listener set in the constructor, so it repeats onDismiss and the flag reset
		// before calling the caller's listener. A null listener is allowed and skipped.
		mwndPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				BasePopupWindows.this.onDismiss();
				mbIsShow = false;
				if (listener != null)
				{
					listener.onDismiss();
				}
			}
		});
	}
	
	/********************************************************
	/* 设置弹出窗口布局背景（格式：Drawable）
	/********************************************************/
	public void setBackgroundDrawable(Drawable background)
	{
        // Only stored here; _preShow applies it at the next show.
        mdrawbleBackground = background;
	}
	
	/********************************************************
	 * 获取到当前的contentView，以便为某些组件进行手动赋值
	 * @return  View  自定义的contentView
	 ******************************************************/
	public View getContentView() {
		return mviewRoot;
	}
	/********************************************************
	 * 得到窗口的宽度
	 * 
	 ********************************************************/
	public int getPopWidth(){
		// Gives 0 until _preShow has measured the content. After that it is the unconstrained
		// width the content asked for.
		return mwndPop.getContentView().getMeasuredWidth();
	}
	
	/********************************************************
	 * 
	 * 得到窗口的高度
	 ********************************************************/
	public int getPopHeight(){
		return mwndPop.getContentView().getMeasuredHeight();
	}

	public void setViewTouchable(boolean isTouchable)
	{
		mbTouchable = isTouchable;
	}

    /********************************************************
	/* 显示弹出窗口前的处理（设置背景、尺寸及触摸属性并测量布局）
	 ******************************************************/
	public void _preShow(int width,int height, boolean isTouchOutSideDisappear)
	{
	    // Precondition: content must exist before any show.
	    if(mviewRoot == null)
        {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        if(mdrawbleBackground == null)
        {
            // When no background was set, an empty BitmapDrawable is used, so the window always
            // has a non-null background.
            mwndPop.setBackgroundDrawable(new BitmapDrawable(mcontext.getResources()));
        }
        else
        {
            mwndPop.setBackgroundDrawable(mdrawbleBackground);
        }
        mwndPop.update();
        mwndPop.setWidth(width);
        mwndPop.setHeight(height);
        mwndPop.setTouchable(mbTouchable);
        // Non-focusable, so key input stays with the window underneath the popup.
        mwndPop.setFocusable(false);
        mwndPop.setOutsideTouchable(isTouchOutSideDisappear);
        mwndPop.setContentView(mviewRoot);
        try {
			// Measuring with an UNSPECIFIED spec lets the content take its natural size;
			// getPopWidth and getPopHeight read the result.
			mwndPop.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
		} catch (Exception e) {
			// A failed measure is only logged at debug level. Showing goes on, and the measured
			// sizes stay at their earlier values.
			LOG.debug("BasePopupWindows ,_preShow , " + e.toString());
		}
	}
	
	/********************************************************
	/* 显示弹出窗口事件（完成子类特有的操作）
	 ******************************************************/
	public abstract void onShow(View anchor);
	
	/********************************************************
	/* 弹出窗口视图布局设置事件（完成自定义布局获取以及子组件获取）
	 ******************************************************/
	public abstract void onViewCreate(View viewRoot);

	/********************************************************
	/* 弹出窗口消失事件（完成自定义动作）
	 ******************************************************/
	public  abstract void onDismiss();

}
