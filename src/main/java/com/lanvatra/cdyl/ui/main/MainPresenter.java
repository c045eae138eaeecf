/*
 * Presenter for the main screen, with no logic beyond the base presenter.
 */
package com.lanvatra.cdyl.ui.main;

public class MainPresenter extends MainContract.AbstractPresenter {
}
