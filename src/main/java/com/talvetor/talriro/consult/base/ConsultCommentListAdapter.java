/*
 * Renders each Comment from the shared item list as a list row. Each row shows the disease name, a
 * formatted doctorAttitude value, the main comment text and a star rating. getView reuses recycled
 * rows through a ViewHolder kept in the row's tag, so the four findViewById lookups happen only
 * when a row is first inflated.
 */
package com.talvetor.talriro.consult.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.utils.FormatUtils;

import java.util.List;

public class ConsultCommentListAdapter extends BaseItemListAdapter<Comment> {

    public ConsultCommentListAdapter(Activity activity, List<Comment> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Comment comment = items.get(position);

        ViewHolder viewHolder;
        // A non-null convertView was built by this method earlier, so its tag is always the
        // ViewHolder set below. Inflating only when it is null keeps scrolling cheap.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.consult_comment_item_view, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.content);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.date);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
            convertView.setTag(viewHolder);
        }

        viewHolder.titleView.setText(comment.diseaseName);

        viewHolder.dateView.setText(FormatUtils.formatDecimal(comment.doctorAttitude));

        viewHolder.contentView.setText(comment.mainComment.content);

        // The rating starts at 0 and stays there if converting doctorAttitude to an Integer
        // throws. An unparsable value then shows an empty rating bar instead of breaking the row.
        int rating = 0;
        try {
            rating = new Integer(comment.doctorAttitude);
        } catch (Exception e) {
        }
        viewHolder.ratingBar.setRating(rating);

        return convertView;
    }

    private class ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public TextView dateView;
        public RatingBar ratingBar;
    }
}
