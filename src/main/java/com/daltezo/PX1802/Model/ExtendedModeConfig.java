/*
 * Extends ModeConfig with an extra integer and overrides every mask and index accessor, plus
 * getKind, to use its own fields. The inherited mask, lowIndex and highIndex keep their
 * constructor defaults and are not read through these methods. Defaults match the parent's: mask
 * 31 and both indices -1, so getKind starts at 0.
 */
package com.daltezo.PX1802.Model;

import java.io.Serializable;

public final class ExtendedModeConfig extends ModeConfig implements Serializable {

    int mask2;
    int lowIndex2;
    int highIndex2;
    int extra;

    public ExtendedModeConfig(){
        this.mask2 = 31;
        this.lowIndex2 = -1;
        this.highIndex2 = -1;
        this.extra = 0;
    }

    @Override
    public final int getMask() {
        return this.mask2;
    }

    @Override
    public final void setMask(int i) {
        this.mask2 = i;
    }

    @Override
    public final int getLowIndex() {
        return this.lowIndex2;
    }

    @Override
    public final void setLowIndex(int i) {
        this.lowIndex2 = i;
    }

    @Override
    public final int getHighIndex() {
        return this.highIndex2;
    }

    @Override
    public final void setHighIndex(int i) {
        this.highIndex2 = i;
    }

    @Override
    public final int getKind() {
        // Applies ModeConfig's getKind rule to highIndex2: 5 gives 1, 21 gives 2, and 20 or -1
        // give 0.
        return (this.highIndex2 < 0 || this.highIndex2 >= 20) ? this.highIndex2 == 21 ? 2 : 0 : 1;
    }

    public final void setExtra(int i) {
        this.extra = i;
    }

    public final int getExtra() {
        return this.extra;
    }
}
