/*
 * Adapter for disease suggestion rows. It reads a list shared with its fragment by reference and
 * wraps the first match of the current filter text in a coloured font tag.
 */
package com.talvetor.talriro.doctor.apply.friend;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.intelligent.DiseaseEntity;

import java.util.List;

/**
 * 联想框
 * 
 */
public class DiseaseChooseAdapter extends BaseAdapter {

	private Context context;
	private List<DiseaseEntity> diseases;
	/**
	 * Starts empty; the fragment replaces it with the search input text before each refresh of
	 * keyword search results.
	 */
	private String filterText = "";

	public DiseaseChooseAdapter(Context context, List<DiseaseEntity> diseases) {
		this.context = context;
		this.diseases = diseases;
	}

	@Override
	public int getCount() {
		return diseases.size();
	}

	@Override
	public Object getItem(int position) {
		return diseases.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiseaseChooseAdapter$ViewHolder holder;
		if (convertView == null) {
			holder = new DiseaseChooseAdapter$ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.disease_hint_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.diseaseName);
			convertView.setTag(holder);
		} else {
			holder = (DiseaseChooseAdapter$ViewHolder) convertView.getTag();
		}
		String diseaseName = diseases.get(position).name;
		// indexOf finds only the first occurrence, and an empty filter gives index 0, so the name
		// still goes through Html with an empty coloured span. Example: the name "abcd" with the
		// filter "bc" gives hitIndex 1 and the markup a, then the coloured bc, then d.
		int hitIndex = diseaseName.indexOf(filterText);

		// 匹配到的文字高亮显示
		if (hitIndex >= 0) {
			StringBuffer sb = new StringBuffer();
			sb.append(diseaseName.substring(0, hitIndex)).append("<font color=#307fe2>")
					.append(filterText).append("</font>")
					.append(diseaseName.substring(hitIndex + filterText.length()));
			holder.nameView.setText(Html.fromHtml(sb.toString()));
		} else {
			holder.nameView.setText(diseaseName);
		}
		return convertView;
	}

	public void setFilterText(String filterText) {
		this.filterText = filterText;
	}   

}
