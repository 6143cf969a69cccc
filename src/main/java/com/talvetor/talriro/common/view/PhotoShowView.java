/*
 * Builds a vertical grid of square image views from a list of URLs, filling horizontal rows up to
 * a column count computed from the available width. The whole grid is created once, in the
 * constructor. Each image keeps its index as a tag so the click listener can open a preview at
 * that position.
 */
package com.talvetor.talriro.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.a.a.i;

import java.util.ArrayList;

public class PhotoShowView extends LinearLayout {

    ArrayList<String> photoUrls;
    private i imageLoader;
    private int imageSize = 0;
    private int imagePadding = 15;
    private int columnCount = 0;
    Activity activity;

    public PhotoShowView(Activity activity, ArrayList<String> photoUrls,
            int contentWidth, int itemWidth, int imagePadding) {
        super(activity);

        this.activity = activity;
        this.photoUrls = photoUrls;
        this.imageSize = itemWidth;
        this.imagePadding = imagePadding;

        // Each cell needs its width plus padding on both sides: 720 px of content, 200 px items
        // and 15 px padding give 720 / 230 = 3 columns.
        columnCount = contentWidth / (imagePadding * 2 + itemWidth);

        imageLoader = i.a(activity);

        getView();
    }

    private void getView() {
        setBackgroundColor(Color.TRANSPARENT);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams ph = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(ph);
        layout.setOrientation(HORIZONTAL);

        int horizontalCount = 0;
        for (int i = 0; i < photoUrls.size(); i++) {
            // A row is added only when it is full or after the loop ends, so 7 images in 3 columns
            // make rows of 3, 3 and 1. An empty list still adds one empty row.
            if (horizontalCount >= columnCount) {
                addView(layout);
                layout = new LinearLayout(activity);
                layout.setLayoutParams(ph);
                layout.setOrientation(HORIZONTAL);
                horizontalCount = 0;
            }
            layout.addView(createImageView(i, photoUrls.get(i)));
            horizontalCount++;

        }
        addView(layout);
    }

    private ImageView createImageView(int position, String url) {
        ImageView imageView = new ImageView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                imageSize, imageSize);
        params.setMargins(imagePadding, imagePadding, imagePadding, imagePadding);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(2130837707);

        // The click listener reads this tag back as an Integer to choose where the preview starts.
        imageView.setTag(Integer.valueOf(position));
        imageLoader.a(url, imageView);
        imageView.setOnClickListener(new PhotoShowView$1(this, imageView));

        return imageView;
    }

}
