/*
 * Minimal holder type that AnimatedRecyclerAdapter casts each bound holder to.
 */
package com.valbetec.stream.music.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
