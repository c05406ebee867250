package com.torvevan.homee.smartphone.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/*
 * Grid adapter with one header row above a number of numbered items. The header view is passed
 * in ready inflated; isHeader tells a GridLayoutManager.SpanSizeLookup which position spans
 * the full width.
 */
public class DashboardHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    private View header;
    private int count;

    /*
     * Constructor: count items follow the header, so the adapter holds count + 1 positions.
     * */
    public DashboardHeaderAdapter(View header, int count) {
        this.header = header;
        this.count = count;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderItemHolder(header);
        }
        return new HeaderItemHolder(new TextView(parent.getContext()));
    }

    /*
     * Items show their number, 1 to count. The header keeps what it was given.
     * */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeader(position)) {
            ((TextView) holder.itemView).setText(String.valueOf(position));
        }
    }

    @Override
    public int getItemCount() {
        return count + 1;
    }

    public static class HeaderItemHolder extends RecyclerView.ViewHolder {

        public HeaderItemHolder(View view) {
            super(view);
        }
    }
}
