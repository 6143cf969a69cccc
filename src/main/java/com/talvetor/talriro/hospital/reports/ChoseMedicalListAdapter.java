/*
 * Adapts a server list of DiseaseSituationEntity values for display, giving each row two text
 * lines built by joining entity fields with spaces. Positions map one to one onto
 * entities.getList(), and the row id is just the position.
 */
package com.talvetor.talriro.hospital.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.entity.DiseaseSituationEntity;

public class ChoseMedicalListAdapter extends BaseAdapter
{
  /**
   * Held as a raw type, so getView casts each element back to DiseaseSituationEntity.
   */
  private ResultListEntity entities;
  private Context context;

  public ChoseMedicalListAdapter(ResultListEntity<DiseaseSituationEntity> entities, Context context)
  {
    this.entities = entities;
    this.context = context;
  }

  public int getCount()
  {
    return this.entities.getList().size();
  }

  public Object getItem(int position)
  {
    return this.entities.getList().get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  /**
   * Inflates a fresh row on every call and ignores convertView, so no view recycling takes place.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    DiseaseSituationEntity entity = (DiseaseSituationEntity)this.entities.getList().get(position);
    View itemView = LayoutInflater.from(this.context).inflate(2130903156, null);
    TextView firstLine = (TextView)itemView.findViewById(2131624541);
    TextView secondLine = (TextView)itemView.findViewById(2131624542);
    // For condition "A", description "B" and severity 2 the first line reads "A B 下午"; a null
    // field appears as the text null.
    firstLine.setText(entity.getCondition() + " " + entity.getDescription() + " " + getPeriodName(entity.getSeverity()));
    secondLine.setText(entity.getMedication() + " " + entity.getOnset() + " " + entity.getTreatment());
    return itemView;
  }

  /**
   * Maps 1 to 4 onto the four period labels. Any other value yields an empty string, which leaves
   * a trailing space on the first line.
   */
  private String getPeriodName(int period)
  {
    if (period == 1)
      return "上午";
    if (period == 2)
      return "下午";
    if (period == 3)
      return "晚间";
    if (period == 4)
      return "全天";
    return "";
  }
}
