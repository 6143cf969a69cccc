/*
 * Imitates a list with a plain vertical LinearLayout: a subclass supplies the row count and one
 * view per row, and populateItems adds those views in order, wiring each to report its index to a
 * single listener. Call populateItems once after construction, and use refresh for later updates,
 * because populateItems only appends rows and calling it again would duplicate them.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public abstract class ListViewAdapterSimulation extends LinearLayout {
    protected Context context;
    protected LayoutInflater inflater;

    public ListViewAdapterSimulation(Context context) {
        super(context);
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void populateItems(){
        int count = getCount();
        for (int i = 0; i < count; i++) {
            View view = getItemView(i);
            // A final copy of the loop index is needed for the anonymous listener, so each row
            // reports its own position (row 2 reports 2).
            final int index=i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after the
                    // rows are built, and clicks are ignored while it is null.
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(index);
                    }
                }
            });
            addView(view);
        }
    }

    public void refresh(){
        // Clearing first stops the rows from being appended a second time after the ones already
        // shown.
        removeAllViews();
        populateItems();
    }

    abstract public View getItemView(int index);

    abstract public int getCount();

    OnListItemClickListener itemClickListener;

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnListItemClickListener{
        public void onItemClick(int index);
    }


}
