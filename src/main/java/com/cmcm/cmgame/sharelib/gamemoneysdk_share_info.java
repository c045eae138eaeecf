/*
 * Logs a share panel action together with the bean's game id and action under gamesdk_share.
 */
package com.cmcm.cmgame.sharelib;

import android.util.Log;

/**
 * 分享面板上报: "1" 展示, "3" 取消
 */
public class gamemoneysdk_share_info {
    public void reportShareAction(CmShareBean bean, String shareAction) {
        Log.i("gamesdk_share", "reportShareAction " + bean + " shareAction=" + shareAction);
    }
}
