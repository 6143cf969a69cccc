/*
 * Adapts the activity's shared contacts field to popup rows, reading it on every call so the rows
 * follow the latest list. Each row shows the contact's padded name.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class MyFollowUpListActivity$PopupAdapter extends BaseAdapter
{
  final MyFollowUpListActivity activity;
  private LayoutInflater inflater;

  public MyFollowUpListActivity$PopupAdapter(MyFollowUpListActivity myFollowUpListActivity, Context context)
  {
    activity = myFollowUpListActivity;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount()
  {
    return activity.contacts.size();
  }

  @Override
  public Object getItem(int position)
  {
    return activity.contacts.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // convertView is not reused, so each call inflates a new row.
    View itemView = inflater.inflate(2130903654, null);
    ((TextView)itemView.findViewById(2131626784)).setText(borrowedExtraSpace(activity.contacts.get(position).getName()));
    return itemView;
  }
  
  // Pads one- and two-character names with spaces
  private String borrowedExtraSpace(String name) {
		// Null becomes an empty string. Example: "A" becomes four spaces, "A", four spaces; "AB"
		// becomes "A", four spaces, "B". Names of three or more characters come back unchanged.
		if (name == null)
			name = "";
		if (name.length() == 1) {
			name = "    " + name + "    ";
		}
		else if (name.length() == 2) {
			name = name.substring(0, 1) + "    "
					+ name.substring(1, 2);
		}
		return name;
  }
}
