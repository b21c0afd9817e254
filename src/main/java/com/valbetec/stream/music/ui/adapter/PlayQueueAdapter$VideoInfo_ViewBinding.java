/*
 * Attaches the five header views of PlayQueueAdapter.VideoInfo by resource id and detaches them
 * again. The constructor looks up each view in the inflated header, checks its type and writes it
 * into the holder's field. unbind clears the same fields and the stored target.
 */
package com.valbetec.stream.music.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class PlayQueueAdapter$VideoInfo_ViewBinding implements Unbinder {
  private PlayQueueAdapter.VideoInfo target;

  @UiThread
  public PlayQueueAdapter$VideoInfo_ViewBinding(PlayQueueAdapter.VideoInfo videoInfo, View view) {
    this.target = videoInfo;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    videoInfo.collapse = Utils.findRequiredViewAsType(view, R.id.view_video_details_collapse_expand_icon, "field 'collapse'", ImageView.class);
    videoInfo.share = Utils.findRequiredViewAsType(view, R.id.view_video_details_share, "field 'share'", ImageView.class);
    videoInfo.videoDescript = Utils.findRequiredViewAsType(view, R.id.view_video_details_description, "field 'videoDescript'", TextView.class);
    videoInfo.videoDetail = Utils.findRequiredViewAsType(view, R.id.view_video_details_views, "field 'videoDetail'", TextView.class);
    videoInfo.videoTitle = Utils.findRequiredViewAsType(view, R.id.view_video_details_title, "field 'videoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayQueueAdapter.VideoInfo videoInfo = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (videoInfo == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    videoInfo.collapse = null;
    videoInfo.share = null;
    videoInfo.videoDescript = null;
    videoInfo.videoDetail = null;
    videoInfo.videoTitle = null;
  }
}
