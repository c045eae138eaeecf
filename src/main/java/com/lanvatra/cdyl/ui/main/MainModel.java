/*
 * Model for the main screen, with no members beyond MainContract.IModel.
 */
package com.lanvatra.cdyl.ui.main;

public class MainModel implements MainContract.IModel {
}
