/*
 * Collects the settings of a highlight overlay through chained setters, each storing one value and
 * returning the same builder so calls can be strung together. createGuide then hands the builder
 * itself, plus a notch height, to the Guide constructor. The fields are package-private so Guide,
 * in the same package, can read them.
 */
package com.braviza.apartmentlock.view.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导层构建器，设置完成后调用createGuide
 */
public class GuideBuilder {
    /**
     * View.NO_ID until setTargetViewId is called, which is how the no-target case is told apart.
     */
    int targetViewId = View.NO_ID;
    /**
     * Defaults to 255, the top of the range on setAlpha. Nothing here clamps values outside 0-255.
     */
    int alpha = 255;
    int highTargetPadding;
    int highTargetGraphStyle = Guide.GRAPH_STYLE_RECT;
    boolean overlayTarget;
    boolean outsideTouchable;
    /**
     * Components are kept in the order added. Adding the same one twice keeps both entries.
     */
    List<Component> components = new ArrayList<>();

    public GuideBuilder() {
    }

    /**
     * 高亮的目标View的id，在show时从Activity中查找；不设置时整个屏幕变暗，没有高亮区域
     */
    public GuideBuilder setTargetViewId(int viewId) {
        this.targetViewId = viewId;
        return this;
    }

    /**
     * 遮罩透明度 0-255
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * 高亮区域比目标View向外扩出的距离（px）
     */
    public GuideBuilder setHighTargetPadding(int padding) {
        this.highTargetPadding = padding;
        return this;
    }

    /**
     * 高亮区域图形：Guide.GRAPH_STYLE_RECT 圆角矩形，Guide.GRAPH_STYLE_CIRCLE 圆形
     */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.highTargetGraphStyle = style;
        return this;
    }

    /**
     * true 时高亮区域也盖上遮罩，false 时目标透出来
     */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /**
     * false 时遮罩上提示控件以外的触摸都被拦截
     */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    /**
     * @param notchHeight 刘海高度（px），高亮区域向下偏移这么多
     */
    public Guide createGuide(int notchHeight) {
        // Each call builds a new Guide from whatever the fields hold at that moment.
        return new Guide(this, notchHeight);
    }
}
