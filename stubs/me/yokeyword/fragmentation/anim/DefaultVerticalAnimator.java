// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), written for this project.
package me.yokeyword.fragmentation.anim;

/** Vertical (slide up / down) transitions. */
public class DefaultVerticalAnimator extends FragmentAnimator {
}
