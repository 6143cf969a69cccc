package com.talvetor.talriro.personal.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapts a list of recommended doctors for a list view, one row per entry. Rows are reused through
 * a ViewHolder stored as each row's tag.
 */
class QuickOrderRecommentFragment$RecommentDoctorAdapter extends BaseAdapter
{
  private ArrayList<QuickOrderDetailEntity$RecommendDoctor> doctors;
  private LayoutInflater inflater;

  /**
   * The raw list is kept by reference and not copied. It must be non-null because getCount calls
   * size on it.
   */
  public QuickOrderRecommentFragment$RecommentDoctorAdapter(Context context, ArrayList doctors)
  {
    this.doctors = doctors;
    this.inflater = LayoutInflater.from(context);
  }

  public int getCount()
  {
    return this.doctors.size();
  }

  public Object getItem(int position)
  {
    return this.doctors.get(position);
  }

  public long getItemId(int position)
  {
    // The position doubles as the id, so ids are not stable if the list order changes.
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    QuickOrderRecommentFragment$RecommentDoctorAdapter$ViewHolder holder;
    // New rows are inflated and their views looked up once; recycled rows get the holder back from
    // their tag.
    if (convertView == null)
    {
      holder = new QuickOrderRecommentFragment$RecommentDoctorAdapter$ViewHolder();
      convertView = this.inflater.inflate(2130903741, null);
      holder.infoView = ((TextView)convertView.findViewById(2131627151));
      holder.nameView = ((TextView)convertView.findViewById(2131627150));
      holder.avatarView = ((ImageView)convertView.findViewById(2131627116));
      convertView.setTag(holder);
    }
    else
    {
      holder = (QuickOrderRecommentFragment$RecommentDoctorAdapter$ViewHolder)convertView.getTag();
    }
    // Text is set on every bind, because a recycled row still shows the doctor it held before.
    QuickOrderDetailEntity$RecommendDoctor doctor = this.doctors.get(position);
    holder.infoView.setText(doctor.getInfo());
    holder.nameView.setText(doctor.getName());
    // VISIBLE is set on every bind, for new and recycled rows alike.
    holder.avatarView.setVisibility(View.VISIBLE);
    return convertView;
  }
}
