/*
 * Connects TabSearch's three @BindView fields to views found by id in an inflated layout, and
 * unbind sets them back to null.
 */
package com.valbetec.stream.music.ui.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class TabSearch_ViewBinding implements Unbinder {
    private TabSearch target;

    @UiThread
    public TabSearch_ViewBinding(TabSearch target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // the wrong type.
        target.listAnswer = Utils.findRequiredViewAsType(source, R.id.lv_search_list, "field 'listAnswer'", RecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.stoolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabSearch target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding no longer refers to the fragment afterwards.
        this.target = null;

        target.listAnswer = null;
        target.searchView = null;
        target.toolbar = null;
    }
}
