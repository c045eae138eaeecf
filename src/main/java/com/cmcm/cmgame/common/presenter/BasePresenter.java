/*
 * Holds a card's view and its CubeContext; bind forwards to bindData, which subclasses override,
 * while the base bindData and release do nothing.
 */
package com.cmcm.cmgame.common.presenter;

import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

/**
 * Presenter of one cube card; subclasses load the card's data in bindData.
 */
public abstract class BasePresenter<V> {
    private V view;
    private CubeContext cubeContext;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void setCubeContext(CubeContext cubeContext) {
        this.cubeContext = cubeContext;
    }

    public CubeContext getCubeContext() {
        return cubeContext;
    }

    /**
     * Reads through cubeContext, so setCubeContext must be called before getCubeId or getCacheKey,
     * or they throw NullPointerException.
     */
    public String getCubeId() {
        return cubeContext.getCubeId();
    }

    public String getCacheKey() {
        return cubeContext.getCacheKey();
    }

    public void bind(CubeLayoutInfo data, int position) {
        bindData(data, position);
    }

    protected void bindData(CubeLayoutInfo data, int position) {
    }

    public void release() {
    }
}
