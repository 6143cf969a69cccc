/*
 * Caches the views of one order row so a recycled row can skip findViewById.
 * MyOrderListAdapter.getView looks the views up once when it inflates the row and stores this
 * holder as the row's tag.
 */
package com.talvetor.talriro.personal.me;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class MyOrderListAdapter$ViewHolder
{

    MyOrderListAdapter$ViewHolder(MyOrderListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    final MyOrderListAdapter adapter;
    TextView nameView;
    TextView dateView;
    TextView deptView;
    TextView priceView;
    TextView statusView;
    TextView detailView;
    Button complaintBtn;
    Button commentBtn;
    Button payBtn;
    TextView statusText;
    View divider;
    TextView feeLabel;
}
