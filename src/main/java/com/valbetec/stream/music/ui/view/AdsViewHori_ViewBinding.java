/*
 * Sets and clears the five @BindView fields of an AdsViewHori. The constructor finds each view by
 * id under a source view and assigns it to the matching field on the target. unbind clears the
 * target reference and all five fields, and a second call throws.
 */
package com.valbetec.stream.music.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;

public class AdsViewHori_ViewBinding implements Unbinder {
    private AdsViewHori target;

    @UiThread
    public AdsViewHori_ViewBinding(AdsViewHori target) {
        // With one argument, the target is also the root that the ids are searched under.
        this(target, target);
    }

    @UiThread
    public AdsViewHori_ViewBinding(AdsViewHori target, View source) {
        this.target = target;

        // Each lookup fails with a message naming the field if the id is absent or the view is not
        // of the expected class.
        target.adsIcon = Utils.findRequiredViewAsType(source, R.id.ads_icon, "field 'adsIcon'", AspectRatioImageView.class);
        target.layoutThumb = Utils.findRequiredViewAsType(source, R.id.layout_thumb, "field 'layoutThumb'", FrameLayout.class);
        target.adsTitle = Utils.findRequiredViewAsType(source, R.id.ads_title, "field 'adsTitle'", TextView.class);
        target.adsInstall = Utils.findRequiredViewAsType(source, R.id.ads_install, "field 'adsInstall'", Button.class);
        target.adsRoot = Utils.findRequiredViewAsType(source, R.id.ads_root, "field 'adsRoot'", CardView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AdsViewHori target = this.target;
        // Because target is set to null below, this check catches a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, setData on the target would fail on these null fields.
        target.adsIcon = null;
        target.layoutThumb = null;
        target.adsTitle = null;
        target.adsInstall = null;
        target.adsRoot = null;
    }
}
