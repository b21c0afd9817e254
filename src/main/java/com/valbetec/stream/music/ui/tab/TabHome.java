/*
 * Shows the home section as a tab with its own stack of child pages, with TrendingFragment as the
 * first page. Back presses remove pages from that stack until only the first is left, and then
 * close the host activity.
 */
package com.valbetec.stream.music.ui.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valbetec.stream.music.base.AbsFragment;
import com.valbetec.stream.music.ui.fragment.TrendingFragment;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class TabHome extends AbsFragment {



    public static TabHome newInstance() {

        Bundle args = new Bundle();

        TabHome fragment = new TabHome();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped after a restore, because the restored child fragment manager already holds the
        // root and loading it again would duplicate it.
        if (savedInstanceState == null){
            loadRootFragment(R.id.home_tab_transaction, TrendingFragment.newInstance());
        }
    }

    @Override
    public boolean onBackPressedSupport() {

        int backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();

        // A count of 1 means only the root is showing, so the press finishes the activity instead
        // of emptying the tab; true is returned either way.
        if (backStackEntryCount > 1) {
            popChild();
        } else {
            _mActivity.finish();
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_home;
    }
}
