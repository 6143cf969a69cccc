/*
 * Adapts a list of DoctorTrends to recycled publish rows. getView takes a row's ViewHolder from
 * its tag, or inflates the row and caches its children, and bindView then fills in the photo,
 * name, date and either an article block or a plain summary. The doctor's expertId is stored as
 * the tag on the name and thumbnail so that onClick can open that doctor's home page. Article
 * blocks get an H5ItemClick, which starts DoctorArticleUrlTask through this adapter's activity and
 * serverStub.
 */
package com.talvetor.talriro.doctor.trends;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.g;
import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;

import java.util.List;

public class DoctorTrendsAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * activity and serverStub are package-visible so that H5ItemClick and DoctorArticleUrlTask can
     * reach them.
     */
    Activity activity;
    ITalriroServerStub serverStub;
    private List<DoctorTrends> trends;

    private i imageLoader;
    private LayoutInflater inflater;

    public DoctorTrendsAdapter(Activity activity, List<DoctorTrends> trends,
                               ITalriroServerStub serverStub) {
        this.trends = trends;
        this.imageLoader = i.a(activity);
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.serverStub = serverStub;
    }

    @Override
    public int getCount() {
        return trends.size();
    }

    @Override
    public Object getItem(int position) {
        return trends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow the list order rather than the
        // entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorTrends item = trends.get(position);
        ViewHolder holder;
        // A recycled row carries the ViewHolder that was set as its tag when it was first
        // inflated.
        if (convertView != null) {
            holder = (ViewHolder)convertView.getTag();
        }
        else {
            convertView = inflater.inflate(R.layout.doctor_publish_row_layout, null);

            holder = new ViewHolder(this);
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.doctor_profile_thumbnail);
            holder.divider = convertView.findViewById(R.id.publish_title_divider);
            holder.h5Container = (LinearLayout) convertView.findViewById(R.id.publish_article_content);
            holder.titleText = (TextView)convertView.findViewById(R.id.publish_article_title);
            holder.nameText = (TextView)convertView.findViewById(R.id.doctor_profile_name);
            holder.dateText = (TextView)convertView.findViewById(R.id.publish_date);
            holder.contentText = (TextView)convertView.findViewById(R.id.publish_article_abstract);
            holder.summaryText = (TextView) convertView.findViewById(R.id.publish_news_content);

            convertView.setTag(holder);
        }
        bindView(item, holder);

        // The tags are set on every bind, so a recycled row points at the current entry's doctor
        // and not an earlier one.
        holder.nameText.setTag(trends.get(position).getExpertId());
        holder.thumbnail.setTag(trends.get(position).getExpertId());
        holder.thumbnail.setOnClickListener(this);

        return convertView;
    }

    private void bindView(DoctorTrends item, ViewHolder holder) {
        // The default picture is set first, so a recycled row starts from it rather than from the
        // previous entry's photo.
        holder.thumbnail.setImageResource(R.drawable.default_doctor_profile);
        g decorator = ImageDecoratorUtils.getDecoratorOne(activity);
        imageLoader.a(ThumbnailUtils.getThumbnail(item.getDoctorPhoto()),
                holder.thumbnail, decorator);
        holder.nameText.setText(item.getDoctorName());
        // Content type 2 is an article that opens in a web page
        if(item.getContentType() == 2) {
            // Both branches set visibility and clickability, because a recycled row may have shown
            // the other kind of entry.
            holder.h5Container.setClickable(true);
            holder.h5Container.setVisibility(View.VISIBLE);
            holder.summaryText.setVisibility(View.GONE);
            holder.titleText.setText(item.getTitle());
            holder.contentText.setText(item.getContent());
            holder.h5Container.setOnClickListener(new H5ItemClick(this, item.getContentTypeId()));
        } else {
            holder.h5Container.setVisibility(View.GONE);
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.h5Container.setClickable(false);
            holder.summaryText.setText(item.getContent());
        }


        holder.dateText.setText(item.getPublishDate());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.doctor_profile_thumbnail: {
                // The tag is the expertId set in getView. For "12#345" the split gives "345", and
                // "345" alone is used as it is. With more parts, such as "1#2#3", only the second
                // part, "2", is used.
                final String data = (String)view.getTag();
                String doctorId;
                // An id of the form "x#y" carries the doctor id after the '#'
                if(data.contains("#")) {
                    String[] split = data.split("#");
                    doctorId = split[1];
                } else {
                    doctorId = data;
                }
                activity.startActivity(DoctorHomeActivity.createIntent(activity, doctorId));
                break;
            }

        }
    }
}
