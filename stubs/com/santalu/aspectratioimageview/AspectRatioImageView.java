// Stand-in for the AspectRatioImageView library (com.santalu.aspectratioimageview), written for this project.
package com.santalu.aspectratioimageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** An image view whose height follows its measured width by a fixed ratio. */
public class AspectRatioImageView extends AppCompatImageView {
    /** Height divided by width. */
    private final float ratio = 1f;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, Math.round(width * ratio));
    }
}
