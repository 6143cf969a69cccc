/*
 * Caches the views of one follow-up chat row, found once when the row is inflated and reused
 * through the row's tag when the row is recycled.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.consult.base.ChatItemNewView;
import com.talvetor.talriro.consult.base.ConsultItemBottomView;

class FollowupConsultingListAdapter$ViewHolder
{
  TextView timeView;
  RelativeLayout container;
  ImageView avatarView;
  ChatItemNewView chatView;
  ConsultItemBottomView bottomView;
  final FollowupConsultingListAdapter adapter;

  FollowupConsultingListAdapter$ViewHolder(FollowupConsultingListAdapter followupConsultingListAdapter)
  {
    adapter = followupConsultingListAdapter;
  }
}
