// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), written for this project.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * A support Fragment that can start fragments in its own container and hold a stack of child
 * fragments. Fragments are tagged with their class name.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    /**
     * Adds toFragment to this fragment's child fragment manager in the container containerId, as the
     * first back-stack entry. May be called from onCreate: the manager attaches it once the
     * container view exists.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        add(getChildFragmentManager(), containerId, toFragment, null);
    }

    /** Adds toFragment to the container of this fragment, in the same manager, and hides this one. */
    public void start(ISupportFragment toFragment) {
        add(getFragmentManager(), getId(), toFragment, this);
    }

    /** Pops the top entry of the child fragment stack. */
    public void popChild() {
        getChildFragmentManager().popBackStack();
    }

    /**
     * Adds toFragment, tagged with its class name, to the container as a new back-stack entry and
     * hides hide when it is not null.
     */
    static void add(FragmentManager manager, int containerId, ISupportFragment toFragment, Fragment hide) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        FragmentTransaction transaction = manager.beginTransaction().add(containerId, to, tag);
        if (hide != null) {
            transaction.hide(hide);
        }
        transaction.addToBackStack(tag).commit();
    }

    /** Back press hook; false lets the press go on to the parent fragment or the activity. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }
}
