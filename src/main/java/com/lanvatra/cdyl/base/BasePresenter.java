package com.lanvatra.cdyl.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * M is the contract's model, V its view. Both are set by BaseMvpActivity/BaseMvpFragment and
 * dropped again, with every request in mRxManager, when the view is destroyed.
 */
public abstract class BasePresenter<M, V> {

    protected M mModel;
    protected V mView;
    protected CompositeDisposable mRxManager = new CompositeDisposable();

    void attach(M model, V view) {
        mModel = model;
        mView = view;
    }

    void detach() {
        // clear is used rather than dispose, so the container still accepts new requests if the
        // presenter is attached again.
        mRxManager.clear();
        mModel = null;
        mView = null;
    }
}
