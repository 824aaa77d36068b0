/*
 * Holds the result of queryWifiStatus; by default it is not in STA mode, has link state 1 and has
 * no link text.
 */
package com.daltezo.PX1802.wifi;

public final class WifiStatus {
    public String linkInfo;
    public int linkState;
    public boolean staMode;

    public WifiStatus() {
        this.staMode = false;
        this.linkState = 1;
        this.linkInfo = "";
    }
}
