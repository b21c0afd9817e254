package com.valbetec.stream.music.ui.fragment;

import android.os.Bundle;

import com.valbetec.stream.music.model.playlist.PlayList;

/**
 * One of the account's synced playlists: the playlist screen over its YouTube id, titled with its
 * name.
 */
public class UserPlayListFragment extends PlayListFragment {

    public static UserPlayListFragment newInstance(PlayList playList) {
        UserPlayListFragment fragment = new UserPlayListFragment();
        fragment.setPlayListId(playList.getPlaylistId());
        fragment.setTitle(playList.getTitle());
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
