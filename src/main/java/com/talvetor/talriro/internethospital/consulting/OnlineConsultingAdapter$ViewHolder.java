/*
 * Caches one chat row's views so getView looks them up once per inflated row: the patient header,
 * time label, bubble layout with avatar and chat view, and the bottom notice view.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.consult.base.ChatItemNewView;
import com.talvetor.talriro.consult.base.ConsultItemHeaderView;

class OnlineConsultingAdapter$ViewHolder
{
	ConsultItemHeaderView headerView;
	TextView timeView;
	RelativeLayout contentLayout;
	ImageView avatarView;
	ChatItemNewView chatView;
	OnlineConsultingItemBottomView bottomView;
	final OnlineConsultingAdapter adapter;

	OnlineConsultingAdapter$ViewHolder(OnlineConsultingAdapter adapter)
	{
		this.adapter = adapter;
	}
}
