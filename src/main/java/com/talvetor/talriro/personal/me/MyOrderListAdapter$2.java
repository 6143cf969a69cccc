/*
 * Handles a tap in the order-comment popup. The first two positions each open a comment activity
 * for the captured order id and list type, and every tap, whatever its position, then dismisses
 * the captured dialog.
 */
package com.talvetor.talriro.personal.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvetor.talriro.common.view.PopWindowDialog;

class MyOrderListAdapter$2
    implements android.widget.AdapterView.OnItemClickListener
{

    MyOrderListAdapter$2(MyOrderListAdapter adapter, String orderId, int type, PopWindowDialog dialog)
    {
        this.adapter = adapter;
        this.orderId = orderId;
        this.type = type;
        this.dialog = dialog;
    }

    final MyOrderListAdapter adapter;
    final String orderId;
    final int type;
    final PopWindowDialog dialog;

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(position == 0)
        {
            Intent intent = AddOrderCommentActivity.newIntent(adapter.activity, orderId, type);
            // This branch and the next both start their activity through the enclosing adapter's
            // fragment with request code 1, so both use the same result code.
            adapter.fragment.startActivityForResult(intent, 1);
        } else if(position == 1)
        {
            Intent missCommentIntent = AddOrderMissCommentActivity.newIntent(adapter.activity, orderId, type);
            adapter.fragment.startActivityForResult(missCommentIntent, 1);
        }
        dialog.dismiss();
    }
}
