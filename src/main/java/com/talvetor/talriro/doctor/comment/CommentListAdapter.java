package com.talvetor.talriro.doctor.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.Comment;

import java.util.List;

/** Rows of a doctor's comments: who and for which disease, then what they wrote. */
public class CommentListAdapter extends BaseItemListAdapter<Comment> {

    public CommentListAdapter(Context context, List<Comment> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(inflater, getItem(position), convertView, parent);
    }

    public static View bind(android.view.LayoutInflater inflater, Comment comment, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        String who = comment.mainComment != null ? comment.mainComment.nickName : "";
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(who + "  " + comment.diseaseName);
        StringBuilder text = new StringBuilder(comment.mainComment != null ? comment.mainComment.content : "");
        if (comment.appendComment != null) {
            text.append('\n').append(comment.appendComment.content);
        }
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(text.toString());
        return convertView;
    }
}
