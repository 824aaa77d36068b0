/*
 * Holds a start value, end value, step count and repeat count on top of SelectableState's visible
 * and checked flags. Each has a getter and a setter with no validation, so start may exceed end
 * and counts may be negative. With no constructor, all four start at 0.
 */
package com.daltezo.PX1802.Model;

import java.io.Serializable;

public final class ExtendedRangeConfig extends SelectableState implements Serializable {
    int endValue;
    int repeatCount;
    int startValue;
    int stepCount;


    public final int getStartValue() {
        return this.startValue;
    }

    public final void setStartValue(int i) {
        this.startValue = i;
    }

    public final int getEndValue() {
        return this.endValue;
    }

    public final void setEndValue(int i) {
        this.endValue = i;
    }

    public final int getStepCount() {
        return this.stepCount;
    }

    public final void setStepCount(int i) {
        this.stepCount = i;
    }

    public final int getRepeatCount() {
        return this.repeatCount;
    }

    public final void setRepeatCount(int i) {
        this.repeatCount = i;
    }
}
