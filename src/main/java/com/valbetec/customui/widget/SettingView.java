package com.valbetec.customui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valbetec.customui.widget.item.ImageItemView;
import com.valbetec.customui.widget.item.SwitchItemView;

import java.util.List;

import settings.SettingItem;
import settings.SettingRow;

/**
 * A vertical list of setting rows. Row clicks and switch changes are reported with the row's index
 * in the list given to setAdapter.
 */
public class SettingView extends LinearLayout {
    private List<SettingRow> rows;
    private OnSettingViewItemClickListener clickListener;
    private OnSettingViewItemSwitchListener switchListener;

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(List<SettingRow> rows) {
        this.rows = rows;
        removeAllViews();
        for (int i = 0; i < rows.size(); i++) {
            final int index = i;
            ImageItemView itemView = rows.get(i).getItemView();
            // Bound before the switch listener is attached, so the initial state is not reported.
            itemView.setItem(rows.get(i).getItem());
            itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(index);
                }
            });
            if (itemView instanceof SwitchItemView) {
                ((SwitchItemView) itemView).getSwitchButton().setOnCheckedChangeListener((button, checked) -> {
                    if (switchListener != null) {
                        switchListener.onItemSwitch(index, checked);
                    }
                });
            }
            addView(itemView);
        }
    }

    /** Only the title view changes, so a switch row keeps the state it shows. */
    public void setItemTitle(String title, int index) {
        SettingRow row = rows.get(index);
        row.getItem().setTitle(title);
        row.getItemView().getTitleView().setText(title);
    }

    public void setItemSummary(String summary, int index) {
        SettingRow row = rows.get(index);
        row.getItem().setSummary(summary);
        row.getItemView().setItem(row.getItem());
    }

    public void setOnSettingViewItemClickListener(OnSettingViewItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnSettingViewItemSwitchListener(OnSettingViewItemSwitchListener listener) {
        this.switchListener = listener;
    }

    public interface OnSettingViewItemClickListener {
        void onItemClick(int index);
    }

    public interface OnSettingViewItemSwitchListener {
        void onItemSwitch(int index, boolean switchStatus);
    }
}
