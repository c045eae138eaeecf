/*
 * A GridLayoutManager whose layout pass catches IndexOutOfBoundsException, prints the stack trace
 * and returns, so that pass ends without the exception reaching RecyclerView.
 */
package com.lanvatra.cdyl.widget.recyclerview.layoutmanger;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapGridLayoutManager extends GridLayoutManager {

    public WrapGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
