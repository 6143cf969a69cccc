// Stand-in for TouchGallery's obfuscated base pager adapter (GalleryWidget.a): one page per image
// of a list it shares with the caller (so a removal there shows after notifyDataSetChanged), each
// page an image over its thumbnail; a(b) sets the listener told which page became current.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.a.a.i;

import java.io.File;
import java.util.List;

public abstract class a extends PagerAdapter {
    protected final Context context;
    protected final List<String> images;
    protected final List<String> thumbs;
    private b listener;
    private int current = -1;

    protected a(Context context, List<String> images, List<String> thumbs) {
        this.context = context;
        this.images = images;
        this.thumbs = thumbs;
    }

    public void a(b listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages here are plain ImageViews that cannot pinch-zoom, unlike TouchGallery, whose pages
        // are zoomable touch image views.
        FrameLayout page = new FrameLayout(context);
        ImageView thumb = new ImageView(context);
        ImageView image = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(thumb, new FrameLayout.LayoutParams(-1, -1));
        page.addView(image, new FrameLayout.LayoutParams(-1, -1));
        String url = images.get(position);
        String thumbUrl = thumbs != null && position < thumbs.size() ? thumbs.get(position) : null;
        i loader = i.a(context);
        if (thumbUrl != null && thumbUrl.length() > 0) {
            loader.a(thumbUrl, thumb);
        }
        if (isFile(url)) {
            loader.a(new File(url.startsWith("file://") ? url.substring(7) : url), image, null,
                    context.getResources().getDisplayMetrics().widthPixels);
        } else {
            loader.a(url, image);
        }
        container.addView(page);
        return page;
    }

    protected boolean isFile(String url) {
        return !(url.startsWith("http://") || url.startsWith("https://"));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (position != current) {
            current = position;
            if (listener != null) {
                listener.a(position);
            }
        }
    }
}
