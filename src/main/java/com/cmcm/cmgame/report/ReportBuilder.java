/*
 * Logs dialog events under gamesdk_dialog in two ways. reportDialog and report(byte, byte, String,
 * byte) log their arguments in one call. Otherwise the caller chains the setters and then calls
 * report(). The one-call methods ignore the chained fields.
 */
package com.cmcm.cmgame.report;

import android.util.Log;

public class ReportBuilder {
    private byte actionId;
    private byte scene;
    private int position;
    /**
     * Starts empty rather than null, so an unset name logs as nothing.
     */
    private String gameName = "";
    private byte modelType;

    /**
     * Logs tag in place of a position or name, unlike the chained report().
     */
    public void reportDialog(byte action, byte scene, String tag, byte modelType) {
        Log.d("gamesdk_dialog", "action=" + action + " scene=" + scene + " tag=" + tag + " model=" + modelType);
    }

    public void report(byte action, byte type, String name, byte model) {
        Log.d("gamesdk_dialog", "action=" + action + " type=" + type + " name=" + name + " model=" + model);
    }

    public ReportBuilder setActionId(byte actionId) {
        this.actionId = actionId;
        return this;
    }

    public ReportBuilder setScene(byte scene) {
        this.scene = scene;
        return this;
    }

    public ReportBuilder setPosition(int position) {
        this.position = position;
        return this;
    }

    public ReportBuilder setGameName(String gameName) {
        this.gameName = gameName;
        return this;
    }

    public ReportBuilder setModelType(byte modelType) {
        this.modelType = modelType;
        return this;
    }

    /**
     * Numeric fields that were never set log as 0.
     */
    public void report() {
        Log.d("gamesdk_dialog", "action=" + actionId + " scene=" + scene + " position=" + position
                + " name=" + gameName + " model=" + modelType);
    }
}
