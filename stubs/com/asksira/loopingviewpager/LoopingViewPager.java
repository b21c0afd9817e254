// Stand-in for the LoopingViewPager library (com.asksira.loopingviewpager), written for this project.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that goes round a LoopingPagerAdapter without end and can turn its pages by itself.
 * Layout attributes: autoScroll (boolean, default false) and scrollInterval (ms, default 5000).
 * Indicator callbacks report positions in the adapter's list.
 */
public class LoopingViewPager extends ViewPager {
    private boolean autoScroll;
    private int scrollInterval = 5000;
    private boolean autoScrolling;
    private IndicatorPageChangeListener indicatorPageChangeListener;

    public interface IndicatorPageChangeListener {
        /** While the pages move: the page being selected and how far, 0 to 1. */
        void onIndicatorProgress(int selectingPosition, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() >= 2) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            scheduleAutoScroll();
        }
    };

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("autoScroll".equals(attrs.getAttributeName(i))) {
                autoScroll = attrs.getAttributeBooleanValue(i, false);
            } else if ("scrollInterval".equals(attrs.getAttributeName(i))) {
                scrollInterval = attrs.getAttributeIntValue(i, scrollInterval);
            }
        }
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicatorPageChangeListener == null || positionOffset == 0f) {
                    return;
                }
                // Moving forward, the next page is being selected; moving back, this one.
                if (position == getCurrentItem()) {
                    indicatorPageChangeListener.onIndicatorProgress(listPosition(position + 1), positionOffset);
                } else {
                    indicatorPageChangeListener.onIndicatorProgress(listPosition(position), 1f - positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorPageChangeListener != null) {
                    indicatorPageChangeListener.onIndicatorPageChange(listPosition(position));
                }
                if (autoScrolling) {
                    scheduleAutoScroll();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE && getAdapter() instanceof LoopingPagerAdapter) {
                    LoopingPagerAdapter<?> adapter = (LoopingPagerAdapter<?>) getAdapter();
                    if (adapter.isLooping() && getCurrentItem() == 0) {
                        setCurrentItem(adapter.getListCount(), false);
                    } else if (adapter.isLooping() && getCurrentItem() == adapter.getListCount() + 1) {
                        setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /** Sets the adapter; a looping adapter starts on its first real page. */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) adapter).isLooping()) {
            setCurrentItem(1, false);
        }
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        indicatorPageChangeListener = listener;
    }

    /** Starts turning the pages every scrollInterval ms, when autoScroll is on. */
    public void resumeAutoScroll() {
        autoScrolling = autoScroll;
        if (autoScrolling) {
            scheduleAutoScroll();
        }
    }

    public void pauseAutoScroll() {
        autoScrolling = false;
        removeCallbacks(autoScrollRunnable);
    }

    private void scheduleAutoScroll() {
        removeCallbacks(autoScrollRunnable);
        postDelayed(autoScrollRunnable, scrollInterval);
    }

    private int listPosition(int pagerPosition) {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof LoopingPagerAdapter
                ? ((LoopingPagerAdapter<?>) adapter).getListPosition(pagerPosition) : pagerPosition;
    }
}
