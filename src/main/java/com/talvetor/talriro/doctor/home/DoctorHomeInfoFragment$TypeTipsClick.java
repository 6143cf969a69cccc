/*
 * Opens DoctorCommentActivity for the fragment's entity with no disease name, filtered by the
 * stored type value.
 */
package com.talvetor.talriro.doctor.home;

import android.view.View;

import com.talvetor.talriro.doctor.comment.DoctorCommentActivity;

class DoctorHomeInfoFragment$TypeTipsClick implements android.view.View.OnClickListener {

	@Override
	public void onClick(View view)
	{
		fragment.startActivity(DoctorCommentActivity.createIntent(fragment.getActivity(), fragment.homePageEntity, "", type));
	}

	int type;
	DoctorHomeInfoFragment fragment;
}
