// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), written for this project.
package me.yokeyword.fragmentation;

/** What SupportActivity needs from a fragment: the launch mode value and the back hook. */
public interface ISupportFragment {
    /** Launch mode: reuse the fragment of the same class already in the stack. */
    int SINGLETASK = 2;

    /** Returns true when the fragment consumed the back press. */
    boolean onBackPressedSupport();
}
