// Stand-in for the LoopingViewPager library (com.asksira.loopingviewpager), written for this project.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages over a list. When infinite and the list has more than one item, a copy of the last item
 * comes before the first page and a copy of the first after the last, so LoopingViewPager can
 * jump round.
 */
public abstract class LoopingPagerAdapter<T> extends PagerAdapter {
    protected Context context;
    protected ArrayList<T> itemList;
    protected boolean isInfinite;

    public LoopingPagerAdapter(Context context, ArrayList<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    /** Creates the page view for an item of this view type. */
    protected abstract View inflateView(int viewType, int listPosition);

    /** Fills the page view with the item at listPosition. */
    protected abstract void bindView(View convertView, int listPosition, int viewType);

    /** The view type of the item at listPosition; 0 unless overridden. */
    protected int getItemViewType(int listPosition) {
        return 0;
    }

    @Override
    public int getCount() {
        return isLooping() ? itemList.size() + 2 : itemList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int listPosition = getListPosition(position);
        int viewType = getItemViewType(listPosition);
        View view = inflateView(viewType, listPosition);
        bindView(view, listPosition, viewType);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Every page is rebuilt on notifyDataSetChanged(). */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    boolean isLooping() {
        return isInfinite && itemList.size() > 1;
    }

    int getListCount() {
        return itemList.size();
    }

    /** Maps a pager position to its position in itemList. */
    int getListPosition(int pagerPosition) {
        if (!isLooping()) {
            return pagerPosition;
        }
        if (pagerPosition == 0) {
            return itemList.size() - 1;
        }
        if (pagerPosition == itemList.size() + 1) {
            return 0;
        }
        return pagerPosition - 1;
    }
}
