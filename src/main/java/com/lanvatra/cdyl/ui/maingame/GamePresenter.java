/*
 * Empty presenter for the game screen that adds no methods to its base.
 */
package com.lanvatra.cdyl.ui.maingame;

public class GamePresenter extends GameContract.AbstractPresenter {

}
