/*
 * Binds doctor articles to simple list rows that show a title and a time text. Recycled rows are
 * reused through the ViewHolder kept in each row's tag. The list passed in is held directly rather
 * than copied, so the count and rows follow whatever the owner's list holds.
 */
package com.talvetor.talriro.doctor.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

public class DoctorArticleAdapter extends BaseAdapter {

	private Context context;
	private List<DoctorArticleEntity> articles;
	private LayoutInflater inflater;
	private Resources resources;

	public DoctorArticleAdapter(Context context,
			List<DoctorArticleEntity> articles) {
		this.context = context;
		this.articles = articles;
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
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
		// The position doubles as the id, so an id stays tied to an article only while the list
		// order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoctorArticleAdapter$ViewHolder holder;
		if (convertView == null) {
			holder = new DoctorArticleAdapter$ViewHolder(this);
			// The row is inflated without a parent, so the layout root's own layout attributes are
			// not applied.
			convertView = inflater.inflate(R.layout.cmn_list_item_simple, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (DoctorArticleAdapter$ViewHolder) convertView.getTag();
		}
		DoctorArticleEntity article = articles.get(position);
		// The date is parsed as an integer and passed through StringUtils.formatCount. A numeric
		// value such as "12" is formatted that way. A non-numeric or null date throws and falls
		// back to the raw text.
		try {
			holder.timeView.setText(StringUtils.formatCount(Integer.parseInt(article
					.getDate())));
		} catch (Exception e) {
			// not a number: show the raw text
			holder.timeView.setText(article.getDate());
		}
		holder.titleView.setText(article.getTitle());
		return convertView;
	}

}
