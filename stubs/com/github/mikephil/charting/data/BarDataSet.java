/*
 * Stands in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve.
 * Not the real library: a small replacement written for this project's callers.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The entries of one series with a label, the bar colours (repeated in order) and the value text colour.
 */
public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private List<Integer> colors = Collections.singletonList(0xFF42A5F5);
    private int valueTextColor = 0xFF000000;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return colors.get(0);
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    /** The colour of the i-th bar; past the end of the list the colours repeat. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }
}
