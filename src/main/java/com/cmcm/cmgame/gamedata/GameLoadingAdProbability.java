/*
 * Holds three ad display percentages for the game loading screen. Gson fills them from the JSON
 * keys named in each @SerializedName, and they are read through the getters. Setters return the
 * same instance so calls can be chained. A key that is absent from the JSON leaves its field at
 * the int default of 0.
 */
package com.cmcm.cmgame.gamedata;

import androidx.annotation.IntRange;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏加载界面广告展示概率（百分比），默认所有概率都为 0
 */
public final class GameLoadingAdProbability {

    /**
     * tt 原生广告展示概率
     */
    @SerializedName("ttNativeProbability")
    @IntRange(from = 0, to = 100)
    private int ttNativeProbability;

    /**
     * tt 插屏广告展示概率
     */
    @SerializedName("ttInteractionProbability")
    @IntRange(from = 0, to = 100)
    private int ttInteractionProbability;

    /**
     * gdt 插屏广告展示概率
     */
    @SerializedName("gdtInteractionProbability")
    @IntRange(from = 0, to = 100)
    private int gdtInteractionProbability;

    public int getTtNativeProbability() {
        return ttNativeProbability;
    }

    public GameLoadingAdProbability setTtNativeProbability(@IntRange(from = 0, to = 100) int ttNativeProbability) {
        this.ttNativeProbability = ttNativeProbability;
        return this;
    }

    public int getTtInteractionProbability() {
        return ttInteractionProbability;
    }

    public GameLoadingAdProbability setTtInteractionProbability(@IntRange(from = 0, to = 100) int ttInteractionProbability) {
        this.ttInteractionProbability = ttInteractionProbability;
        return this;
    }

    public int getGdtInteractionProbability() {
        return gdtInteractionProbability;
    }

    public GameLoadingAdProbability setGdtInteractionProbability(@IntRange(from = 0, to = 100) int gdtInteractionProbability) {
        this.gdtInteractionProbability = gdtInteractionProbability;
        return this;
    }
}
