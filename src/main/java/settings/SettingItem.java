/*
 * Plain holder of one settings row's display values, with no logic. Fields start at Java defaults
 * (null, 0, 0f, false) until a setter changes them.
 */
package settings;

import android.graphics.drawable.Drawable;

/**
 * What one settings row shows: title, summary, optional icon, image, background, title colour and
 * size, and the checked state of a switch row.
 */
public class SettingItem {
    private String title;
    private String summary;
    private Drawable icon;
    private Drawable image;
    private Drawable background;
    private int textColor;
    private int darkTextColor;
    private float titleSize;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Drawable getImage() {
        return image;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setDarkTextColor(int darkTextColor) {
        this.darkTextColor = darkTextColor;
    }

    public float getTitleSize() {
        return titleSize;
    }

    /**
     * Returns only the stored state. setChecked touches no view, so whatever shows the row must
     * read this again to reflect a change.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
