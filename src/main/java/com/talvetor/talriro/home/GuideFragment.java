/*
 * One guide page. newInstance packs a background resource, a content image and the isShow flag
 * into the arguments, and onViewCreated reads them back to show the content image and listen to
 * the enter button. The enter button does nothing except on the page whose content is lml_guide03.
 * There it opens HomeActivity if isShow is set and finishes the hosting activity.
 */
package com.talvetor.talriro.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvetor.talriro.R;

public	class	GuideFragment extends Fragment implements View.OnClickListener
{
	private int				imageRes;
	private int				imageContentRes;
	private boolean			isShow						= true;

	public static GuideFragment newInstance(int resId,int resContentId, boolean isShow) {
		GuideFragment fragment = new GuideFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("img", resId);
		bundle.putInt("imgContent",resContentId);
		bundle.putBoolean("isShow", isShow);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Requires the arguments bundle set in newInstance, which the framework keeps when it
		// recreates the fragment.
		imageRes = getArguments().getInt("img");
		imageContentRes = getArguments().getInt("imgContent");
		isShow = getArguments().getBoolean("isShow");
		ImageView	guibeImages = (ImageView) view.findViewById(R.id.guide_image);
		view.findViewById(R.id.btn_guide_enter).setOnClickListener(this);
		guibeImages.setImageResource(imageContentRes);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_guide_enter:
			// only the last guide page leaves the guide
			if(imageContentRes == R.drawable.lml_guide03) {
				Activity activity = getActivity();
				if (isShow) {
					startActivity(new Intent(getActivity(), HomeActivity.class));
					// Plays the alpha_out animation for the closing activity and no enter
					// animation for HomeActivity.
					activity.overridePendingTransition(0,R.anim.alpha_out);
				}
				activity.finish();
			}
			break;
		}
	}
}
