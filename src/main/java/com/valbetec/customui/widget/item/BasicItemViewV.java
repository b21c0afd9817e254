/*
 * Adds a summary line under a setting row's title; setItem fills the title through the parent
 * class and the summary here.
 */
package com.valbetec.customui.widget.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import settings.SettingItem;

/**
 * Setting row with the item's summary under its title.
 */
public class BasicItemViewV extends ImageItemView {
    private final TextView summaryView;

    public BasicItemViewV(Context context) {
        super(context);
        summaryView = new TextView(context);
        ((ViewGroup) getTitleView().getParent()).addView(summaryView);
    }

    @Override
    public void setItem(SettingItem item) {
        super.setItem(item);
        // A null item leaves the previous summary text shown.
        if (item != null) {
            summaryView.setText(item.getSummary());
        }
    }
}
