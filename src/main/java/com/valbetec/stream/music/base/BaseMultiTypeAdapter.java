/*
 * Splits one RecyclerView adapter into three consecutive sections, headers then content then
 * footers, whose sizes subclasses report. getItemViewType and onBindViewHolder map an absolute
 * position to a section by comparing it with running counts, and the bind hooks receive the offset
 * inside that section. Counts are read afresh on each call, so they must match the data the
 * adapter last notified about.
 */
package com.valbetec.stream.music.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A list of header rows, then content rows, then footer rows. Subclasses give the three counts and
 * create and bind each kind; every bind gets the row's position within its own kind.
 */
public abstract class BaseMultiTypeAdapter extends ScaleInAnimationAdapter {
    /**
     * These values are used only inside this class; onCreateViewHolder receives them as viewType.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_FOOTER = 2;

    public BaseMultiTypeAdapter(Context context) {
        super(context);
    }

    protected abstract int getHeaderCount();

    protected abstract int getFooterCount();

    protected abstract int getContentItemCount();

    protected abstract ItemViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract ItemViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    protected abstract ItemViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return getHeaderCount() + getContentItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        // Example: with 2 headers and 5 content rows, positions 0–1 are headers, 2–6 content, and
        // 7 onwards footers.
        return position < getHeaderCount() + getContentItemCount() ? TYPE_CONTENT : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, viewType);
            case TYPE_CONTENT:
                return onCreateContentViewHolder(parent, viewType);
            // Any type other than header or content creates a footer holder.
            default:
                return onCreateFooterViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The parent's bind runs for every row before the section hook.
        super.onBindViewHolder(holder, position);
        int headers = getHeaderCount();
        int contents = getContentItemCount();
        if (position < headers) {
            onBindHeaderViewHolder(holder, position);
        } else if (position < headers + contents) {
            onBindContentViewHolder(holder, position - headers);
        } else {
            // Example continued: position 8 binds footer 8 - 2 - 5 = 1, the second footer.
            onBindFooterViewHolder(holder, position - headers - contents);
        }
    }
}
