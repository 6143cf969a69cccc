/*
 * List adapter for search rows, which are either history entries or hint names. Each row layout
 * holds two views. The last row shows only the clear view, wired to clearListener, when showClear
 * is on and that row holds the fixed clear label. Every other row shows its text, with each
 * literal occurrence of the keyword wrapped in a colored font tag.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class SearchResultAdapter extends BaseItemListAdapter<String> {

    private Activity activity;
    /**
     * The list as passed in; the clear-row test reads this reference.
     */
    private List<String> items2;
    SearchResultAdapter$ISearchClearListener clearListener;
    private boolean showClear;
    /**
     * The box text as given by the caller, used for highlighting.
     */
    private String keyword;

    public SearchResultAdapter(Activity activity, List<String> list, boolean showClear, String keyword, SearchResultAdapter$ISearchClearListener clearListener) {
        super(activity, list);
        this.items2 = list;
        this.activity = activity;
        this.showClear = showClear;
        this.keyword = keyword;
        this.clearListener = clearListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultAdapter$ViewHolder holder = null;
        if (convertView == null) {
            holder = new SearchResultAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.item_search_result, null);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.text_category_name);
            holder.clearView = (TextView) convertView.findViewById(R.id.clear);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultAdapter$ViewHolder) convertView.getTag();
        }
        // The row must be the last one, the adapter must allow a clear row and the text must equal
        // the fixed label; a hint adapter has showClear false and so never draws it.
        if (items2 != null && items2.size() > 0 && items2.size() - 1 == position && showClear && items2.get(position).equals("清除搜索历史")) {
            holder.textView.setVisibility(View.GONE);
            holder.clearView.setVisibility(View.VISIBLE);
            holder.clearView.setText(items.get(position));
            // A fresh listener is attached each time this row is bound.
            holder.clearView.setOnClickListener(new SearchResultAdapter$1(this));
        } else {
            holder.textView.setVisibility(View.VISIBLE);
            holder.clearView.setVisibility(View.GONE);
            String text = items.get(position);
            // If either string already contains a closing tag, the text is shown plain without
            // HTML parsing.
            if (keyword.contains("</") || text.contains("</")) {
                holder.textView.setText(text);
            } else {
                // highlight the typed keyword inside the item
                String kw = "<font color=#307fe2>" + keyword + "</font>";
                // replace is literal and case-sensitive and marks every occurrence. Example:
                // keyword "flu" in "flu A" becomes "<font color=#307fe2>flu</font> A".
                text = text.replace(keyword, kw);
                holder.textView.setText(Html.fromHtml(text));
            }
        }
        return convertView;
    }
}
