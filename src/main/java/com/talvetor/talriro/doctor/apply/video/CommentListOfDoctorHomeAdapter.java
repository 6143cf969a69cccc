/*
 * Lists Comment items by handing each row to CommentListAdapter.bind, so rows look as they do on
 * the doctor's comment list. getData exposes the items list held by BaseItemListAdapter.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.doctor.comment.CommentListAdapter;

import java.util.List;

/** The comments shown on a doctor's video consult page, as on the doctor's comment list. */
public class CommentListOfDoctorHomeAdapter extends BaseItemListAdapter<Comment> {

    public CommentListOfDoctorHomeAdapter(Context context, List<Comment> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return CommentListAdapter.bind(inflater, getItem(position), convertView, parent);
    }

    public List<Comment> getData() {
        // Returns the backing list itself, so a caller that changes it must then call
        // notifyDataSetChanged.
        return items;
    }
}
