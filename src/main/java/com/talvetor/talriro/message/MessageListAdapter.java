/*
 * Builds one row view per stored BaseMessage for the message list. Each row shows the message's
 * caption, content, relative date and unread badge, and an icon chosen by transfer type. The
 * adapter keeps the caller's list by reference, so removals made by the activity followed by
 * notifyDataSetChanged change what getCount and getView return. For types 5, 7 and 12 the icon is
 * a head image, passed to imageLoader together with a decorator from ImageDecoratorUtils.
 */
package com.talvetor.talriro.message;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g;
import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.dao.BaseMessage;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    /**
     * The caller's list itself, shared with MessageListActivity.messages.
     */
    private List<BaseMessage> messages;
    private LayoutInflater inflater;
    private Resources resources;
    /**
     * Set from i.a(context) in the constructor and used only for head images in setTypeIcon.
     */
    private i imageLoader;
    /**
     * Decorator from ImageDecoratorUtils.getDecoratorOne, passed along with each head image.
     */
    private g decorator;

    public MessageListAdapter(Context context, List<BaseMessage> messages) {
        this.messages = messages;
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = i.a(context);
        decorator = ImageDecoratorUtils.getDecoratorOne(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the activity locates rows by position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and a new holder created on every call; the holder is stored as
        // the row's tag.
        ViewHolder holder = new ViewHolder();

        convertView = inflater.inflate(R.layout.message_list_item, null);
        holder.icon = (ImageView) convertView
                .findViewById(R.id.message_list_item_icon_image);
        holder.captionView = (TextView) convertView
                .findViewById(R.id.message_list_item_caption);
        holder.contentView = (TextView) convertView
                .findViewById(R.id.message_list_item_content);
        holder.dateView = (TextView) convertView
                .findViewById(R.id.message_list_item_date);
        holder.countView = (TextView) convertView
                .findViewById(R.id.message_list_item_num);
        convertView.setTag(holder);

        BaseMessage baseMessage = messages.get(position);
        holder.captionView.setText(baseMessage.get_caption());
        holder.contentView.setText(baseMessage.getContext());
        holder.dateView.setText(DateUtils.formatRelativeDate(baseMessage.getDate()));
        // The badge is hidden when the count is zero or less. Counts above 99 are capped, so 150
        // shows "99+" and 42 shows "42".
        if (baseMessage.get_num() > 0) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setVisibility(View.VISIBLE);
            if (baseMessage.get_num() > 99) {
                holder.countView.setText("99+");
            } else {
                holder.countView.setText(baseMessage.get_num() + "");
            }
        } else {
            holder.countView.setVisibility(View.GONE);
        }
        setTypeIcon(holder.icon, baseMessage);
        return convertView;
    }

    /**
     * Maps the transfer type to an icon. Types 15, 16, 18 and 20 share one consult icon, and
     * unmatched types fall back to the same icon as type 19.
     */
    private void setTypeIcon(ImageView imageView, BaseMessage baseMessage) {
        switch (baseMessage.getTransferType()) {
            case 3:
                imageView.setImageResource(R.drawable.message_yygh_cion);
                break;
            case 4:
                imageView.setImageResource(R.drawable.message_dagxx_cion);
                break;
            case 5:
            case 7:
            case 12:
                final String headImageUrl = baseMessage.getHeadImageUrl();
                // The default head is set first. When a URL exists, its thumbnail from
                // ThumbnailUtils is handed with the view and decorator to imageLoader.a.
                imageView.setImageResource(R.drawable.ic_default_head_small);

                if (headImageUrl != null) {
                    imageLoader
                            .a(ThumbnailUtils
                                            .getThumbnail(headImageUrl),
                                    imageView, decorator);
                } else {
                    imageView.setImageResource(R.drawable.ic_default_head_small);
                }
                break;
            case 13:
                imageView.setImageResource(R.drawable.message_yszx_icon);
                break;
            case 15:
            case 16:
            case 18:
            case 20:
                imageView.setImageResource(R.drawable.message_yyzx_icon);
                break;
            case 19:
                imageView.setImageResource(R.drawable.ic_my_news_weiyi_normal);
                break;
            case 24:
                imageView.setImageResource(2130839166);
                break;
            case 26:
                imageView.setImageResource(2130839159);
                break;
            default:
                imageView.setImageResource(R.drawable.ic_my_news_weiyi_normal);
                break;
        }
    }

    /**
     * Holds the child views that getView looks up in each inflated row.
     */
    class ViewHolder {
        public ImageView icon;
        public TextView captionView;
        public TextView contentView;
        public TextView countView;
        public TextView dateView;
    }
}
