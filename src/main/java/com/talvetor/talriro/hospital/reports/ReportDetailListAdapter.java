/*
 * Turns each report detail entry into a list row made of a title plus one horizontal line per
 * column, each line holding the column's name and value. getView rebuilds a row's inner lines on
 * every call, so a recycled view never keeps lines from another entry. It then fills the lines and
 * appends small inline icons chosen from each column's flag string.
 */
package com.talvetor.talriro.hospital.reports;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class ReportDetailListAdapter extends BaseItemListAdapter<ReportDetailEntity>
{

  public ReportDetailListAdapter(Activity activity, List<ReportDetailEntity> list)
  {
    super(activity, list);
  }

  /**
   * A fresh ViewHolder is made on each call and never stored on the view, so it only groups the
   * two looked-up views. The first loop builds one line per column and the second fills them, and
   * both run over the same count: three columns give three lines at indices 0 to 2.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder = new ViewHolder();
    if(convertView == null)
      convertView = inflater.inflate(0x7f0302d6, null);
    holder.titleView = (TextView)convertView.findViewById(0x7f0e0d08);
    holder.itemsLayout = (LinearLayout)convertView.findViewById(0x7f0e0d09);
    holder.itemsLayout.removeAllViews();
    for(int j = 0; j < items.get(position).columns.size(); j++)
    {
      LinearLayout line = new LinearLayout(activity);
      line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      line.setOrientation(LinearLayout.HORIZONTAL);
      TextView nameView = new TextView(activity);
      nameView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      nameView.setTextColor(activity.getResources().getColor(0x7f0c0188));
      line.addView(nameView);
      TextView valueView = new TextView(activity);
      valueView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      valueView.setTextColor(activity.getResources().getColor(0x7f0c0188));
      line.addView(valueView);
      holder.itemsLayout.addView(line);
    }

    holder.titleView.setText(items.get(position).title);
    for(int k = 0; k < holder.itemsLayout.getChildCount(); k++)
    {
      LinearLayout line = (LinearLayout)holder.itemsLayout.getChildAt(k);
      ((TextView)line.getChildAt(0)).setText(items.get(position).columns.get(k).name);
      TextView valueView = (TextView)line.getChildAt(1);
      valueView.setText(items.get(position).columns.get(k).value);
      String flags = items.get(position).columns.get(k).extStr;
      // Flags are matched by substring, and a null or empty string adds no icon. arrows_1 wins
      // over arrows_0 and key_1 wins over key_0, but one arrow icon and one key icon can both be
      // appended to the same value.
      if(flags != null && !"".equals(flags))
      {
        if(flags.contains("arrows_1"))
        {
          Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), 0x7f02075c);
          // The text is two spaces followed by an eight-letter word. The span covers indices 2 to
          // 10, so the image replaces the word and the two spaces remain as a gap after the value.
          SpannableString iconText = new SpannableString("  reportup");
          ImageSpan iconSpan = new ImageSpan(activity, icon, ImageSpan.ALIGN_BASELINE);
          iconText.setSpan(iconSpan, 2, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          valueView.append(iconText);
        } else
        if(flags.contains("arrows_0"))
        {
          Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), 0x7f020758);
          SpannableString iconText = new SpannableString("  reportdown");
          ImageSpan iconSpan = new ImageSpan(activity, icon, ImageSpan.ALIGN_BASELINE);
          // Same pattern as above: indices 2 to 12 cover all ten letters of reportdown.
          iconText.setSpan(iconSpan, 2, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          valueView.append(iconText);
        }
        if(flags.contains("key_1"))
        {
          Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), 0x7f02075b);
          SpannableString iconText = new SpannableString("  reportpositive");
          ImageSpan iconSpan = new ImageSpan(activity, icon, ImageSpan.ALIGN_BASELINE);
          // Here the word has fourteen letters, so the span runs from 2 to 16; the negative case
          // below uses the same bounds.
          iconText.setSpan(iconSpan, 2, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          valueView.append(iconText);
        } else
        if(flags.contains("key_0"))
        {
          Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), 0x7f02075a);
          SpannableString iconText = new SpannableString("  reportnegative");
          ImageSpan iconSpan = new ImageSpan(activity, icon, ImageSpan.ALIGN_BASELINE);
          iconText.setSpan(iconSpan, 2, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          valueView.append(iconText);
        }
      }
    }

    return convertView;
  }

  /**
   * Holds the row's title view and line container for a single getView call; adapter points back
   * to the enclosing adapter.
   */
  final class ViewHolder
  {

    public LinearLayout itemsLayout;
    public TextView titleView;
    final ReportDetailListAdapter adapter;

    ViewHolder()
    {
      super();
      adapter = ReportDetailListAdapter.this;
    }

  }

}
