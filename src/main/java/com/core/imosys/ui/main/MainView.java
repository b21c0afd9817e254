package com.core.imosys.ui.main;

/**
 * The view side of the main screen.
 */
public interface MainView {
}
