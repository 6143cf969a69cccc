/*
 * Maps each list position into one of three ranges: headers first, inner items next, footers last.
 * Each header and footer gets its own view type, so onCreateViewHolder can tell which view to
 * wrap. Inner view types pass through unchanged and must stay outside the two reserved ranges.
 * Only inner positions are bound; header and footer views show as they were added.
 */
package com.talvetor.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wraps a RecyclerView adapter with fixed header views before its items and footer views after
 * them. Changes notified on this adapter reach the whole list.
 */
public class HeadFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i gets type MIN_VALUE + i and footer i gets MIN_VALUE + 1000 + i, so more than 1000
     * headers would run into the footer range.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();

    public HeadFootAdapter(Context context, RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    public void addHeader(View... views) {
        headers.addAll(Arrays.asList(views));
        notifyDataSetChanged();
    }

    public void addFooter(View... views) {
        footers.addAll(Arrays.asList(views));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        int innerPosition = position - headers.size();
        if (innerPosition < inner.getItemCount()) {
            return inner.getItemViewType(innerPosition);
        }
        // With 2 headers, 5 inner items and position 8, innerPosition is 6 and the type is
        // TYPE_FOOTER + 1, the second footer.
        return TYPE_FOOTER + innerPosition - inner.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses getItemViewType: the type minus its base gives the header or footer index.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            return new RecyclerView.ViewHolder(detached(headers.get(viewType - TYPE_HEADER))) {
            };
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            return new RecyclerView.ViewHolder(detached(footers.get(viewType - TYPE_FOOTER))) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    /** A header or footer may still sit in the layout it was found in: the list takes it from there. */
    private static View detached(View v) {
        // A view that still has a parent cannot be added to the list, so it is first removed from
        // its old parent.
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        return v;
    }

    /**
     * inner has a raw adapter type, so handing it a holder is an unchecked call.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int innerPosition = position - headers.size();
        if (innerPosition >= 0 && innerPosition < inner.getItemCount()) {
            inner.onBindViewHolder(holder, innerPosition);
        }
    }
}
