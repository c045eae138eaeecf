/*
 * Builder for sharing a game link as plain text. with, gameId and media must be set before to(),
 * and extParam is optional. to() builds the link and opens a chooser limited to the chosen app's
 * package.
 */
package com.cmcm.cmgame.sharelib;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 分享游戏链接到微信、朋友圈、QQ 或 QQ空间, 交给对应应用的分享界面
 */
public class CmShare {

    public enum SHARE_TYPE {
        SEND_WEB
    }

    public enum SHARE_MEDIA {
        /**
         * WEIXIN and WEIXIN_CIRCLE share one package, so to() opens the same app for both.
         */
        WEIXIN("com.tencent.mm"),
        WEIXIN_CIRCLE("com.tencent.mm"),
        QQ("com.tencent.mobileqq"),
        QZONE("com.qzone");

        final String packageName;

        SHARE_MEDIA(String packageName) {
            this.packageName = packageName;
        }
    }

    private Context context;
    private int action;
    private String gameId;
    private String extParam;
    private SHARE_TYPE type;
    private SHARE_MEDIA media;

    public CmShare with(Context context) {
        this.context = context;
        return this;
    }

    public CmShare action(int action) {
        this.action = action;
        return this;
    }

    public CmShare gameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public CmShare extParam(String extParam) {
        this.extParam = extParam;
        return this;
    }

    public CmShare type(SHARE_TYPE type) {
        this.type = type;
        return this;
    }

    public CmShare media(SHARE_MEDIA media) {
        this.media = media;
        return this;
    }

    public void to() {
        String link = "cfgame://game?game_id=" + gameId + (TextUtils.isEmpty(extParam) ? "" : "&" + extParam);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, link)
                .setPackage(media.packageName);
        // NEW_TASK lets the chooser start even when the context is not an activity, for example an
        // application context.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
