/*
 * Shows one recommended group taken from the fragment arguments: info text, title, and a price and
 * description formatted through string resources. It also shows up to three images, the main one
 * plus the first two of the image list. Each thumbnail URL, its ImageView and decoratorOne are
 * passed to imageLoader.a.
 */
package com.talvetor.talriro.personal.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g;
import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

public class QuickOrderGroupFragment extends BaseFragment {

	private TextView infoText;
	private TextView titleText;
	private TextView priceText;
	private TextView descText;
	private TextView countText;
	private ImageView mainImage;
	private ImageView firstImage;
	private ImageView secondImage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout_ attributes from XML are not
		// applied.
		View root = inflater.inflate(2130903734, null);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		infoText = (TextView) view.findViewById(R.id.quick_order_info_text);
		titleText = (TextView) view.findViewById(R.id.quick_order_group_title);
		priceText = (TextView) view.findViewById(R.id.quick_order_group_price);
		descText = (TextView) view.findViewById(R.id.quick_order_group_desc);
		countText = (TextView) view.findViewById(R.id.quick_order_group_count);
		mainImage = (ImageView) view.findViewById(R.id.quick_order_group_image);
		firstImage = (ImageView) view.findViewById(R.id.quick_order_group_first);
		secondImage = (ImageView) view.findViewById(R.id.quick_order_group_second);

		// Both argument keys must be set before the fragment is shown; without the group entry,
		// group is null and the calls below fail.
		String desc = getArguments().getString("QuickOrderGroupFragment.QUICK_ORDER_INFO");
		QuickOrderDetailEntity$RecommendGroup group = (QuickOrderDetailEntity$RecommendGroup) getArguments()
				.getSerializable("QuickOrderGroupFragment.QUICK_ORDER_GROUP");
		infoText.setText(desc);
		titleText.setText(group.getTitle());
		priceText.setText(getString(2131166119, group.getPrice()));
		descText.setText(getString(2131166120, group.getDescription()));

		i imageLoader = i.a(this.getActivity());
		g decoratorOne = ImageDecoratorUtils.getDecoratorOne(getActivity());
		// The main image is requested whatever the state of the image list.
		imageLoader.a(ThumbnailUtils.getThumbnail(group.getMainImageUrl()), mainImage, decoratorOne);

		// When the list is null, neither extra image has its visibility changed, so both keep the
		// visibility set in the layout.
		if (group.getImageUrls() != null) {
			if (group.getImageUrls().size() > 0) {
				firstImage.setVisibility(View.VISIBLE);
				imageLoader.a(ThumbnailUtils.getThumbnail(group.getImageUrls().get(0)), firstImage, decoratorOne);
			} else {
				// INVISIBLE keeps the slot's space. For example, a one-URL list shows the first
				// image and leaves an empty gap for the second.
				firstImage.setVisibility(View.INVISIBLE);
			}
			if (group.getImageUrls().size() > 1) {
				secondImage.setVisibility(View.VISIBLE);
				imageLoader.a(ThumbnailUtils.getThumbnail(group.getImageUrls().get(1)), secondImage, decoratorOne);
			} else
				secondImage.setVisibility(View.INVISIBLE);
		}

	}
}
