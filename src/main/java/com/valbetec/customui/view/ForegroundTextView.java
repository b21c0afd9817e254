package com.valbetec.customui.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A TextView that draws the theme's selectable-item highlight over its text when pressed,
 * unless the layout gives it another foreground.
 */
public class ForegroundTextView extends AppCompatTextView {

    public ForegroundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // View draws a foreground from API 23 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getForeground() == null) {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            setForeground(context.getDrawable(value.resourceId));
        }
    }
}
