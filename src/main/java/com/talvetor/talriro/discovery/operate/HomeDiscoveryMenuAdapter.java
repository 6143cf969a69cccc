/*
 * List adapter for the discovery menu rows. It reads from a caller-owned list held by reference,
 * so changes to that list show after notifyDataSetChanged. getView inflates a row only when no
 * recycled view is offered, stores the row's child views in a holder set as the tag, and then
 * rebinds every field of the holder for the current item.
 */
package com.talvetor.talriro.discovery.operate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

public class HomeDiscoveryMenuAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<DiscoveryMenuEntity> menuItems;

    public HomeDiscoveryMenuAdapter(Context context, List<DiscoveryMenuEntity> menuItems) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int pos) {
        return menuItems.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id is just the position, so it changes whenever entries are inserted or removed
        // ahead of an item.
        return pos;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HomeDiscoveryMenuAdapter$ViewHolder holder = null;
        if (convertView == null) {
            holder = new HomeDiscoveryMenuAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.discovery_item, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.item_subtitle);
            // setCompoundDrawables needs bounds set on the drawable, so they are set here.
            holder.arrow = context.getResources().getDrawable(R.drawable.east);
            holder.arrow.setBounds(0, 0, holder.arrow.getMinimumWidth(), holder.arrow.getMinimumHeight());
            convertView.setTag(holder);
        } else {
            holder = (HomeDiscoveryMenuAdapter$ViewHolder) convertView.getTag();
        }

        DiscoveryMenuEntity menuItem = menuItems.get(position);

        holder.icon.setVisibility(View.VISIBLE);
        // Clearing first keeps a recycled row from showing the previous item's image when this
        // item has no icon URL.
        holder.icon.setImageDrawable(null);
        if (!StringUtils.isEmpty(menuItem.getIconImage())) {   // 显示略缩图
            i.a(context).a(menuItem.getIconImage(), holder.icon);
        }

        holder.title.setText(menuItem.getName());

        // The subtitle collapses with GONE, not INVISIBLE, so items without a description take no
        // space for it.
        if (!StringUtils.isEmpty(menuItem.getDesc())) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(menuItem.getDesc());
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }

        // Both branches set the compound drawables because a recycled row may carry the other
        // state. The arrow sits on the right side of the title.
        if (menuItem.isArrowHidden()) {
            holder.title.setCompoundDrawables(null, null, null, null);
        } else {
            holder.title.setCompoundDrawables(null, null, holder.arrow, null);
        }
        return convertView;
    }
}
