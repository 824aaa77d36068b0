/*
 * Base for the config types in this package, giving each a visible and a checked flag that both
 * start false. The accessors are final, so every subclass shares the same behaviour.
 */
package com.daltezo.PX1802.Model;

import java.io.Serializable;

public abstract class SelectableState implements Serializable {
    boolean visible;
    boolean checked;

    public SelectableState() {
        this.visible = false;
        this.checked = false;
    }

    public final void setChecked(boolean flag) {
        this.checked = flag;
    }

    public final void setVisible(boolean flag) {
        this.visible = flag;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final boolean isVisible() {
        return this.visible;
    }
}
