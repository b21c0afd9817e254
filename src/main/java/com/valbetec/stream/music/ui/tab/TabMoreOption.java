/*
 * Shows the settings section as a tab with its own stack of child pages, with the fragment from
 * SettingFragment.create() as the first page. Back presses remove pages from that stack until only
 * the root is left, and then finish the host activity.
 */
package com.valbetec.stream.music.ui.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valbetec.stream.music.base.AbsFragment;
import com.valbetec.stream.music.ui.fragment.SettingFragment;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class TabMoreOption extends AbsFragment {


    public static TabMoreOption newInstance() {

        Bundle args = new Bundle();

        TabMoreOption fragment = new TabMoreOption();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh creation loads the root; on a restore the child fragment manager has
        // already recreated it.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.more_option_tab_transaction, SettingFragment.create());
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        int backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();
        // For example, with two entries the top one is popped and the settings root stays; with
        // one, the activity finishes. True is returned in both cases.
        if (backStackEntryCount > 1) {
            popChild();
        } else {
            _mActivity.finish();
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_more_option;
    }
}
