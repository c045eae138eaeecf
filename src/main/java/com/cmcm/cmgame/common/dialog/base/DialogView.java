/*
 * Base class for dialog content views, holding the host that receives user events and the provider
 * that supplies game ids. The constructor inflates the subclass's layout from getLayoutId with the
 * host's context. The dialog then reads the root view, width and height for setContentView and
 * calls setupViews. Subclasses use the package-private notify methods to forward events to the
 * host.
 */
package com.cmcm.cmgame.common.dialog.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;

public abstract class DialogView {

    protected DialogHost host;
    protected ListProvider provider;

    private final View rootView;

    public DialogView(@NonNull DialogHost host, @NonNull ListProvider provider) {
        this.host = host;
        this.provider = provider;
        // getLayoutId is called here, before any subclass constructor body has run, so overrides
        // must not depend on subclass fields. The layout is inflated without a parent, so its root
        // layout params come from the caller of setContentView.
        rootView = LayoutInflater.from(host.getContext()).inflate(
                getLayoutId(),
                null
        );
    }

    public View getRootView() {
        return rootView;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void setupViews();

    void notifyQuit() {
        host.onQuit();
    }

    void notifyGameClicked(String gameId) {
        host.onGameClicked(gameId);
    }

    void notifyCancel() {
        host.onCancel();
    }

    @NonNull List<String> fetchGameIds() {
        return provider.getGameIds();
    }

    Context getContext() {
        return host.getContext();
    }

    Resources getResources() {
        return getContext().getResources();
    }

    <T extends View> T findView(@IdRes int id) {
        return rootView.findViewById(id);
    }

    @LayoutRes
    abstract int getLayoutId();
}
