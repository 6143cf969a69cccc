/*
 * Adapts a list of Image records to views for a Gallery, one image view per entry, sized to the
 * configured width and to height minus offset. setSize and setOffset must be called before the
 * first getView, because a view's size is fixed when it is created and recycled views keep that
 * size. setSize also passes the maximum size to the AsyncImageLoader, and release clears the list
 * and releases that loader.
 */
package com.talvetor.talriro.hospital.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.a.a.i;

import java.util.List;

/**
 * 图片适配器
 */
public class MyGalleryAdapter extends BaseAdapter {
    /**
     * 存储所有需要显示的图片数据
     */
    protected List<Image> images = null;
    /**
     * 异步加载图片
     */
    protected AsyncImageLoader imageLoader = new AsyncImageLoader();

    protected Context context = null;

    /**
     * 设置显示图片的高度
     */
    protected int height = 0;
    /**
     * 设置显示图片的宽度
     */
    protected int width = 0;

    protected int offset = 0;

    /**
     * 构造函数
     *
     * @param co  上下文
     * @param img 图片数据
     */
    public MyGalleryAdapter(Context co, List<Image> img) {
        this.images = img;
        this.context = co;
        // The loader receives the context as soon as the adapter is built.
        imageLoader.attachContext(co);
    }

    /**
     * 设置图片的大小
     *
     * @param w 宽
     * @param h 高
     */
    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
        imageLoader.setMaxSize(w, h);
    }

    /**
     * 设置图片的偏移
     *
     * @param off 偏移
     */
    public void setOffset(int off) {
        this.offset = off;
    }

    /*
    * (non-Javadoc)
    * @see android.widget.Adapter#getCount()
    */
    @Override
    public int getCount() {
        // After release the list is null, so the count becomes 0.
        return (null != images) ? images.size() : 0;
    }

    /*
    * (non-Javadoc)
    * @see android.widget.Adapter#getItem(int)
    */
    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    /**
     * 获取图片数据
     *
     * @param index 图片在数组中的索引
     * @return 返回相关的图片数据
     */
    public Image getImage(int index) {
        // Returns null instead of throwing when the list is null or the index is at or past the
        // size. For example, with one image, getImage(1) returns null.
        return (null != images && getCount() > index) ? images.get(index) : null;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // New views are created at the current width and at height minus offset. Recycled views
        // come back with their holder stored in the tag and keep their original size.
        if (convertView == null) {
            holder = new ViewHolder();
            holder.imageView = new MyImageView(context, width, height - offset);

            holder.imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            convertView = holder.imageView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly rather than through getImage, so the position must be in range.
        // A null entry is skipped, and a recycled view then keeps what it showed before.
        Image img = images.get(position);
        if (null != img) {
            i.a(context).b(img.getUrl(), holder.imageView);
        }
        return convertView;
    }


    /**
     * After this call getCount returns 0; the imageLoader field itself is kept.
     */
    public void release() {
        images = null;
        if (imageLoader != null)
            imageLoader.release();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    //类 ViewHolder用于缓存控件
    class ViewHolder {
        public ImageView imageView;
    }


}
