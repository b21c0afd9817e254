/*
 * Vertical container holding a tabbed pager: a ViewPager backed by PlayQueuePagerAdapter, with a
 * TabLayout bound to it. Every constructor ends in initViews, which inflates the layout under
 * AppTheme through a ContextThemeWrapper while the adapter gets the caller's own context. The
 * queue and suggestion getters hand out the adapter's RecyclerViews so callers can fill them.
 */
package com.valbetec.stream.music.ui.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valbetec.stream.music.ui.adapter.PlayQueuePagerAdapter;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class PlayerInfoView extends LinearLayout {
    private ContextThemeWrapper themedContext;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private PlayQueuePagerAdapter adapter;

    public PlayerInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public PlayerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlayerInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @TargetApi(21)
    public PlayerInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {

        setOrientation(LinearLayout.VERTICAL);
        // init viewpager and tab layout
        themedContext = new ContextThemeWrapper(context, R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(themedContext);

        View v = inflater.inflate(R.layout.view_player_info, this);

        viewPager = v.findViewById(R.id.view_player_info_view_pager);
        tabLayout = v.findViewById(R.id.view_player_info_tabs);

        // init adapter
        adapter = new PlayQueuePagerAdapter(context);
        viewPager.setAdapter(adapter);
        // The tabs are built from the pager's adapter, so the adapter has to be set first, as it
        // is on the line above.
        tabLayout.setupWithViewPager(viewPager);
    }
    public RecyclerView getQueueListView() {
        return adapter.getQueueRecyclerView();
    }

    public RecyclerView getSuggestionListView() {
        return adapter.getSuggestionsRecyclerView();
    }

    public void setOnPageChangedListener(ViewPager.OnPageChangeListener onPageChangedListener) {
        // A null listener is ignored and leaves any earlier one in place; a non-null one replaces
        // the earlier listener instead of adding to it.
        if (onPageChangedListener != null)
            viewPager.setOnPageChangeListener(onPageChangedListener);
    }
}
