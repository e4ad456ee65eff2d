/*
 * Stands in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve.
 * Not the real library: a small replacement written for this project's callers.
 */
package com.github.mikephil.charting.data;

/**
 * One bar: its position on the x axis and its height.
 */
public class BarEntry {
    private final float x;
    private final float y;

    public BarEntry(float x, float y) {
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
