/*
 * List adapter for waiting entries used by WaittingDiagnose; each row shows name, department,
 * current and own sequence numbers, waiting count and room address. It recycles rows through a
 * ViewHolder stored as the view's tag. Its data is a list that setItems replaces as a whole.
 */
package com.talvetor.talriro.hospital.wait;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.ArrayList;
import java.util.List;

public class WaittingDiagnoseListAdapter extends BaseAdapter{
	private Context context;
	private List<WaitingDocEntity> items;	
	
	public WaittingDiagnoseListAdapter(Context context) {
		this.context = context;
		// Starting with an empty list lets getCount return 0 before any load instead of failing.
		this.items = new ArrayList<WaitingDocEntity>();
	}
	
	/**
	 * Keeps the caller's list by reference, without copying or notifying. Callers must call
	 * notifyDataSetChanged afterwards and must not pass null, since getCount would then throw.
	 */
	public void setItems(List<WaitingDocEntity> items){
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder = null;
	    // Rows are inflated and their views looked up only when no recycled view is offered.
	    if (convertView == null) {
	        convertView = LayoutInflater.from(context).inflate(R.layout.wait_waiting_item, null);
	        holder = new ViewHolder();
	        holder.nameView = (TextView) convertView.findViewById(2131624757);
	        holder.deptNameView = (TextView) convertView.findViewById(R.id.dept_name);
	        holder.currentSeqView = (TextView) convertView.findViewById(R.id.current_seq);
	        holder.mySeqView = (TextView) convertView.findViewById(R.id.my_seq);
	        holder.waitingNumView = (TextView) convertView.findViewById(R.id.waiting_num);
	        holder.waitingRoomAddressView = (TextView) convertView.findViewById(R.id.waiting_room_address);
	        convertView.setTag(holder);
	    } else {
	        holder = (ViewHolder) convertView.getTag();
	    }
	    // Every item must be non-null, since each field is read from it without a check.
	    holder.nameView.setText(items.get(position).getName());
	    holder.deptNameView.setText(items.get(position).getDeptName());
	    holder.currentSeqView.setText(items.get(position).getCurrentSeq());
	    
	    holder.mySeqView.setText(items.get(position).getMySeq());
	    holder.waitingNumView.setText(items.get(position).getWaitingNum());
	    holder.waitingRoomAddressView.setText(items.get(position).getWaitingRoomAddress());
	    return convertView;
	}
	
	class ViewHolder {
	    TextView nameView;
	    TextView deptNameView;
	    TextView currentSeqView;
	    TextView mySeqView;
	    TextView waitingNumView;
	    TextView waitingRoomAddressView;
	}

}
