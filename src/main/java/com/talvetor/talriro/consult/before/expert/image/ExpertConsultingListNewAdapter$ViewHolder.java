/*
 * Caches the views of one inflated row, so getView can rebind a recycled row without calling
 * findViewById again. The adapter keeps it as the row view's tag.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.consult.base.ChatItemNewView;
import com.talvetor.talriro.consult.base.ConsultItemBottomView;
import com.talvetor.talriro.consult.base.ConsultItemHeaderView;

class ExpertConsultingListNewAdapter$ViewHolder
{
  /**
   * In bindHolder, exactly one of headerView and chatContainer is visible for any message.
   */
  ConsultItemHeaderView headerView;
  TextView timeView;
  RelativeLayout chatContainer;
  ImageView avatarView;
  ChatItemNewView chatItemView;
  ConsultItemBottomView bottomView;
  final ExpertConsultingListNewAdapter adapter;

  ExpertConsultingListNewAdapter$ViewHolder(ExpertConsultingListNewAdapter adapter)
  {
    this.adapter = adapter;
  }
}
