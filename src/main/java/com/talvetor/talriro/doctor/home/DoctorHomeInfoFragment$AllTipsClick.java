/*
 * Opens DoctorCommentActivity for the fragment's entity with an empty disease name and type -1,
 * which gives the unfiltered comment list.
 */
package com.talvetor.talriro.doctor.home;

import android.view.View;

import com.talvetor.talriro.doctor.comment.DoctorCommentActivity;

class DoctorHomeInfoFragment$AllTipsClick implements android.view.View.OnClickListener {

	@Override
	public void onClick(View view)
	{
		fragment.startActivity(DoctorCommentActivity.createIntent(fragment.getActivity(), fragment.homePageEntity, "", -1));
	}

	DoctorHomeInfoFragment fragment;
}
