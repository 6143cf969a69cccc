/*
 * List adapter that shows each string of a list as the text of one selectable row, and it backs
 * the activity's phone dialog. The base adapter is built with the context and a true flag. The
 * count, the item and the item text all come straight from the held list, which is stored as
 * passed and not copied, so changes to that list show up in the adapter.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.content.Context;

import com.talvetor.talriro.common.view.adapter.BaseTextListSelectedAdapter;

import java.util.ArrayList;

class VideoOrderDetailActivity$PhoneSelectAdapter extends BaseTextListSelectedAdapter
{
  final VideoOrderDetailActivity activity;
  private Context context;
  private ArrayList<String> items;

  public VideoOrderDetailActivity$PhoneSelectAdapter(VideoOrderDetailActivity activity, Context context, ArrayList items)
  {
    super(context, true);
    this.activity = activity;
    this.context = context;
    this.items = items;
  }

  @Override
  protected int getDataCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  protected String getItemText(int position)
  {
    return this.items.get(position);
  }
}
