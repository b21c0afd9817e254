package com.valbetec.customui.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * An ImageView that draws the theme's selectable-item highlight over its image when pressed,
 * unless the layout gives it another foreground.
 */
public class ForegroundImageView extends AppCompatImageView {

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // View draws a foreground from API 23 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getForeground() == null) {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            setForeground(context.getDrawable(value.resourceId));
        }
    }
}
