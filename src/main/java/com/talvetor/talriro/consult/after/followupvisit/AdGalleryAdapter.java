/*
 * Feeds a Gallery with full-size ImageViews for advertisements and makes the strip look endless.
 * getCount reports Integer.MAX_VALUE, and getView folds each position back onto the list before
 * handing the entry's image URL and the view to an i instance.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.a.a.i;

import java.util.List;

public class AdGalleryAdapter extends BaseAdapter{
	
	private List<AdvertisementEntity> advertisements;
	private Context context;

	public AdGalleryAdapter(Context context,List<AdvertisementEntity> advertisements) {
		this.advertisements = advertisements;
		this.context = context;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return advertisements.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView adImage;
		// Recycled views already carry the scale type and layout params, so only new ones are set
		// up.
		if (convertView != null) {
			adImage = (ImageView) convertView;
		} else {
			adImage = new ImageView(context);
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			Gallery.LayoutParams para = new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			adImage.setLayoutParams(para);
		}
		
		// Guards the modulo below against division by zero; with no ads the view comes back
		// without an image.
		if(advertisements.size() != 0){
			// the count is unbounded, so positions wrap around the list
			int index = position%advertisements.size();
			AdvertisementEntity adEntity = advertisements.get(index);
			i imageLoader = new i(context);
			imageLoader.a(context).b(adEntity.getImageUrl(), adImage);
		}
		return adImage;
	}

}
