package com.valbetec.customui.widget.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import settings.SettingItem;

/**
 * Setting row with the title on the left and the item's summary beside it on the right.
 */
public class BasicItemViewH extends ImageItemView {
    private final TextView summaryView;

    public BasicItemViewH(Context context) {
        super(context);
        summaryView = new TextView(context);
        // The title sits in a text column of the row; the summary goes right after that column.
        View column = (View) getTitleView().getParent();
        ViewGroup row = (ViewGroup) column.getParent();
        row.addView(summaryView, row.indexOfChild(column) + 1);
    }

    @Override
    public void setItem(SettingItem item) {
        super.setItem(item);
        if (item != null) {
            summaryView.setText(item.getSummary());
        }
    }
}
