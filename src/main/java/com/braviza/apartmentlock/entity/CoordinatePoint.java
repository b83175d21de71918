/*
 * Immutable pair of float coordinates; the constructor sets both and afterwards they can only be
 * read.
 */
package com.braviza.apartmentlock.entity;

/**
 * 手势密码圆点的坐标
 */
public class CoordinatePoint {
    private float x;
    private float y;

    public CoordinatePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
