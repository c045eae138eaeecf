/*
 * A generic RecyclerView adapter that keeps its own list of items and hands view-type choice,
 * holder creation, binding and recycling to a DelegateManager. Delegates are registered with
 * addDelegate() or insertDelegate(). The type returned by getItemViewType() is later used in
 * onCreateViewHolder() to look up the delegate that inflates the layout and builds the holder.
 * replaceItems() and appendItems() copy the elements of the given list into the internal list and
 * send the matching change notification.
 */
package com.cmcm.cmgame.common.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.common.recycler.delegate.DelegateManager;
import com.cmcm.cmgame.common.recycler.delegate.ItemDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 基础的RecyclerView的adapter
 *
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This list belongs to the adapter; callers' lists are only copied into it with addAll, so
     * later changes to a caller's list do not reach the adapter.
     */
    protected List<T> items = new ArrayList<>();
    protected DelegateManager delegateManager;

    public BaseRecyclerAdapter(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        delegateManager = new DelegateManager();
        notifyDataSetChanged();
    }

    public BaseRecyclerAdapter() {
        this(new ArrayList<T>());
    }

    /**
     * 替换数据并刷新界面
     */
    public void replaceItems(List<T> items) {
        // A null list is ignored and the current data stays. An empty list clears the adapter.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 追加数据并刷新界面
     */
    public void appendItems(List<T> items) {
        if (items == null) {
            return;
        }
        // For example, with 5 existing items and 3 appended, this reports an insertion at
        // positions 5 to 7, that is notifyItemRangeInserted(5, 3).
        int oldSize = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(oldSize, items.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If no delegate is registered for the view type, the holder gets an empty FrameLayout, so
        // the row renders nothing instead of failing to inflate.
        ItemDelegate delegate = delegateManager.getDelegate(viewType);
        RecyclerView.ViewHolder holder;
        if (delegate != null) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(delegate.getLayoutId(), parent, false);
            holder = delegateManager.getDelegate(viewType).createViewHolder(itemView);
        } else {
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            holder = new EmptyViewHolder(frameLayout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is chosen by the bind position, while the delegate also receives the holder's
        // current adapter position.
        delegateManager.bindViewHolder(holder, items.get(position), holder.getAdapterPosition());
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager.getItemViewType(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void addDelegate(ItemDelegate delegate) {
        delegateManager.addDelegate(delegate);
    }

    public void insertDelegate(int viewType, ItemDelegate delegate) {
        delegateManager.insertDelegate(viewType, delegate);
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // 仅在位置有效时回收
        int position = holder.getAdapterPosition();
        // getAdapterPosition() returns -1 (NO_POSITION) once the holder is no longer tied to the
        // data, and the bounds check skips the delegate's recycle callback in that case.
        if(position >= 0 && position < items.size()) {
            delegateManager.recycleViewHolder(holder, items.get(holder.getAdapterPosition()));
        }
    }

    /**
     * A placeholder holder for view types that have no delegate.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
