/*
 * Adapter that draws the fragment's shared image list as square grid cells about a quarter of the
 * width wide. Network URLs and local files go through the image loader with a placeholder shown
 * first, and the add-tile marker is drawn as an add button. A new view is inflated for every
 * position and convertView is not reused. The list is read live, so changes made by the fragment
 * appear after notifyDataSetChanged.
 */
package com.talvetor.talriro.common.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.DisplayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectGridViewAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * This is the fragment's own list object, not a copy. A null list is replaced by an empty one.
     */
    private List<String> items;

    private LayoutInflater inflater;
    private com.a.a.i imageLoader;
    private int screenWidth = 0;
    private boolean netImages;

    @Deprecated
    public PhotoSelectGridViewAdapter(Activity activity, List<String> items, boolean netImages) {
        this.activity = activity;
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<String>();
        }
        this.netImages = netImages;
        imageLoader = com.a.a.i.a(activity);
        screenWidth = DisplayUtil.getScreenWidth(activity);

        inflater = this.activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int imageSize;
        if (parent.getWidth() != 0) {

            // The cell size is a quarter of the grid width minus 15 px: 1080 gives 255. Before
            // layout the parent width is 0, so the screen width is used instead.
            imageSize = parent.getWidth() / 4 - 15;
        } else {
            imageSize = (screenWidth / 4) - 15;
        }
        String item = items.get(position);
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fm_photo_select_item, null);
        imageView.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
        if (!PhotoSelectFragment.addFlag.equals(item)) {
            // The placeholder is shown until the loader fills the view.
            imageView.setImageResource(R.drawable.com_photo_selector_net);
            if (URLUtil.isNetworkUrl(item)) {
                imageLoader.a(item, imageView);
            } else {
                // Local files are passed the cell size, while URLs are loaded without it.
                imageLoader.a(new File(item), imageView, null, imageSize);
            }
        } else if (position != 9) {
            imageView.setBackgroundColor(Color.WHITE);
            imageView.setImageResource(R.drawable.com_photo_selector_add);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return imageView;
    }
}
