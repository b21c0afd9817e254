/*
 * Binds MoreOptionFragment's settingView and toolbar fields to the sv_more_option and toolbar
 * views of its layout, and throws if either view is absent or has a different type. unbind sets
 * both fields to null and allows only one call.
 */
package com.valbetec.stream.music.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetec.customui.widget.SettingView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class MoreOptionFragment_ViewBinding implements Unbinder {
    private MoreOptionFragment target;

    @UiThread
    public MoreOptionFragment_ViewBinding(MoreOptionFragment target, View source) {
        this.target = target;

        target.settingView = Utils.findRequiredViewAsType(source, R.id.sv_more_option, "field 'settingView'", SettingView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreOptionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind sees null and throws.
        this.target = null;

        target.settingView = null;
        target.toolbar = null;
    }
}
