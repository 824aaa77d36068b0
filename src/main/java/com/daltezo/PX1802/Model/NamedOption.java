/*
 * Pairs a numeric id with a label and a flag that starts false.
 */
package com.daltezo.PX1802.Model;

public final class NamedOption {

    boolean flagged;
    public int id;
    public String label;

    /**
     * Masking with 255 reads the byte as unsigned, so byte -1 gives id 255 rather than -1.
     */
    public NamedOption(byte b, String str){
        this.flagged = false;
        this.id = b & 255;
        this.label = str;
    }

    public NamedOption(int i, String str) {
        this.flagged = false;
        this.id = i;
        this.label = str;
    }

    public final void setFlagged(boolean flag) {
        this.flagged = flag;
    }

    public final boolean isFlagged() {
        return this.flagged;
    }
}
