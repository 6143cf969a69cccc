/*
 * Per-row cache of the icon, title and subtitle views plus the arrow drawable. It is built once
 * when a row is inflated and kept as that row view's tag.
 */
package com.talvetor.talriro.discovery.operate;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

public class HomeDiscoveryMenuAdapter$ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public Drawable arrow;
        final HomeDiscoveryMenuAdapter adapter;

        public HomeDiscoveryMenuAdapter$ViewHolder(HomeDiscoveryMenuAdapter adapter) {
            this.adapter = adapter;
        }
    }
