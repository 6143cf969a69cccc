/*
 * Renders detail-city rows in simple_list_item_single, with the text view cached in the row's tag.
 * A tapped row, or a row whose area id equals the current area id, gets green text, and other rows
 * get the default text color and a whiteTwo background. The located city shows its name plus a
 * gray suffix, a parent row shows 不限, and other rows show the area name.
 */
package com.talvetor.talriro.patientcase;

import android.app.Activity;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

/**
 * 详细地区列表适配器
 */
public class DetaillCityListAdapter extends BaseItemListAdapter<CityEntity> {
    private Activity activity;
    /**
     * -1 means no row has been tapped yet. setSelectedPosition redraws so the new row turns green.
     */
    private int selectedPosition = -1;
    private String currentAreaId;

    public DetaillCityListAdapter(Activity activity, List<CityEntity> cities,
            String currentAreaId) {
        super(activity, cities);
        this.activity = activity;
        this.currentAreaId = currentAreaId;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        CityEntity city = items.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.simple_list_item_single,
                    null);
            textView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        // The tapped row takes precedence over the stored current area, and both use the same
        // green.
        if (position == selectedPosition) {
            Resources res = activity.getResources();
            textView.setTextColor(res.getColor(R.color.green));
        } else if (city.getAreaId().equals(currentAreaId)) {
            Resources res = activity.getResources();
            textView.setTextColor(res.getColor(R.color.green));
        } else {
            // 设置默认色
            Resources res = activity.getResources();
            textView.setTextColor(res.getColor(R.color.textColor));
            convertView.setBackgroundColor(res.getColor(R.color.whiteTwo));
        }
        // The located city shows its name followed by "(自动定位)", with only the suffix gray.
        // Example: a 2-character name gives a span from 2 to 7.
        if (city.isLocal()) {
            String autoLocation = "(自动定位)";
            String cityName = city.getAreaName() + autoLocation;
            SpannableStringBuilder style = new SpannableStringBuilder(
                    city.getAreaName() + autoLocation);
            TextAppearanceSpan appearance = new TextAppearanceSpan(
                    null, 0, 0,
                    context.getResources().getColorStateList(
                            R.color.gray), null);
            style.setSpan(appearance, city.getAreaName().length(),
                    cityName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        } else if (city.isParent()) {
            textView.setText("不限");
        } else {
            textView.setText(city.getAreaName());
        }
        return convertView;
    }
}
