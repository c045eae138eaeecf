/*
 * Model for ActiveWebContract with no members beyond a constructor that only calls super.
 */
package com.lanvatra.cdyl.ui.commonweb;

public class ActiveWebModel implements ActiveWebContract.IModel {

    public ActiveWebModel() {
        super();
    }
}
