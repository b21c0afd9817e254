package com.valbetec.customui.widget;

import android.support.v7.widget.RecyclerView;

import com.valbetec.stream.music.ui.view.SpacingItemDecoration;

/**
 * Common set-up of the app's lists; call it after the layout manager is set.
 */
public final class RecyclerViewHelper {

    private RecyclerViewHelper() {
    }

    /**
     * Spaces the rows by the given number of dp on each side; 0 adds no spacing.
     */
    public static void setUp(RecyclerView recyclerView, int spacing) {
        if (spacing > 0) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        }
    }
}
