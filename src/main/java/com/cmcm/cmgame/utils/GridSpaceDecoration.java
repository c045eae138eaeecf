package com.cmcm.cmgame.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spreads a grid's free width evenly around items of a fixed width.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int itemWidth;

    public GridSpaceDecoration(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        // Position modulo spans is the column only while every item spans one cell.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        int cellWidth = parent.getWidth() / spanCount;
        // E.g. width 1000, itemWidth 200, 4 spans: space = (1000 - 800) / 5 = 40, cellWidth 250.
        int space = Math.max(0, (parent.getWidth() - itemWidth * spanCount) / (spanCount + 1));
        // Each cell holds an item and its share of the gaps; the left offset places it
        outRect.left = Math.max(0, space * (column + 1) - column * (cellWidth - itemWidth));
        // In that example the lefts are 40, 30, 20, 10 and the rights 10, 20, 30, 40, so every gap
        // is 40.
        outRect.right = Math.max(0, cellWidth - itemWidth - outRect.left);
    }
}
