/*
 * Sets per-item offsets for a grid-style RecyclerView: each item's column is its adapter position
 * modulo columnNumber, and that column and the item's row decide which spaces apply. Every item
 * gets top and left space, items before the last row also get bottom space, and items outside the
 * last column get right space. The layout manager must be a LinearLayoutManager or a subclass such
 * as GridLayoutManager, or the cast throws.
 */
package com.braviza.apartmentlock.view.recycler;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格型通用分割线
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int columnNumber;

    private int topSpace;

    private int bottomSpace;

    private int leftSpace;

    private int rightSpace;

    /**
     * Overwritten on each getItemOffsets call, so it only holds the column of the item measured
     * most recently.
     */
    private int lineToColumnNumber;

    public GridSpacingItemDecoration(int topSpace, int bottomSpace, int leftSpace, int rightSpace, int columnNumber) {
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.columnNumber = columnNumber;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes the rect, so any side not assigned below stays 0.
        super.getItemOffsets(outRect, view, parent, state);
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();//获得LayoutManager对象
        int position = parent.getChildAdapterPosition(view);//获得当前view在parent里的位置
        int allNumber = layoutManager.getItemCount();
        // E.g. position 5 with 3 columns gives 2, the last column, so that item gets no right
        // space.
        lineToColumnNumber = position % columnNumber;//当前view在行中的第几个位置

        outRect.top = topSpace;//上边距

        // E.g. 10 items in 3 columns gives 9, so only position 9 gets no bottom space.
        int lastLineNumber = (allNumber - 1) / columnNumber * columnNumber; //最后一列数之前的条目数
        if (position < lastLineNumber) {
            outRect.bottom = bottomSpace;//最后一行不需要加底部间距
        }
        outRect.left = leftSpace;//每一列都加左边距
        if (lineToColumnNumber != columnNumber - 1) { //只有在最后一列不需要加右边距
            outRect.right = rightSpace;
        }
    }
}
