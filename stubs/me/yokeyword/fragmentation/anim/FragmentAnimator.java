// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), written for this project.
package me.yokeyword.fragmentation.anim;

/**
 * The kind of transition animation an activity asks for. This stand-in ships no animation
 * resources and plays none, so the type carries only the choice.
 */
public class FragmentAnimator {
}
