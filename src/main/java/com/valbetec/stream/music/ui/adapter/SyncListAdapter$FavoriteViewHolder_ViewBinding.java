/*
 * Attaches the four favorite-row views of SyncListAdapter.FavoriteViewHolder by resource id and
 * detaches them again. The constructor writes each looked-up view into the holder's public field,
 * and unbind nulls the same fields and the stored target.
 */
package com.valbetec.stream.music.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetec.customui.widget.UnderLineTextView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class SyncListAdapter$FavoriteViewHolder_ViewBinding implements Unbinder {
  private SyncListAdapter.FavoriteViewHolder target;

  @UiThread
  public SyncListAdapter$FavoriteViewHolder_ViewBinding(SyncListAdapter.FavoriteViewHolder favoriteViewHolder, View view) {
    this.target = favoriteViewHolder;
    favoriteViewHolder.moreOption = Utils.findRequiredViewAsType(view, R.id.view_row_playlist_more, "field 'moreOption'", ImageView.class);
    // numTrack must be an UnderLineTextView; a missing id or a view of another type makes the
    // lookup throw, naming this field.
    favoriteViewHolder.numTrack = Utils.findRequiredViewAsType(view, R.id.view_row_playlist_number_of_track, "field 'numTrack'", UnderLineTextView.class);
    favoriteViewHolder.thumb = Utils.findRequiredViewAsType(view, R.id.view_row_playlist_thumbnail, "field 'thumb'", ImageView.class);
    favoriteViewHolder.title = Utils.findRequiredViewAsType(view, R.id.view_row_playlist_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncListAdapter.FavoriteViewHolder favoriteViewHolder = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (favoriteViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    favoriteViewHolder.moreOption = null;
    favoriteViewHolder.numTrack = null;
    favoriteViewHolder.thumb = null;
    favoriteViewHolder.title = null;
  }
}
