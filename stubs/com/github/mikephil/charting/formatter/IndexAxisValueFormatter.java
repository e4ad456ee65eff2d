/*
 * Stands in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve.
 * Not the real library: a small replacement written for this project's callers.
 */
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Labels x value i with the i-th of the given labels (blank outside them).
 */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final List<String> labels;

    public IndexAxisValueFormatter(Collection<String> labels) {
        this.labels = new ArrayList<>(labels);
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        if (index < 0 || index >= labels.size() || labels.get(index) == null) {
            return "";
        }
        return labels.get(index);
    }
}
