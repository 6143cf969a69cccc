/*
 * Supplies rows for a doctor's article list. Each row shows the title and a second label derived
 * from the article's date string. Rows are recycled through a ViewHolder held in the view tag, and
 * positions double as item ids.
 */
package com.talvetor.talriro.doctor.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

public class HomeDoctorArticleAdapter extends BaseAdapter {

    private List<DoctorArticleEntity> articles;

    private Context context;

    private LayoutInflater inflater;

    public HomeDoctorArticleAdapter(Context context,
            List<DoctorArticleEntity> articles) {
        this.context = context;
        this.articles = articles;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeDoctorArticleAdapter$ViewHolder holder = null;
        // A row is inflated only when no recycled view arrives. A reused view must already carry
        // its holder tag.
        if (convertView == null) {
            holder = new HomeDoctorArticleAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.home_article_list_item,
                    null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.article_title_tv);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.article_timestamp_tv);
            convertView.setTag(holder);
        } else {
            holder = (HomeDoctorArticleAdapter$ViewHolder) convertView.getTag();
        }
        DoctorArticleEntity entity = articles.get(position);
        holder.titleView.setText(entity.getTitle());
        // The date string is parsed as an integer and shown through StringUtils.formatCount. If
        // parsing or formatting throws, the raw string is shown instead, so non-numeric text
        // appears unchanged.
        try {
            holder.countView.setText(StringUtils.formatCount(Integer
                    .parseInt(entity.getDate())));
        } catch (Exception e) {
            holder.countView.setText(entity.getDate());
        }

        return convertView;
    }
}
