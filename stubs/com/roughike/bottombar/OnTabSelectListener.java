// Stand-in for the BottomBar library (com.roughike.bottombar), written for this project.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    /** Called with the id of the newly selected tab, as given in the tab xml. */
    void onTabSelected(int tabId);
}
