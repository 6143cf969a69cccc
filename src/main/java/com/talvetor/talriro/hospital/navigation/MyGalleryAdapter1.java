/*
 * Variant of MyGalleryAdapter with the same view creation and reuse, except that each bound view
 * also gets a fixed light background color before the image URL is handed over.
 * HospitalPlaneGraghFragment uses it for type 0.
 */
package com.talvetor.talriro.hospital.navigation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.a.a.i;

import java.util.List;

public class MyGalleryAdapter1 extends MyGalleryAdapter {

	public MyGalleryAdapter1(Context co, List<Image> img) {
		super(co, img);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			holder.imageView = new MyImageView(context, width, height - offset);

			holder.imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			convertView = holder.imageView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The background is set on every bind, so recycled views get it too. A null entry leaves
		// the view unchanged.
		Image img = images.get(position);
		if (null != img) {
			holder.imageView.setBackgroundColor(Color.rgb(237, 241, 227));
			i.a(context).b(img.getUrl(), holder.imageView);
		}

		return convertView;
	}

	// 类 ViewHolder用于缓存控件
	class ViewHolder {
		public ImageView imageView;
	}
}
