/*
 * Maps view types to ItemDelegates for a RecyclerView adapter. getItemViewType asks the delegates
 * in ascending key order and returns the key of the first that accepts the item; bind and recycle
 * calls are routed by the holder's view type. addDelegate uses the current count as its key: after
 * insertDelegate at key 5 alone, the next addDelegate gets key 1.
 */
package com.cmcm.cmgame.common.recycler.delegate;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Delegates by view type; an item's type is that of the first delegate that accepts it.
 */
public class DelegateManager {
    /**
     * SparseArray keeps its keys sorted, so getItemViewType tries delegates by view type, not by
     * insertion order.
     */
    private final SparseArray<ItemDelegate> delegates = new SparseArray<>();

    public void addDelegate(ItemDelegate delegate) {
        delegates.put(delegates.size(), delegate);
    }

    public void insertDelegate(int viewType, ItemDelegate delegate) {
        delegates.put(viewType, delegate);
    }

    public ItemDelegate getDelegate(int viewType) {
        return delegates.get(viewType);
    }

    // -1 when no delegate accepts the item
    public int getItemViewType(Object item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isItemEnabled(item, position)) {
                return delegates.keyAt(i);
            }
        }
        return -1;
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        ItemDelegate delegate = getDelegate(holder.getItemViewType());
        // A holder whose type has no delegate, such as -1, is left unbound.
        if (delegate != null) {
            delegate.bindViewHolder(holder, item, position);
        }
    }

    public void recycleViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ItemDelegate delegate = getDelegate(holder.getItemViewType());
        if (delegate != null) {
            delegate.recycleViewHolder(holder, item);
        }
    }
}
