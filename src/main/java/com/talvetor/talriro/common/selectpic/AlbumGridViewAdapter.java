/*
 * Feeds a grid of image thumbnails, each with a select box, for AlbumActivity. The tick drawn in
 * getView comes from the selectedPaths list shared with the activity. A separate checkedStates
 * list holds the flag passed to the listener on each select-box tap. The activity flips that flag
 * with setChecked and can rebuild all the flags from the selection with refreshCheckedStates
 * before calling notifyDataSetChanged.
 */
package com.talvetor.talriro.common.selectpic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talvetor.talriro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 相册grid适配对象
 */
public class AlbumGridViewAdapter extends BaseAdapter implements
        OnClickListener {

    private Context context;
    private ArrayList<String> imagePaths;
    private ArrayList<String> selectedPaths;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Matches imagePaths index for index. All entries are false after construction, even for paths
     * already in selectedPaths.
     */
    private ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();

    private OnItemClickListener itemClickListener;

    public AlbumGridViewAdapter(Context context,
            ArrayList<String> imagePaths, ArrayList<String> selectedPaths,
            ImageLoader imageLoader, DisplayImageOptions displayOptions) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.selectedPaths = selectedPaths;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
        for (int i = 0; i < imagePaths.size(); i++) {
            checkedStates.add(false);
        }
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the ViewHolder tagged on a recycled view, so findViewById runs only when a new
        // item view is inflated.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater
                    .inflate(R.layout.album_item, parent, false);

            viewHolder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.image_thumbnail);
            viewHolder.selectBox = (ImageView) convertView
                    .findViewById(R.id.select_box);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String imagePath = null;
        // Positions past the end of the list fall back to a camera placeholder name.
        if ((imagePaths != null && imagePaths.size() > position)) {
            imagePath = imagePaths.get(position);
        } else {
            imagePath = "camera_default";
        }

        // set thumbnail for image
        if (!imagePath.contains("default")) {
            imageLoader.displayImage("file://" + imagePath,
                    viewHolder.thumbnail, displayOptions);
        } else {
            viewHolder.thumbnail
                    .setImageResource(R.drawable.album_icon_photo_camera);
        }

        // The position tag tells the shared click handler which image was tapped. It is set again
        // on every call because item views are recycled.
        viewHolder.selectBox.setTag(position);
        viewHolder.selectBox.setOnClickListener(this);

        if (isSelected(imagePath)) {
            viewHolder.selectBox
                    .setBackgroundResource(R.drawable.album_btn_photo_select_full);
        } else {
            viewHolder.selectBox
                    .setBackgroundResource(R.drawable.album_btn_photo_select_empty);
        }
        return convertView;
    }

    /**
     * Scans the shared selection linearly with equals, and returns false when the list is null.
     */
    public boolean isSelected(String imagePath) {
        boolean isSelected = false;
        if (this.selectedPaths != null) {
            for (int i = 0; i < this.selectedPaths.size(); i++) {
                String selected = selectedPaths.get(i);
                if (selected.equals(imagePath)) {
                    isSelected = true;
                    break;
                }
            }
        }
        return isSelected;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.select_box:
            ImageView select_box = (ImageView) v;
            int position = (Integer) select_box.getTag();
            // Ignores taps when no listener is set or when the tagged position is outside the path
            // list.
            if (imagePaths != null && itemClickListener != null
                    && position < imagePaths.size()) {
                itemClickListener.onItemClick(select_box, position,
                        imagePaths.get(position),
                        checkedStates.get(position));
            }
            break;

        default:
            break;
        }
    }

    /**
     * 接口定义
     *
     */
    public interface OnItemClickListener {
        public void onItemClick(ImageView selectBox, int position,
                String imagePath, boolean checked);
    }

    /**
     * 设置监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Ignores positions at or beyond the size of the flag list.
     */
    public void setChecked(int position, boolean checked) {
        if (position < checkedStates.size()) {
            checkedStates.set(position, checked);
        }
    }

    /**
     * 更新选中路径
     */
    public void refreshCheckedStates(ArrayList<String> checkedPaths) {
        // Rebuilds one flag per image from the shared selectedPaths through isSelected. Example:
        // paths [a, b, c] with selection [c] give [false, false, true].
        checkedStates.clear();
        for (int i = 0; i < imagePaths.size(); i++) {
            if (isSelected(imagePaths.get(i))) {
                checkedStates.add(true);
            } else {
                checkedStates.add(false);
            }
        }
    }

    class ViewHolder {
        public ImageView thumbnail;
        public ImageView selectBox;
    }
}
