/*
 * Holds the four views of an ad row: an icon, a title, an install button and the card around them.
 * All four are filled in from the row view when the holder is built.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetec.stream.music.base.ItemViewHolder;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class AdsHolder extends ItemViewHolder {

    /**
     * These fields have no access modifier, so the binding class in the same package can assign
     * them and later clear them directly.
     */
    @BindView(R.id.ads_icon)
    ImageView adsIcon;

    @BindView(R.id.ads_title)
    TextView adsTitle;

    @BindView(R.id.ads_install)
    Button adsInstall;

    @BindView(R.id.ads_root)
    CardView adsRoot;

    public AdsHolder(View view) {
        super(view);
       // This must run after super(view). ButterKnife builds AdsHolder_ViewBinding, which assigns
       // every annotated field from this view.
       ButterKnife.bind(this,view);
    }
}
