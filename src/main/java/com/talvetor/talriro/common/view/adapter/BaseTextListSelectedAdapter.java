/*
 * Base list adapter that shows each row as one TextView, with the subclass giving the number and
 * text of the data rows and, if it overrides the defaults, a style code and text color per row.
 * With showExtraItem set, one extra last row is added and filled with the expand_more text in gray
 * rather than from the subclass.
 */
package com.talvetor.talriro.common.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;

public abstract class BaseTextListSelectedAdapter extends BaseAdapter {

    private boolean showExtraItem = false;
    private Context context;

    public BaseTextListSelectedAdapter(Context context, boolean showExtraItem) {
        this.showExtraItem = showExtraItem;
        this.context = context;
    }

    protected boolean hasExtraItem() {
        return showExtraItem;
    }

    @Override
    public int getCount() {
        // getDataCount does not include the extra row, so with 3 data rows and showExtraItem set
        // the list has 4 rows, at positions 0 to 3.
        return showExtraItem ? getDataCount() + 1 : getDataCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseTextListSelectedAdapter$ItemView holder;

        // A reused row already carries its holder in its tag, so the layout is inflated and
        // searched only for new rows.
        if (convertView == null) {
            holder = new BaseTextListSelectedAdapter$ItemView(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_time_list_style_1, null);

            holder.textView = (TextView) convertView.findViewById(R.id.tv_list_item);

            convertView.setTag(holder);
        } else {
            holder = (BaseTextListSelectedAdapter$ItemView) convertView.getTag();
        }

        int listCount = showExtraItem ? getDataCount() + 1 : getDataCount();
        // Matches only the final position: with 3 data rows listCount is 4, so position 3 gets the
        // expand text and positions 0 to 2 go to getItemText.
        if (showExtraItem && position == listCount-1) {
            holder.textView.setText(R.string.expand_more);
            holder.textView.setBackgroundResource(R.drawable.bg_item_time_list_middle);
            holder.textView.setTextColor(context.getResources().getColor(R.color.darker_gray));
        } else {
            holder.textView.setText(getItemText(position));

            // Codes 0 to 3 choose the middle, mtop, top and last backgrounds, and 4 a flat
            // split_color; any other code sets no background, so a reused row keeps the one it
            // had.
            switch (getItemStyle(position)) {
                case 0:
                    holder.textView.setBackgroundResource(R.drawable.bg_item_time_list_middle);
                    break;
                case 1:
                    holder.textView.setBackgroundResource(R.drawable.bg_item_time_list_mtop);
                    break;
                case 2:
                    holder.textView.setBackgroundResource(R.drawable.bg_item_time_list_top);
                    break;
                case 3:
                    holder.textView.setBackgroundResource(R.drawable.bg_item_time_list_last);
                    break;
                case 4:
                    holder.textView.setBackgroundColor(context.getResources().getColor(R.color.split_color));
                    break;
            }


            holder.textView.setTextColor(getItemTextColor(position));
        }

        return convertView;
    }

    protected int getItemTextColor(int position) {
        return context.getResources().getColor(R.color.black);
    }

    /**
     * The default code 1 gives every data row the mtop background unless a subclass overrides
     * this.
     */
    protected int getItemStyle(int position) {
        return 1;
    }

    protected abstract int getDataCount();


    protected abstract String getItemText(int pos);
}
