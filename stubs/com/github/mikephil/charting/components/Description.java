/*
 * Stands in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve.
 * Not the real library: a small replacement written for this project's callers.
 */
package com.github.mikephil.charting.components;

/**
 * The chart description; this stand-in only keeps whether it is enabled.
 */
public class Description {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
