/*
 * Shows the personal section as a tab with its own stack of child pages, with PersonalFragment as
 * the first page. It keeps a reference to that root so it can ask it to refresh its playlists each
 * time the tab is shown again. Back presses remove pages from the stack until only the root is
 * left, and then finish the activity.
 */
package com.valbetec.stream.music.ui.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valbetec.stream.music.base.AbsFragment;
import com.valbetec.stream.music.ui.fragment.PersonalFragment;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class TabPersonal extends AbsFragment {


    /**
     * Set in onCreate in both branches, and used by onHiddenChanged; it has to be in place before
     * the tab is first shown or hidden.
     */
    PersonalFragment  personalFragment;

    public static TabPersonal newInstance() {

        Bundle args = new Bundle();

        TabPersonal fragment = new TabPersonal();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // On first creation the new root is kept here as well as loaded into the container.
            personalFragment = PersonalFragment.newInstance();
            loadRootFragment(R.id.personal_tab_transaction, personalFragment);
        } else {
            // After a restore the reference is looked up in the child fragment manager by the
            // class name used as a tag, so it points at the restored instance and not at a new
            // one.
            personalFragment = (PersonalFragment) getChildFragmentManager().findFragmentByTag(PersonalFragment.class.getName());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // Only when the tab becomes visible again, so switching back to it reloads the playlists,
        // which may have changed while it was hidden.
        if (!hidden){
            personalFragment.refreshPlayLists();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onBackPressedSupport() {

        int backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount > 1) {
            popChild();
        } else {
            _mActivity.finish();
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_personal;
    }
}
