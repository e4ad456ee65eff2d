/*
 * Stands in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve.
 * Not the real library: a small replacement written for this project's callers.
 */
package com.github.mikephil.charting.formatter;

/**
 * Turns an axis value into the label drawn for it.
 */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
