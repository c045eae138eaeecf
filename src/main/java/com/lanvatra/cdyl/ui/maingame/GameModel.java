/*
 * Empty model for the game screen that adds nothing to IBaseModel.
 */
package com.lanvatra.cdyl.ui.maingame;

public class GameModel implements GameContract.IModel {

}
