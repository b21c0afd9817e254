/*
 * Resolves SettingFragment's three @BindView fields from the inflated view in its constructor and
 * clears them again in unbind; ButterKnife.bind in onCreateView creates this class for the
 * fragment.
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

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    @UiThread
    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;
        // Throws if the id is missing or the view has the wrong type; the quoted field name is
        // used in that error.
        target.otherSettingView = Utils.findRequiredViewAsType(source, R.id.sv_app_other_setting, "field 'otherSettingView'", SettingView.class);
        target.settingView = Utils.findRequiredViewAsType(source, R.id.sv_app_setting, "field 'settingView'", SettingView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        // Clearing target first makes a second unbind call fail here instead of silently nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.otherSettingView = null;
        target.settingView = null;
        target.toolbar = null;
    }
}
