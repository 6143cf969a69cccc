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

/**
 * One row per report group: a title, then one line of name and value for each entry in the group's
 * list.
 */
public class ReportDetailListAdapter extends BaseItemListAdapter<ReportDetailEntity>
{

  public ReportDetailListAdapter(Activity activity1, List<ReportDetailEntity> list)
  {
    super(activity1, list);
  }

  public View getView(int i, View view, ViewGroup viewgroup)
  {
    // A new holder each call; rows are rebuilt fully every time, so recycled views keep no stale
    // lines.
    ViewHolder viewholder = new ViewHolder();
    if(view == null)
      view = inflater.inflate(0x7f0302d6, null);
    viewholder.titleView = (TextView)view.findViewById(0x7f0e0d08);
    viewholder.itemsLayout = (LinearLayout)view.findViewById(0x7f0e0d09);
    // Clears lines left from the previous group when a view is recycled.
    viewholder.itemsLayout.removeAllViews();
    for(int j = 0; j < items.get(i).columns.size(); j++)
    {
      LinearLayout linearlayout = new LinearLayout(activity);
      android.view.ViewGroup.LayoutParams layoutparams = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      linearlayout.setLayoutParams(layoutparams);
      linearlayout.setOrientation(LinearLayout.HORIZONTAL);
      TextView textview = new TextView(activity);
      android.view.ViewGroup.LayoutParams layoutparams1 = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      textview.setLayoutParams(layoutparams1);
      textview.setTextColor(activity.getResources().getColor(0x7f0c0188));
      linearlayout.addView(textview);
      TextView textview1 = new TextView(activity);
      android.view.ViewGroup.LayoutParams layoutparams2 = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      textview1.setLayoutParams(layoutparams2);
      textview1.setTextColor(activity.getResources().getColor(0x7f0c0188));
      linearlayout.addView(textview1);
      viewholder.itemsLayout.addView(linearlayout);
    }

    viewholder.titleView.setText(items.get(i).title);
    // Child k matches entry k because the lines were just built from the same list.
    for(int k = 0; k < viewholder.itemsLayout.getChildCount(); k++)
    {
      LinearLayout linearlayout1 = (LinearLayout)viewholder.itemsLayout.getChildAt(k);
      ((TextView)linearlayout1.getChildAt(0)).setText(items.get(i).columns.get(k).name);
      TextView textview2 = (TextView)linearlayout1.getChildAt(1);
      textview2.setText(items.get(i).columns.get(k).value);
      String s = items.get(i).columns.get(k).extStr;
      // The flag text may hold one arrow tag and one key tag; each adds its own icon after the
      // value.
      if(s != null && !"".equals(s))
      {
        if(s.contains("arrows_1"))
        {
          Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), 0x7f02075c);
          SpannableString spannablestring = new SpannableString("  reportup");
          ImageSpan imagespan = new ImageSpan(activity, bitmap, ImageSpan.ALIGN_BASELINE);
          // The image replaces the span from index 2 to the end of the text, keeping the two
          // leading spaces as a gap; the end index must match the string length, e.g. "  reportup"
          // is 10 chars.
          spannablestring.setSpan(imagespan, 2, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          textview2.append(spannablestring);
        } else
        if(s.contains("arrows_0"))
        {
          Bitmap bitmap1 = BitmapFactory.decodeResource(activity.getResources(), 0x7f020758);
          SpannableString spannablestring1 = new SpannableString("  reportdown");
          ImageSpan imagespan1 = new ImageSpan(activity, bitmap1, ImageSpan.ALIGN_BASELINE);
          spannablestring1.setSpan(imagespan1, 2, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          textview2.append(spannablestring1);
        }
        if(s.contains("key_1"))
        {
          Bitmap bitmap2 = BitmapFactory.decodeResource(activity.getResources(), 0x7f02075b);
          SpannableString spannablestring2 = new SpannableString("  reportpositive");
          ImageSpan imagespan2 = new ImageSpan(activity, bitmap2, ImageSpan.ALIGN_BASELINE);
          spannablestring2.setSpan(imagespan2, 2, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          textview2.append(spannablestring2);
        } else
        if(s.contains("key_0"))
        {
          Bitmap bitmap3 = BitmapFactory.decodeResource(activity.getResources(), 0x7f02075a);
          SpannableString spannablestring3 = new SpannableString("  reportnegative");
          ImageSpan imagespan3 = new ImageSpan(activity, bitmap3, ImageSpan.ALIGN_BASELINE);
          spannablestring3.setSpan(imagespan3, 2, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          textview2.append(spannablestring3);
        }
      }
    }

    return view;
  }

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
