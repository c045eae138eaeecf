package com.cmcm.cmgame.gamedata.holder;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.common.presenter.BasePresenter;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.launcher.GameLauncher;

/**
 * Creates a {@link BasePresenter} instance on construction to handle business logic.
 *
 * @param <T> target presenter type (extends from {@link BasePresenter})
 */
public abstract class CubeViewHolder<T extends BasePresenter> extends RecyclerView.ViewHolder {
    private T presenter;


    /**
     * Create {@link BasePresenter} implementation instance to handle business logic for cube items.
     *
     * @return generic {@link BasePresenter} implementation
     */
    protected abstract T createPresenter();


    /**
     * Bind cubeInfo data with item view.
     *
     * @param layoutInfo item cube data.
     */
    public void bind(CubeLayoutInfo layoutInfo, CubeContext cubeContext, int itemIndex) {
        // The hook runs first so a subclass can prepare its views before the presenter gets the
        // context and data.
        onBindCube(layoutInfo, cubeContext, itemIndex);

        // The context is set before bind so the presenter can use it while binding.
        presenter.setCubeContext(cubeContext);
        presenter.bind(layoutInfo, itemIndex);
    }

    /**
     * Hook called before the presenter is bound.
     *
     * @param layoutInfo cube info
     * @param cubeContext cube context
     * @param itemIndex  item index
     */
    protected void onBindCube(final CubeLayoutInfo layoutInfo, final CubeContext cubeContext, int itemIndex) {
    }

    public void recycle() {
        // Releases the presenter but keeps the instance; the next bind reuses it.
        presenter.release();
    }


    protected CubeViewHolder(@NonNull View itemView) {
        super(itemView);
        // createPresenter runs from this constructor, before subclass field initializers, so
        // implementations must not depend on subclass fields.
        presenter = createPresenter();
    }

    public T getPresenter() {
        return presenter;
    }


    /**
     * Open given uri
     *
     * @param uri target uri
     */
    protected void openUri(Uri uri) {
        // A null uri, or a view without a context, makes this a silent no-op.
        if (null == uri) {
            return;
        }
        Context context = itemView.getContext();
        if (null == context) {
            return;
        }
        GameLauncher.launch(context, uri);
    }
}
