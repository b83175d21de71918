/*
 * Scales ViewPager pages by distance from centre: a page at position 0 is full size, shrinking
 * linearly to 0.95 at one page away, and pages further off stay at 0.95. Visible pages also shift
 * about 2 px toward the centre. After setCurrentShowIndex and setTotalCount, the next totalCount
 * visible-page calls count index up from the current index. In those calls only the page whose
 * count equals the current index keeps its scale, and the others get the minimum.
 */
package com.braviza.apartmentlock.view;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private int currentShowIndex = -1;//当前坐标
    private static final float MIN_SCALE = 0.95f;
    private static final float MIN_ALPHA = 1f;
    private static final float MAX_SCALE = 1f;
    private int totalCount = -1;//总数
    private int index;

    @Override
    public void transformPage(@NonNull View view, float position) {
        if (position < -1) {//页面完全位于左侧屏幕外
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1) {//页面处于可见范围内
            // Worked example: position 0.5 gives 0.95 + 0.05 × 0.5 = 0.975, and position 0 gives
            // 1.
            float scale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
            if (position > 0) {
                // Pages to the right move left by twice their scale, just under 2 px; at 0.975
                // that is -1.95.
                view.setTranslationX(-scale * 2);
            } else if (position < 0) {
                view.setTranslationX(scale * 2);
            }
            //设置总数后，只有当前显示的页面保持放大，其余页面使用最小缩放
            if (totalCount > 0) {
                if (currentShowIndex != index) {
                    scale = MIN_SCALE;
                }
                totalCount--;
                index++;
            }
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else {//页面完全位于右侧屏幕外
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }

    public void setCurrentShowIndex(int index) {
        this.currentShowIndex = index;
        // index starts at the shown index, so the first counted call keeps its full scale.
        this.index=index;

    }

    public void setTotalCount(int totalCount) {
        // Sets how many upcoming visible-page transform calls the single-enlarged-page rule
        // applies to.
        this.totalCount = totalCount;
    }


}
