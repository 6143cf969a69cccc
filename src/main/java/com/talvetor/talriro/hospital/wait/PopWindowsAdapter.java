/*
 * Adapts a contact list to popup rows that show each contact's name; a null final entry becomes a
 * styled cancel row.
 */
package com.talvetor.talriro.hospital.wait;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.contact.ContactEntity;

import java.util.List;

public class PopWindowsAdapter extends BaseAdapter{

		private Context context;
		private List<ContactEntity> contacts;

		/**
		 * The list is kept by reference, so later changes to it show in rows built afterwards.
		 */
		public PopWindowsAdapter(Context context, List<ContactEntity> contacts) {
			this.context = context;
			this.contacts = contacts;
		}

		@Override
		public int getCount() {
			return contacts.size();
		}
		
		@Override
		public Object getItem(int position) {
			return contacts.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated for every position; convertView is not reused.
			View view = LayoutInflater.from(this.context).inflate(R.layout.actionbar_poplist_mid_item, null);
			TextView textView = (TextView) view.findViewById(R.id.name);
			// a null last entry is shown as the cancel item
			if(contacts.get(position) == null && (contacts.size() - 1) == position){
				textView.setText("取消");
				textView.setTextColor(context.getResources().getColor(R.color.text_orange));
				textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_biview_bg02));
			}else {
				// Every entry except a null last one must be non-null, since its name is read
				// here; a null in any earlier position throws.
				textView.setText(contacts.get(position).getName());
				textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_biview_bg01));
				textView.setTextColor(context.getResources().getColor(R.color.text_gray3));
			}
			
			return view;
		}

	}
