/*
 * Per-request options handed to every loader, created only through the nested Builder because the
 * constructor is private. The Builder writes straight into a single AdParams instance and build()
 * returns that same instance, so setters called after build() still change it. loadAdCount
 * defaults to 1 and the setter only accepts positive values.
 */
package com.cmcm.cmgame.adnew.data;

import android.view.ViewGroup;

import androidx.annotation.IntRange;

public class AdParams {
    private static final int DEFAULT_LOAD_AD_COUNT = 1;

    private ViewGroup bannerContainer;
    private String gameId;
    private int widthDp;
    private String gameName;

    private int loadAdCount = DEFAULT_LOAD_AD_COUNT; //设置加载广告数量(一次能加载多少个广告),非必传项

    private AdParams() {
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameId() {
        return gameId;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public int getLoadAdCount() {
        return loadAdCount;
    }

    public static Builder createBuild() {
        return new Builder();
    }

    public static class Builder {
        private final AdParams params;

        private Builder() {
            params = new AdParams();
        }

        public Builder setBannerContainer(ViewGroup bannerContainer) {
            params.bannerContainer = bannerContainer;
            return this;
        }

        public Builder setGameId(String gameId) {
            params.gameId = gameId;
            return this;
        }

        public Builder setWidthDp(int widthDp) {
            params.widthDp = widthDp;
            return this;
        }

        /**
         * 设置加载广告数量(一次能加载多少个广告), 默认为 1
         * @param loadAdCount 加载广告数量
         * @return 当前构造器
         */
        public Builder setLoadAdCount(@IntRange(from = 1) int loadAdCount) {
            // @IntRange is only a lint hint, so the value is checked here as well;
            // setLoadAdCount(0) throws and keeps the earlier value.
            if (loadAdCount <= 0) {
                throw new IllegalArgumentException("loadAdCount must > 0");
            }
            params.loadAdCount = loadAdCount;
            return this;
        }

        /**
         * Returns the same object each time, so calling build() twice yields one shared instance.
         */
        public AdParams build() {
            return params;
        }
    }


}
