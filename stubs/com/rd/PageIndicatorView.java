// Stand-in for the PageIndicatorView library (com.rd), written for this project.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the selected dot drawn solid. setProgress moves the selection
 * part of the way towards another dot.
 */
public class PageIndicatorView extends View {
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float padding;
    private int count;
    private int selection;
    private int selectingPosition;
    private float progress;

    /**
     * Layout attributes are ignored: the dot radius, the spacing and both colours are fixed here,
     * whereas the library reads them from its piv_ attributes.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        padding = 8 * density;
        unselectedPaint.setColor(0x66FFFFFF);
        selectedPaint.setColor(0xFFFFFFFF);
    }

    public void setCount(int count) {
        this.count = count;
        setSelection(selection);
        requestLayout();
    }

    public void setSelection(int position) {
        selection = clamp(position);
        selectingPosition = selection;
        progress = 0f;
        invalidate();
    }

    /** Moves the selection towards selectingPosition by progress (0 to 1); 1 selects it. */
    public void setProgress(int selectingPosition, float progress) {
        progress = Math.max(0f, Math.min(1f, progress));
        if (progress == 1f) {
            setSelection(selectingPosition);
            return;
        }
        this.selectingPosition = clamp(selectingPosition);
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * padding)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(dotX(i), y, radius, unselectedPaint);
        }
        float x = dotX(selection) + (dotX(selectingPosition) - dotX(selection)) * progress;
        canvas.drawCircle(x, y, radius, selectedPaint);
    }

    private float dotX(int position) {
        float rowWidth = count * 2 * radius + (count - 1) * padding;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        return left + radius + position * (2 * radius + padding);
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(count - 1, position));
    }
}
