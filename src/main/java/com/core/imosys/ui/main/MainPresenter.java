package com.core.imosys.ui.main;

/**
 * The presenter of the main screen, for a view of type V.
 */
public interface MainPresenter<V extends MainView> {
}
