/*
 * Holds a mask and a low/high index pair for a selectable mode, and getKind classifies the high
 * index. The accessors are non-final so ExtendedModeConfig can redirect them to its own fields.
 * Code that reads through these methods therefore sees the subclass values.
 */
package com.daltezo.PX1802.Model;

import java.io.Serializable;

public class ModeConfig extends SelectableState implements Serializable {

    int mask;
    int lowIndex;
    int highIndex;

    /**
     * -1 marks an index as unset; with highIndex at -1, getKind returns 0.
     */
    public ModeConfig(){
        this.mask = 31;
        this.lowIndex = -1;
        this.highIndex = -1;
    }

    public int getMask() {
        return this.mask;
    }

    public void setMask(int i) {
        this.mask = i;
    }

    public int getLowIndex() {
        return this.lowIndex;
    }

    public void setLowIndex(int i) {
        this.lowIndex = i;
    }

    public int getHighIndex() {
        return this.highIndex;
    }

    public void setHighIndex(int i) {
        this.highIndex = i;
    }

    /**
     * highIndex 0 to 19 (program bytes 37 to 56) gives 1, exactly 21 gives 2, and anything else,
     * including the default -1, gives 0.
     */
    public int getKind() {
        return (this.highIndex < 0 || this.highIndex >= 20) ? this.highIndex == 21 ? 2 : 0 : 1;
    }
}
