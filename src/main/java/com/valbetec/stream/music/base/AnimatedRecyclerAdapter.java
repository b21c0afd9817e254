/*
 * Adapter base that plays subclass-supplied animators on each item as it is bound, using a shared
 * duration and interpolator. With animateOnlyOnce set, lastAnimatedPosition marks the furthest
 * position already animated, so scrolling back resets views instead of replaying the animation.
 */
package com.valbetec.stream.music.base;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.valbetec.stream.music.util.AppUtils;

public abstract class AnimatedRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    private boolean animationEnabled = true;
    private boolean animateOnlyOnce = false;
    private int duration = 300;
    private Interpolator interpolator = new LinearInterpolator();

    private int lastAnimatedPosition = -1;

    public AnimatedRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts every holder to ItemViewHolder, so subclass holders must extend it; subclasses
        // that override this method must call super to keep the animation.
        animateItem((ItemViewHolder)holder, position);
    }

    protected abstract Animator[] getAnimators(View view);

    // When animating only once, positions already shown are reset instead of animated again
    public void animateItem(ItemViewHolder item, int position) {
        if (animationEnabled) {
            if (!animateOnlyOnce || position > lastAnimatedPosition) {
                for (Animator anim : getAnimators(item.itemView)) {
                    anim.setDuration(duration).start();
                    anim.setInterpolator(interpolator);
                }
                // Also updated when animateOnlyOnce is off, so it can move backwards. For example,
                // with the flag on, binding positions 0 to 5 leaves it at 5; binding 3 then fails
                // the check 3 > 5, and the view is only reset.
                lastAnimatedPosition = position;
            } else {
                AppUtils.resetViewAnimation(item.itemView);
            }
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Setting -1 lets every position animate again under animateOnlyOnce.
     */
    public void setLastAnimatedPosition(int lastAnimatedPosition) {
        this.lastAnimatedPosition = lastAnimatedPosition;
    }

    public void setAnimateOnlyOnce(boolean animateOnlyOnce) {
        this.animateOnlyOnce = animateOnlyOnce;
    }

    public Context getContext() {
        return context;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }
}
