package com.valbetec.customui.widget.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import settings.SettingItem;

/**
 * Setting row with a SwitchButton at its end that shows the item's checked state.
 */
public class SwitchItemView extends ImageItemView {
    private final SwitchButton switchButton;

    public SwitchItemView(Context context) {
        super(context);
        switchButton = new SwitchButton(context);
        View column = (View) getTitleView().getParent();
        ((ViewGroup) column.getParent()).addView(switchButton);
    }

    /**
     * Setting the switch to the item's state notifies its listener only when the state changes.
     */
    @Override
    public void setItem(SettingItem item) {
        super.setItem(item);
        if (item != null) {
            switchButton.setChecked(item.isChecked());
        }
    }

    public SwitchButton getSwitchButton() {
        return switchButton;
    }
}
