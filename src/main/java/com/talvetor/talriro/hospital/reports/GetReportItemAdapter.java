/*
 * Lists the ReportEntity items of one report group, each row showing the report name above its
 * time; GetReportAdapter creates one per group row.
 */
package com.talvetor.talriro.hospital.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GetReportItemAdapter extends BaseAdapter
{
  /**
   * The empty list set here is replaced by the constructor argument, so counts and lookups use the
   * caller's list object itself.
   */
  private List<ReportEntity> items = new ArrayList<ReportEntity>();
  private Context context;

  public GetReportItemAdapter(Context context, List<ReportEntity> items)
  {
    this.context = context;
    this.items = items;
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  /**
   * Inflates a new row per call without reusing convertView; the name and time strings are shown
   * as given.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView = LayoutInflater.from(this.context).inflate(2130903762, null);
    TextView titleView = (TextView)itemView.findViewById(2131627252);
    TextView subtitleView = (TextView)itemView.findViewById(2131625862);
    titleView.setText(this.items.get(position).reportName);
    subtitleView.setText(this.items.get(position).reportTime);
    return itemView;
  }
}
