package settings;

import com.valbetec.customui.widget.item.ImageItemView;

/**
 * One row of a SettingView: the item and the view that shows it.
 */
public class SettingRow {
    private SettingItem item;
    private ImageItemView itemView;

    public SettingItem getItem() {
        return item;
    }

    public void setItem(SettingItem item) {
        this.item = item;
    }

    public ImageItemView getItemView() {
        return itemView;
    }

    public void setItemView(ImageItemView itemView) {
        this.itemView = itemView;
    }
}
