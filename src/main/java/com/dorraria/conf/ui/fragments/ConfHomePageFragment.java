/*
 * Shows the conference info page and adapts it to the client type in the conference configuration.
 * A GHW client hides the waiting text and shows a default picture. A JDF client hides the text and
 * puts a drawable, passed through BlurUtil.fastblur, behind the container. Any other client keeps
 * the layout as inflated.
 */
package com.dorraria.conf.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tb.conf.api.app.ConfApi;
import com.dorraria.base.app.TbConfClientGlobalApp;

import tb.base.utils.BlurUtil;
import app.conf.resource.DrawableRes;
import app.conf.resource.LayoutIds;
import app.conf.resource.ViewIds;

public class ConfHomePageFragment extends Fragment {
	private ConfApi mconfApi = null;
	private TextView mtvWait = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mconfApi = TbConfClientGlobalApp.getInstance().getConfAppMgr().getConfApi();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.fragment_conf_conf_info, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// GHW is tested first, so if both flags were true only the GHW branch would run.
		if(mconfApi.getConfConfigEvent().isGHWClient()){
			mtvWait = (TextView)view.findViewById(ViewIds.conf_info_tv);
			mtvWait.setVisibility(View.GONE);
			ImageView iv = (ImageView)view.findViewById(ViewIds.ghw_pic_default);
			iv.setVisibility(View.VISIBLE);
		}else if(mconfApi.getConfConfigEvent().isJDFClient()){
        	mtvWait = (TextView)view.findViewById(ViewIds.conf_info_tv);
        	mtvWait.setVisibility(View.GONE);
			// Decoded from the fragment's resources, which needs the fragment to be attached, as
			// it is during onViewCreated.
			Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), DrawableRes.jdf_icon_girl);
            BlurUtil.fastblur(this.getActivity(), bmp, 20);
			BitmapDrawable bd = new BitmapDrawable(bmp);
			view.findViewById(ViewIds.rl_container).setBackgroundDrawable(bd);
		}
	}

}
