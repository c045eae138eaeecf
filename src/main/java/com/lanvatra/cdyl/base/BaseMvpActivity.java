package com.lanvatra.cdyl.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * P and M are created from the type arguments of the subclass's superclass. A raw subclass has
 * none, so its mPresenter stays null.
 */
public abstract class BaseMvpActivity<P extends BasePresenter, M extends IBaseModel> extends BaseActivity {

    protected P mPresenter;
    protected M mModel;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so the presenter is attached by the time initView and
        // initData run.
        mPresenter = newTypeArgument(this, 0);
        mModel = newTypeArgument(this, 1);
        if (mPresenter != null) {
            mPresenter.attach(mModel, this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detaching follows super, so subclass teardown in onDestroy can still reach the
        // presenter.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    /**
     * Returns a new instance of the index-th type argument of owner's generic superclass, or null
     * when the superclass is raw.
     */
    @SuppressWarnings("unchecked")
    static <T> T newTypeArgument(Object owner, int index) {
        Type type = owner.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            // Only the direct superclass is read. Its argument at index 0 must be the presenter
            // and at index 1 the model, as with BaseWebViewActivity<P, M>. Each must be a concrete
            // class with a no-argument constructor.
            return ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[index])
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A failed instantiation stops the screen's creation instead of leaving mPresenter
            // null.
            throw new RuntimeException(e);
        }
    }
}
