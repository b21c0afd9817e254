/*
 * Mutable holder for a SupportFragment reference, exposed through one public field.
 */
package com.valbetec.stream.music.handleevent;

import me.yokeyword.fragmentation.SupportFragment;

public class FragmentHolder {
    public SupportFragment fragment;

    public FragmentHolder(SupportFragment fragment) {
        this.fragment = fragment;
    }
}
