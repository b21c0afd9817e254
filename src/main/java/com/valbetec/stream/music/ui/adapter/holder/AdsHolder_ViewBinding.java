/*
 * Fills an AdsHolder's four view fields from a source view and later clears them. The constructor
 * looks up each id under source and stores the typed view on the target. unbind drops the target
 * and sets those same fields back to null. Lookups must finish before the holder's views are used,
 * and unbind may be called only once.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class AdsHolder_ViewBinding implements Unbinder {
    private AdsHolder target;

    @UiThread
    public AdsHolder_ViewBinding(AdsHolder target, View source) {
        this.target = target;
        // Each lookup throws an exception that names the field if the id is missing under source
        // or the view has another class. A layout without ads_icon therefore fails here, before
        // any field is used.
        target.adsIcon = Utils.findRequiredViewAsType(source, R.id.ads_icon, "field 'adsIcon'", ImageView.class);
        target.adsTitle = Utils.findRequiredViewAsType(source, R.id.ads_title, "field 'adsTitle'", TextView.class);
        target.adsInstall = Utils.findRequiredViewAsType(source, R.id.ads_install, "field 'adsInstall'", Button.class);
        target.adsRoot = Utils.findRequiredViewAsType(source, R.id.ads_root, "field 'adsRoot'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdsHolder target = this.target;
        // A null target means unbind has already run, so a second call throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored target before the fields makes any later unbind fail the check
        // above.
        this.target = null;
        target.adsIcon = null;
        target.adsTitle = null;
        target.adsInstall = null;
        target.adsRoot = null;
    }
}
