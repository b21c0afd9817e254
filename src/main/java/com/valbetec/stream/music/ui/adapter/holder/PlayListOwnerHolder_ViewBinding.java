/*
 * Fills and clears the five view fields of a PlayListOwnerHolder. The constructor looks up each id
 * under source, checks the view class, and writes it onto the target. unbind empties those fields
 * and the stored target, so only one unbind per binding is allowed. Any new bound view must be
 * added to both the lookup list and the clearing list.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class PlayListOwnerHolder_ViewBinding implements Unbinder {
    private PlayListOwnerHolder target;

    @UiThread
    public PlayListOwnerHolder_ViewBinding(PlayListOwnerHolder target, View source) {
        this.target = target;
        // The lookups run in field-name order. If one of them throws, fields assigned before it
        // keep their views.
        target.check = Utils.findRequiredViewAsType(source, R.id.view_row_playlist_check, "field 'check'", ImageView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.view_row_playlist_description, "field 'description'", TextView.class);
        // The track count comes from view_row_playlist_number_of_track and must be a TextView or a
        // subclass of it.
        target.numberTrack = Utils.findRequiredViewAsType(source, R.id.view_row_playlist_number_of_track, "field 'numberTrack'", TextView.class);
        target.thumb = Utils.findRequiredViewAsType(source, R.id.view_row_playlist_thumbnail, "field 'thumb'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.view_row_playlist_title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayListOwnerHolder target = this.target;
        if (target == null) {
            // Once the target has been cleared, calling unbind again throws instead of nulling
            // fields a second time.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The stored target is cleared before the holder's fields.
        this.target = null;
        target.check = null;
        target.description = null;
        target.numberTrack = null;
        target.thumb = null;
        target.title = null;
    }
}
