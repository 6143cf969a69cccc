/*
 * Supplies the rows of a wheel picker from a list of items, turning each item into a text row.
 * getItemText picks the display string: a name from the province, city or region entity types, or
 * String.valueOf for anything else. getItem reuses the view it is given, or else builds one,
 * either from itemResource or as a centered TextView, and then writes that string into it. Set
 * both resource ids before the first getItem call, because a reused view keeps the layout it was
 * first built with.
 */
package com.talvetor.talriro.contact.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.contact.entity.CityInfoEntity;
import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;
import com.talvetor.talriro.internethospital.address.RegionInfoEntity;

import java.util.List;

/**
 * Items of a wheel: one text row per entry, from an item layout when one is set.
 */
public class BaseWheelAdapter<T> {
    protected final Context context;
    protected List<T> items;
    /**
     * Layout id inflated for each new row; 0 means a plain TextView is built instead.
     */
    private int itemResource;
    /**
     * Id of the TextView inside the inflated layout; 0 means the row's root view itself must be a
     * TextView to get any text.
     */
    private int itemTextResource;

    public BaseWheelAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public int getItemsCount() {
        // A null list counts as zero items, so a wheel can be shown before data arrives.
        return items == null ? 0 : items.size();
    }

    public CharSequence getItemText(int index) {
        // The index must lie in 0..getItemsCount()-1; List.get throws outside that range.
        T item = items.get(index);
        if (item instanceof ProvinceInfoEntity) return ((ProvinceInfoEntity) item).getProvinceName();
        if (item instanceof CityInfoEntity) return ((CityInfoEntity) item).getAreaName();
        if (item instanceof RegionInfoEntity) return ((RegionInfoEntity) item).getAreaName();
        // A null entry is shown as the text "null".
        return String.valueOf(item);
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            if (itemResource != 0) {
                // attachToRoot is false, so the parent only supplies layout params and the caller
                // adds the view itself.
                view = LayoutInflater.from(context).inflate(itemResource, parent, false);
            } else {
                TextView text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                // Padding is in raw pixels, not scaled by screen density.
                text.setPadding(0, 12, 0, 12);
                view = text;
            }
        }
        // If the id is set but not found, or is not a TextView, the root is used when it is a
        // TextView; otherwise the view is returned without text.
        TextView text = itemTextResource != 0 && view.findViewById(itemTextResource) instanceof TextView
                ? (TextView) view.findViewById(itemTextResource)
                : view instanceof TextView ? (TextView) view : null;
        if (text != null) {
            text.setText(getItemText(index));
        }
        return view;
    }
}
