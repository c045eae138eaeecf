/*
 * Presenter for ActiveWebContract that adds nothing beyond a constructor that calls super.
 */
package com.lanvatra.cdyl.ui.commonweb;

public class ActiveWebPresenter extends ActiveWebContract.AbstractPresenter {

    public ActiveWebPresenter() {
        super();
    }
}
