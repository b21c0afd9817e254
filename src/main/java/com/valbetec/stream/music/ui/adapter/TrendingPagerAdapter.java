/*
 * Supplies the trending screen's pages to a ViewPager. Position 0 is the top trend list, 1 the top
 * chart and 2 the genres page, and any other position falls back to the top trend list. getItem
 * builds a new fragment each time the pager asks, and the page count is fixed by the constructor.
 */
package com.valbetec.stream.music.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valbetec.stream.music.ui.fragment.GenresSelectionListener;
import com.valbetec.stream.music.ui.fragment.TrendingGenresFragment;
import com.valbetec.stream.music.ui.fragment.TrendingTopChartFragment;
import com.valbetec.stream.music.ui.fragment.TrendingTopTrendFragment;

import me.yokeyword.fragmentation.SupportFragment;

public class TrendingPagerAdapter extends FragmentStatePagerAdapter {
    int pageCount;
    GenresSelectionListener callback;

    public SupportFragment createFragment(int pos) {
        SupportFragment fragment = null;
        switch (pos) {
            case 0:
                fragment = TrendingTopTrendFragment.newInstance();
                break;
            case 1:
                fragment = TrendingTopChartFragment.newInstance();
                break;
            case 2:
                fragment = TrendingGenresFragment.newInstance();
                ((TrendingGenresFragment)fragment).setListener(callback);
                break;
            default:
                fragment = TrendingTopTrendFragment.newInstance();
        }

        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    public TrendingPagerAdapter(FragmentManager fm, int pageCount, GenresSelectionListener callback) {
        super(fm);
        this.pageCount = pageCount;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A count above three makes the extra pages show the top trend list through the default
        // case.
        return pageCount;
    }
}
