/*
 * Concrete animation for AnimatedRecyclerAdapter: each bound item grows on both axes from 70% to
 * full size, with the two animators started back to back using the base duration and interpolator.
 */
package com.valbetec.stream.music.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

public abstract class ScaleInAnimationAdapter extends AnimatedRecyclerAdapter {

    private final float scaleFrom = 0.7F;

    public ScaleInAnimationAdapter(Context context) {
        super(context);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scaleFrom, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scaleFrom, 1f);
        return new ObjectAnimator[] { scaleX, scaleY };
    }
}
