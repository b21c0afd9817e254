package com.valbetec.stream.music.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A vertical layout whose children above the inner ScrollView scroll away first when the user
 * drags up, and come back only once the ScrollView is back at its top. The ScrollView is given the
 * layout's full height, so it fills the layout when the children above it are gone.
 */
public class ScrollLayout extends LinearLayout {
    private final Helper helper = new Helper();
    private final int touchSlop;
    private float lastY;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Helper getHelper() {
        return helper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ScrollView scrollView = helper.scrollView;
        if (scrollView != null && scrollView.getParent() == this) {
            measureChild(scrollView, widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    /** How far the layout can scroll: the height of the children above the ScrollView. */
    private int maxScroll() {
        ScrollView scrollView = helper.scrollView;
        return scrollView == null || scrollView.getParent() != this ? 0 : scrollView.getTop();
    }

    private boolean canScrollBy(float dy) {
        return dy > 0 ? getScrollY() < maxScroll() : getScrollY() > 0 && helper.isTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - ev.getY();
                if (Math.abs(dy) > touchSlop && canScrollBy(dy)) {
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int target = getScrollY() + Math.round(lastY - ev.getY());
            scrollTo(0, Math.max(0, Math.min(maxScroll(), target)));
            lastY = ev.getY();
        }
        return true;
    }

    /** Holds the inner ScrollView the layout coordinates with. */
    public static class Helper {
        private ScrollView scrollView;

        public void setScrollView(ScrollView scrollView) {
            this.scrollView = scrollView;
        }

        boolean isTop() {
            return scrollView == null || scrollView.getScrollY() == 0;
        }
    }
}
