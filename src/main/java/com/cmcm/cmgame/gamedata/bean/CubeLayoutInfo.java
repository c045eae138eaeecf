package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.JsonObject;

/**
 * One card of a cube page: its id, its card type (view) and the card's description.
 */
public class CubeLayoutInfo {
    private String id;
    private String view;
    /**
     * Kept as raw JSON; GameDataCache turns it into the type registered for view.
     */
    private JsonObject desc;

    public String getId() {
        return id;
    }

    public String getView() {
        return view;
    }

    public JsonObject getDesc() {
        return desc;
    }
}
