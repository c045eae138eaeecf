package com.lanvatra.cdyl.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Same P/M contract as BaseMvpActivity: created from the superclass's type arguments in onCreate,
 * attached to this view, and detached in onDestroy.
 */
public abstract class BaseMvpFragment<P extends BasePresenter, M extends IBaseModel> extends BaseFragment {

    protected P mPresenter;
    protected M mModel;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Unlike the activity, the presenter is created after super. This is still before
        // onCreateView, so initView and initData see it attached.
        super.onCreate(savedInstanceState);
        mPresenter = BaseMvpActivity.newTypeArgument(this, 0);
        mModel = BaseMvpActivity.newTypeArgument(this, 1);
        if (mPresenter != null) {
            mPresenter.attach(mModel, this);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached only when the fragment itself is destroyed, not when its view
        // is.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }
}
