/*
 * Shows the explorer section as a tab that keeps its own stack of child pages, with
 * ExplorerFragment as the first page. Back presses remove pages from that stack until only the
 * first page is left, and then close the host activity.
 */
package com.valbetec.stream.music.ui.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valbetec.stream.music.base.AbsFragment;
import com.valbetec.stream.music.ui.fragment.ExplorerFragment;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class TabExplorer extends AbsFragment {


    public static TabExplorer newInstance() {

        Bundle args = new Bundle();

        TabExplorer fragment = new TabExplorer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a restore the child fragment manager brings back its own
        // children, so loading the root again would add a second copy.
        if (savedInstanceState == null){
            loadRootFragment(R.id.explorer_tab_transaction, ExplorerFragment.newInstance());
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        int backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();
        // With two or more entries, such as the root plus one page opened from it, the top page is
        // popped; with one left, the activity finishes. Both paths return true.
        if (backStackEntryCount > 1) {
            popChild();
        } else {
            _mActivity.finish();
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_explorer;
    }
}
