/*
 * Sets item offsets for a linear RecyclerView so the list has edge space at its outer ends and
 * middleSpace between neighbours. The orientation of the LinearLayoutManager picks which axis
 * carries the varying spaces, and the item's adapter position compared with the first and last
 * index picks the case. The cross axis always gets its two fixed edge spaces. Each gap appears
 * once because only the later item of a pair adds middleSpace, on its leading side.
 */
package com.braviza.apartmentlock.view.recycler;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int topSpace;

    private int bottomSpace;

    private int leftSpace;

    private int rightSpace;

    /**
     * Gap between two neighbouring items, applied as the top (vertical) or left (horizontal)
     * offset of every item after the first.
     */
    private int middleSpace;

    public SpacesItemDecoration(int topSpace, int bottomSpace, int leftSpace, int rightSpace, int middleSpace) {
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.middleSpace = middleSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call zeroes the rect, so when no layout manager is attached the item ends up
        // with no offsets at all.
        super.getItemOffsets(outRect, view, parent, state);
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();//获得LayoutManager对象
        if (layoutManager != null) {
            int position = parent.getChildAdapterPosition(view);//获得当前view在parent里的位置
            // With a single item, last is 0 and the position == 0 branch also gives that item the
            // bottom or right end space.
            int last = layoutManager.getItemCount() - 1;

            switch (layoutManager.getOrientation()) {
                case LinearLayoutManager.VERTICAL:

                    outRect.left = leftSpace;
                    outRect.right = rightSpace;

                    // E.g. three vertical items: item 0 gets top=topSpace and bottom=0, item 1
                    // gets top=middleSpace, item 2 gets top=middleSpace and bottom=bottomSpace.
                    if (position == 0) {

                        //只在第一个条目处上方有顶部间距
                        outRect.top = topSpace;
                        //只有一个条目时加底部间距
                        outRect.bottom = position == last ? bottomSpace : 0;

                    } else if (position == last) {

                        //加中间间距
                        outRect.top = middleSpace;
                        //只在最后一个条目处加底部间距
                        outRect.bottom = bottomSpace;

                    } else {

                        //其余条目加中间间距
                        outRect.top = middleSpace;
                        //没有底部间距
                        outRect.bottom = 0;
                    }
                    break;

                // Mirrors the vertical case with left and right in place of top and bottom, while
                // top and bottom are fixed for every item.
                case LinearLayoutManager.HORIZONTAL:

                    //无论在哪儿，都有顶部和底部的间距
                    outRect.top = topSpace;
                    outRect.bottom = bottomSpace;

                    if (position == 0) {

                        //只在第一个条目处左边有间距
                        outRect.left = leftSpace;
                        //只有一个条目时加右部间距
                        outRect.right = position == last ? rightSpace : 0;

                    } else if (position == last) {

                        //加中间间距
                        outRect.left = middleSpace;
                        //只在最后一个条目处加右部间距
                        outRect.right = rightSpace;
                    } else {
                        //其余条目加中间间距
                        outRect.left = middleSpace;
                        //没有右部间距
                        outRect.right = 0;
                    }

                    break;
            }
        }
    }
}
