/*
 * Lists diseases by name, one row per entry. Recycled rows are reused through a ViewHolder kept in
 * the view's tag. The last row shows a bottom line instead of the divider.
 */
package com.talvetor.talriro.intelligent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class DiseaseListAdapter extends BaseItemListAdapter<DiseaseEntity> {
    public DiseaseListAdapter(Activity activity, List<DiseaseEntity> items){
        super(activity, items);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView == null){
			vh = new ViewHolder();
			// inflater and items are inherited from BaseItemListAdapter.
			convertView = inflater.inflate(R.layout.simple_list_item_1, null);
			vh.nameView =  (TextView)convertView.findViewById(android.R.id.text1);
			vh.dividerView = convertView.findViewById(R.id.rank_divider);
			vh.bottomLineView = convertView.findViewById(R.id.outer_bottom_line);
			convertView.setTag(vh);
		}
		else{
		    vh = (ViewHolder) convertView.getTag();
		}
		vh.nameView.setText(items.get(position).name);
		
		// Example with 3 items: rows 0 and 1 show the divider and row 2 shows the bottom line.
		// Both views are set in each branch because a recycled row may carry the other state.
		if (position == items.size() - 1) {
			vh.bottomLineView.setVisibility(View.VISIBLE);
			vh.dividerView.setVisibility(View.GONE);
		} else {
			vh.bottomLineView.setVisibility(View.GONE);
			vh.dividerView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
    
    class ViewHolder{
        TextView nameView;
        View dividerView;
        View bottomLineView;
    }
}
