package com.cmcm.cmgame.common.recycler.delegate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates and binds the rows of one item kind in a BaseRecyclerAdapter.
 */
public abstract class ItemDelegate {

    public abstract int getLayoutId();

    public abstract RecyclerView.ViewHolder createViewHolder(View view);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, Object item, int position);

    /**
     * Returning true claims the item for this delegate's view type. DelegateManager asks the
     * delegates in key order.
     */
    public abstract boolean isItemEnabled(Object item, int position);

    public void recycleViewHolder(RecyclerView.ViewHolder holder, Object item) {
    }
}
