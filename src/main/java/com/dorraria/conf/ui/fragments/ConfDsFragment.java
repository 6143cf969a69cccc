/*
 * Shows shared document pages in an ImageZoomView. For a GHW client it also adds a page counter
 * and a placeholder image shown when there are no pages. Sync-info changes from the superclass
 * refresh the counter through _changePicInfo. That method builds the text from the manager's
 * current page index and document count, then toggles the placeholder through _changeGHWPicState.
 * The counter and placeholder views are looked up only in the GHW branch of onViewCreated.
 */
package com.dorraria.conf.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tb.base.ui.control.annotation.zoom.ImageZoomView;
import com.tb.conf.api.struct.TBSyncInfo;
import com.dorraria.conf.ui.activitys.ConfWithDataActivity;

import app.conf.resource.LayoutIds;
import app.conf.resource.StyleIds;
import app.conf.resource.ViewIds;

public class ConfDsFragment extends ConfBaseFragment{
	private TextView mtvGhwPicAll = null;
	private ImageView mivGhwNoPic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);
			View v = inflater.inflate(LayoutIds.fragment_conf_ds, container, false);
			mizvShareData = (ImageZoomView)v.findViewById(ViewIds.izv_ds);
			mizvShareData.setAnnoateCallback(this);
			return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(mconfApi.getConfConfigEvent().isGHWClient()){
			view.findViewById(ViewIds.ghw_conf_share_pic_container).setVisibility(View.VISIBLE);
			mivGhwNoPic = (ImageView)view.findViewById(ViewIds.ghw_conf_ds_no_pic);
			view.findViewById(ViewIds.ghw_conf_ds_pic_container).setVisibility(View.VISIBLE);
			mtvGhwPicAll = (TextView)view.findViewById(ViewIds.ghw_conf_ds_pic_show_count);
			// Sets a first placeholder state from the sync info. _changePicInfo at the end of this
			// branch sets it again from the document count, so the count decides.
			if(msyncInfo.nDocId == -1){
				_changeGHWPicState(true);
			}else{
				_changeGHWPicState(false);
			}
			view.findViewById(ViewIds.ghw_conf_pic_take_photo).setOnClickListener(new TakePhotoClickListener(this));
			view.findViewById(ViewIds.ghw_conf_pic_choose_photo).setOnClickListener(new ChoosePhotoClickListener(this));
			mivGhwNoPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((ConfWithDataActivity)getActivity()).showGHWConfMenuBar();
				}
			});
			_changePicInfo();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mcallbackConfDS stays null when the host does not implement ConfDSInterface, and
		// onDetach clears it again.
		if(activity instanceof ConfDSInterface){
			mcallbackConfDS = (ConfDSInterface)getActivity();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mcallbackConfDS = null;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes this fragment as the zoom view's annotate callback before dropping the view.
		mizvShareData.setAnnoateCallback(null);
		mizvShareData = null;
	}

	ConfDSInterface mcallbackConfDS = null;
	public interface ConfDSInterface {
		public void onSharePic(View v);
	}

	@Override
	public boolean OnAntSyncInfoChanged(TBSyncInfo tbSyncInfo){
		super.OnAntSyncInfoChanged(tbSyncInfo);
		_changePicInfo();
		return true;
	}

	private void _changePicInfo(){
		// The null check on the counter view skips updates that arrive before onViewCreated or in
		// a non-GHW layout. This also keeps mivGhwNoPic from being used before it is found.
		if(null == mconfApi || !mconfApi.getConfConfigEvent().isGHWClient() || null == mtvGhwPicAll){
			return;
		}
		int nCurrentShowNum = mConfMgr.AntGetCurShowPageIndex();
		int nAllShowNum =  mConfMgr.AntGetDocCount();
		StringBuilder sb = new StringBuilder();
		// With no current page (index -1), the total stands in as the current number: a count of 5
		// gives "5/5 ". Index 2 with 5 pages gives "3/5 ".
		sb.append((-1 == nCurrentShowNum ? "" + nAllShowNum : (nCurrentShowNum+1) +""));
		sb.append("/");
		sb.append(nAllShowNum);
		sb.append(" ");

		String strCount = sb.toString();
		if(nAllShowNum == 0){
			mtvGhwPicAll.setText("");
		}else{
			int nLength = 1;
			// The current number is parsed back from the text to size the styled prefix: one digit
			// below 10 and its full digit count otherwise.
			int nCur = Integer.valueOf(String.valueOf(strCount).split("/" )[0]);
			// For "3/5 ", the first style covers "3" and the second covers "/5 ". For "12/20 ",
			// nCur is 12, so the first style covers "12".
			if( nCur < 10){
				nLength =1;
			}else{
				nLength=String.valueOf(nCur).length();
			}

			SpannableString spanable = new SpannableString(strCount);
			spanable.setSpan(new TextAppearanceSpan(this.getActivity(), StyleIds.ghw_ds_pic_current_tv_style), 0, nLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
			spanable.setSpan(new TextAppearanceSpan(this.getActivity(), StyleIds.ghw_ds_pic_all_account_tv_style), nLength, strCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mtvGhwPicAll.setText(spanable);
		}

		if(nAllShowNum > 0){
			_changeGHWPicState(false);
		}else{
			_changeGHWPicState(true);
		}
	}

	private void _changeGHWPicState(boolean bEmptyPic){
		// Only switches between GONE and VISIBLE, so an INVISIBLE placeholder is left unchanged.
		if(bEmptyPic){
			if(mivGhwNoPic.getVisibility() == View.GONE) mivGhwNoPic.setVisibility(View.VISIBLE);
		}else{
			if(mivGhwNoPic.getVisibility() == View.VISIBLE) mivGhwNoPic.setVisibility(View.GONE);
		}
	}
}
