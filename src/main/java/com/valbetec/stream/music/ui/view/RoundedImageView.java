/*
 * Clips the image to a rounded rectangle. The radius is fixed in pixels at construction,
 * onSizeChanged rebuilds the clip path for each new size, and onDraw applies that path around the
 * superclass drawing.
 */
package com.valbetec.stream.music.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView whose image is clipped to a rectangle with rounded corners (6dp radius).
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final float radius;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp converted to pixels, e.g. 12px at density 2.0.
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving first lets restore lift the clip before anything else draws on this canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
