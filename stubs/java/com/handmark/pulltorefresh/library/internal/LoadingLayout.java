// Stand-in for the core of the app's fork of Android-PullToRefresh 2.0.x
// (internal.LoadingLayout, obfuscated members): the header that shows the pull state with an image
// (b) and a progress view (c); subclasses such as FlipLoadingLayout animate each state.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

public abstract class LoadingLayout extends FrameLayout {
    protected final Interpolator a = new LinearInterpolator();
    protected final ImageView b;
    protected final View c;

    /**
     * Builds only an image and a progress bar and leaves attrs unread, while the library's header
     * also shows pull, release and refreshing texts.
     */
    public LoadingLayout(Context context, Mode mode, TypedArray attrs) {
        super(context);
        b = new ImageView(context);
        c = new ProgressBar(context);
        c.setVisibility(View.GONE);
        addView(b, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        addView(c, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        int res = mode == Mode.PULL_UP_TO_REFRESH ? getDefaultBottomDrawableResId() : getDefaultTopDrawableResId();
        Drawable drawable = context.getResources().getDrawable(res);
        b.setImageDrawable(drawable);
        a(drawable);
    }

    public final void onPull(float scale) {
        a(scale);
    }

    public final void pullToRefresh() {
        a();
    }

    public final void refreshing() {
        b();
    }

    public final void releaseToRefresh() {
        c();
    }

    public final void reset() {
        d();
    }

    protected abstract void a(Drawable imageDrawable);

    protected abstract void a(float scaleOfLayout);

    protected abstract void a();

    protected abstract void b();

    protected abstract void c();

    protected abstract void d();

    protected abstract int getDefaultTopDrawableResId();

    protected abstract int getDefaultBottomDrawableResId();
}
