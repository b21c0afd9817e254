/*
 * Underlines all text of this TextView by setting the underline paint flag once at construction.
 */
package com.valbetec.customui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose text is always underlined.
 */
public class UnderLineTextView extends AppCompatTextView {

    public UnderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The OR keeps any paint flags already set.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
