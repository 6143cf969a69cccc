/*
 * Renders each tracking step as one row of a vertical timeline showing its text and time. Each
 * call inflates a fresh row and fills it from the step at that position.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class CheckMedicineIsWhereAdapter extends BaseItemListAdapter<CheckGoodIsWhereEntity$GoodSpecificInfo>{


    public CheckMedicineIsWhereAdapter(Activity context, List<CheckGoodIsWhereEntity$GoodSpecificInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No parent is passed, so the layout parameters on the row's root element are not applied
        // against the list.
        View view = inflater.inflate(R.layout.view_checkmedicineiswhere_listview_item,null);
        ImageView topLine = (ImageView) view.findViewById(R.id.check_good_top_line);
        ImageView activeDot = (ImageView) view.findViewById(R.id.check_good_active);
        ImageView bottomLine = (ImageView) view.findViewById(R.id.check_good_bottom_line);
        TextView msg_tv = (TextView)view.findViewById(R.id.check_good_msg);
        TextView time_tv = (TextView)view.findViewById(R.id.check_good_time);

        CheckGoodIsWhereEntity$GoodSpecificInfo info = items.get(position);

        msg_tv.setText(info.context);
        time_tv.setText(info.receiptTime);
        // Only the first row is styled specially: its top and bottom lines are hidden, the active
        // dot is shown and both texts take the notification color; later rows keep the layout's
        // defaults.
        if(position == 0){
            bottomLine.setVisibility(View.GONE);
            msg_tv.setTextColor(context.getResources().getColor(R.color.app_notification_color));
            time_tv.setTextColor(context.getResources().getColor(R.color.app_notification_color));
            topLine.setVisibility(View.GONE);
            activeDot.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
