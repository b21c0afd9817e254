/*
 * Supplies two fixed pages to a ViewPager: the queue page inflated from a layout, and a bare
 * RecyclerView for suggestions. Both views are created once in the constructor. The pager adds and
 * removes these same instances as it shows and drops pages, so adapters set on them through the
 * getters survive page changes.
 */
package com.valbetec.stream.music.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class PlayQueuePagerAdapter extends PagerAdapter {
    private Context context;
    private View queueView;
    private RecyclerView queueRecyclerView;
    private RecyclerView suggestionsRecyclerView;

    public PlayQueuePagerAdapter(Context context) {
        this.context = context;

        // The layout is inflated with the app theme and no parent, and it is attached only when
        // instantiateItem adds it.
        queueView = LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme)).inflate(R.layout.view_player_queue_entry, null);

        queueRecyclerView = queueView.findViewById(R.id.rv_play_queue);
        suggestionsRecyclerView = new RecyclerView(context);

    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        // instantiateItem returns the page view itself, so comparing by identity is enough.
        return container == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position == 0) {
            container.addView(queueView);
            return queueView;
        } else if (position == 1) {
            container.addView(suggestionsRecyclerView);
            return suggestionsRecyclerView;
        } else {
            // Only positions 0 and 1 exist, matching getCount.
            throw new IllegalArgumentException("Unsupported position. Found: " + position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int pagePosition) {
        // Titles come from string resources; any position other than 0 or 1 throws.
        if (pagePosition == 0)
            return context.getString(R.string.queue);
        else if (pagePosition == 1)
            return context.getString(R.string.suggestions);
        else
            throw new IndexOutOfBoundsException("ViewPagerAdapter.class - Không được phép vượt quá 3 view!");
    }

    public RecyclerView getSuggestionsRecyclerView() {
        return suggestionsRecyclerView;
    }

    public RecyclerView getQueueRecyclerView() {
        return queueRecyclerView;
    }

}
