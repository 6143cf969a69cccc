/*
 * Grid adapter for hot search words that shows one word per position in item_search_hot cells. The
 * lookup of each cell's label is cached in a ViewHolder kept as the cell's tag.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.List;

class SearchEditFragment$SearchHotAdapter extends BaseAdapter {
    final SearchEditFragment fragment;
    private LayoutInflater inflater;
    private List<String> words;

    public SearchEditFragment$SearchHotAdapter(SearchEditFragment fragment, List words, Context context) {
        this.fragment = fragment;
        // Kept by reference; SearchHotItemClick holds the same list, so positions agree between
        // display and click.
        this.words = words;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.words.size();
    }

    public Object getItem(int position) {
        return this.words.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, since a word has no key of its own.
        return position;
    }

    public View getView(int position,  View convertView, ViewGroup parent) {
        SearchEditFragment$SearchHotAdapter$ViewHolder holder = null;

        // A null convertView means a new cell: inflate it, find the label once and attach the
        // holder. Otherwise the holder is read back from the recycled cell's tag.
        if (convertView == null) {
            holder = new SearchEditFragment$SearchHotAdapter$ViewHolder(this);
            convertView = this.inflater.inflate(R.layout.item_search_hot, null);
            holder.label = ((TextView) convertView.findViewById(R.id.self_label));
            convertView.setTag(holder);
        } else {
            holder = (SearchEditFragment$SearchHotAdapter$ViewHolder) convertView.getTag();
        }

        final String word = words.get(position);
        // Every bind sets the text, so a recycled cell never keeps the previous word.
        holder.label.setText(word);

        return convertView;
    }


}
