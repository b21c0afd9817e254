/*
 * Item holder that binds no child views and only passes the row view to the base holder.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.view.View;

import com.valbetec.stream.music.base.ItemViewHolder;

public class GenericHolder extends ItemViewHolder {
    public GenericHolder(final View view) {
        super(view);
    }
}
