// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), written for this project.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * An AppCompatActivity that keeps a stack of fragments tagged by class name and hands the back key
 * to the visible fragments before handling it itself.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * Adds toFragment to container containerId of this activity as the first back-stack entry. May be
     * called from onCreate: the manager attaches it once the container view exists.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportFragment.add(getSupportFragmentManager(), containerId, toFragment, null);
    }

    /**
     * Adds toFragment to the container of the visible top fragment and hides that one. With
     * SINGLETASK, a fragment of the same class already held is brought back to the top instead.
     */
    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentManager manager = getSupportFragmentManager();
        manager.executePendingTransactions();
        String tag = toFragment.getClass().getName();
        if (launchMode == ISupportFragment.SINGLETASK && manager.findFragmentByTag(tag) != null) {
            manager.popBackStackImmediate(tag, 0);
            return;
        }
        Fragment top = topFragment(manager);
        SupportFragment.add(manager, top.getId(), toFragment, top);
    }

    /** Shows showFragment and hides every other fragment of this activity. */
    public void showHideFragment(ISupportFragment showFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != showFragment) {
                transaction.hide(fragment);
            }
        }
        transaction.show((Fragment) showFragment).commit();
    }

    /** Shows showFragment and hides hideFragment. */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .show((Fragment) showFragment);
        if (hideFragment != showFragment) {
            transaction.hide((Fragment) hideFragment);
        }
        transaction.commit();
    }

    /** The fragment of that class held by this activity's manager, or null. */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * The deepest visible fragment gets the back press first, then its parents; when none consumes
     * it, onBackPressedSupport() handles it.
     */
    @Override
    public void onBackPressed() {
        if (!dispatchBackPressed(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /** Pops this activity's fragment stack while it holds more than one entry, else finishes. */
    public void onBackPressedSupport() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    /** The transition animator for this activity's fragments; this stand-in plays no animations. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    private static boolean dispatchBackPressed(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return dispatchBackPressed(fragment.getChildFragmentManager())
                        || ((ISupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }

    /** The last added fragment that is not hidden, else the last added one. */
    private static Fragment topFragment(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (!fragments.get(i).isHidden()) {
                return fragments.get(i);
            }
        }
        return fragments.get(fragments.size() - 1);
    }
}
