/*
 * Stores a minimum, maximum and step as plain ints alongside SelectableState's visible and checked
 * flags. Nothing checks that min is below max or that step is positive, and all three start at 0.
 */
package com.daltezo.PX1802.Model;

import java.io.Serializable;

public final class RangeConfig extends SelectableState implements Serializable {
    int minValue;
    int maxValue;
    int stepValue;

    public final int getMinValue() {
        return this.minValue;
    }

    public final void setMinValue(int i) {
        this.minValue = i;
    }

    public final int getMaxValue() {
        return this.maxValue;
    }

    public final void setMaxValue(int i) {
        this.maxValue = i;
    }

    public final int getStepValue() {
        return this.stepValue;
    }

    public final void setStepValue(int i) {
        this.stepValue = i;
    }
}
