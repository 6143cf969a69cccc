/*
 * Renders one text row per CityEntity in the right pane. A located city gets a "(自动定位)" suffix
 * drawn in a link colour, a parent row reads "不限", and any other row shows its area name.
 */
package com.talvetor.talriro.appointment.city;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

/**
 * ｛详细地区适配器｝
 */
public class DetaillCityListAdapter extends BaseItemListAdapter<CityEntity> {

    private int selectedPosition = -1;
    private Activity activity2;

    public DetaillCityListAdapter(Activity context, List<CityEntity> items) {
        super(context, items);
        activity2 = context;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityEntity item = items.get(position);
        View view = convertView;
        TextView textView;
        // A recycled row already carries its TextView in the tag, so findViewById runs only when a
        // row is freshly inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_detail_city_list, null);
            textView = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(textView);
        } else {
            textView = (TextView) view.getTag();
        }
        // isLocal is checked before isParent, so a row with both flags set is shown as a located
        // city.
        if (item.isLocal()) {
            String labelText = item.getAreaName() + "(自动定位)";
            SpannableStringBuilder spanStr = new SpannableStringBuilder(
                    item.getAreaName() + "(自动定位)");

            ColorStateList color = context.getResources().getColorStateList(
                    R.color.et_exhibition_normal_text_links);
            // The span covers only the suffix; for "杭州" it runs from 2 to 8, leaving the name in
            // the default style.
            spanStr.setSpan(new TextAppearanceSpan(null, 0, 0, color, null),
                    item.getAreaName().length(), labelText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanStr);
        } else if (item.isParent()) {
            textView.setText("不限");
        } else {
            textView.setText(item.getAreaName());

        }
        return view;
    }
}
