/*
 * List adapter that turns SearchResultEntity.Consult entries into consult rows. getView inflates a
 * row once and keeps its children in a PatchConsultListAdapter$ViewHolder stored on the row's tag.
 * It then fills the title, doctor name, department, time and a highlighted description for the
 * position. Rows with consultType 0 get a fixed avatar, and their time and department are hidden.
 * Other rows pass the entry's avatar thumbnail on to imageLoader. getItem returns null and
 * getItemId returns 0, so callers read entries from their own list by position.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g;
import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.doctor.home.MidEllipsizeTextView;

import java.util.List;

public class PatchConsultListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held as the given reference; getCount and getView read it each time they are called.
     */
    private List<SearchResultEntity.Consult> consults;
    private LayoutInflater inflater;

    private i imageLoader;

    public PatchConsultListAdapter(Context context,
            List<SearchResultEntity.Consult> consults) {
        this.context = context;
        this.consults = consults;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = i.a(context);
    }

    @Override
    public int getCount() {
        return consults.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchConsultListAdapter$ViewHolder holder = null;
        if (convertView == null) {
            holder = new PatchConsultListAdapter$ViewHolder(this);
            convertView = inflater
                    .inflate(R.layout.item_search_result_consult, null);
            holder.titleView = (MidEllipsizeTextView) convertView
                    .findViewById(R.id.title);
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.avatar);
            holder.doctorNameView = (TextView) convertView
                    .findViewById(R.id.doctor_name);
            holder.departmentView = (TextView) convertView
                    .findViewById(R.id.doctor_department);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.descriptionView = (TextView) convertView
                    .findViewById(R.id.description);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set on its first inflate.
            holder = (PatchConsultListAdapter$ViewHolder) convertView.getTag();
        }

        SearchResultEntity.Consult entity = consults.get(position);
        String title = entity.title;
        // The title is passed with a leading quote mark, and a lone quote mark is passed as the
        // second argument.
        holder.titleView.setHighlightTexts("\"" + title, "\"");
        // here you can fix the num of displayed lines
        holder.titleView.setMaxLines(2);
        holder.doctorNameView.setText(entity.doctorName);
        holder.departmentView.setText(entity.department);
        holder.timeView.setText(entity.time);
        // Em tags in the description are rewritten as font tags so Html.fromHtml renders the
        // marked words in colour, e.g. "a <em>cold</em>" becomes "a <font
        // color=#f29300>cold</font>".
        String description = entity.description.replace("<em>",
                "<font color=#f29300>").replace("</em>", "</font>");
        holder.descriptionView.setText(Html.fromHtml(description));

        // Reset before the type check, so a recycled row does not keep the previous entry's image.
        holder.avatarView.setImageResource(R.drawable.ic_default_avatar);
        if (entity.consultType == 0) {
            holder.avatarView.setImageResource(R.drawable.doctor_all_head);
            // Visibility is set in both branches because a recycled row may come from an entry of
            // the other type.
            holder.timeView.setVisibility(View.INVISIBLE);
            holder.departmentView.setVisibility(View.INVISIBLE);
        } else {
            g decorator = ImageDecoratorUtils
                    .getDecoratorOne(context);
            // The thumbnail URL, the avatar view and the decorator from ImageDecoratorUtils are
            // handed together to imageLoader.a.
            String thumbnail = ThumbnailUtils.getThumbnail(entity.avatarUrl);

            imageLoader.a(thumbnail, holder.avatarView, decorator);
            holder.timeView.setVisibility(View.VISIBLE);
            holder.departmentView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
