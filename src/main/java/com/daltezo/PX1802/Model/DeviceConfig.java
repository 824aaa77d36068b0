/*
 * Holds one device's settings and status as a Serializable bean: identity strings, a numeric
 * device type, a connection state, a pixel count and a colour-order code. The type, state and
 * order fields are compared against the shared public static int codes declared below. The
 * constructor starts a device as unknown type, connecting, disabled, with no pixels and RGB order.
 * isOnline, isHfLpb100Device and getColorOrderName derive their answers from these fields.
 */
package com.daltezo.PX1802.Model;

import java.io.Serializable;

public final class DeviceConfig implements Serializable {

    String name;
    int deviceType;
    public int connectionState;
    String serial;
    String address;
    public boolean enabled;
    public int retryCount;
    private String model;
    int pixelCount;
    /**
     * Device type codes; typeUnknown (0) is the value isOnline rejects and the constructor's
     * default.
     */
    public static int typeBrightness = 1;
    int colorOrder;
    public static int typeRgb = 2;
    public static int typeColorTemp = 3;
    public static int typeRgbw = 4;
    public static int typeUnknown = 0;
    public static int typeRgbSortable = 11;
    public static int typeColorTempBulb = 13;
    /**
     * Connection states compared by isOnline; stateConnecting (0) is the constructor's default.
     */
    public static int stateActive = 1;
    public static int stateInactive = 2;
    public static int colorOrderRgb = 1;
    public static int colorOrderRbg = 2;
    public static int colorOrderGrb = 3;
    public static int colorOrderGbr = 4;
    public static int colorOrderBrg = 5;
    public static int colorOrderBgr = 6;
    public static int stateConnecting = 0;

    /**
     * Model starts as an empty string so isHfLpb100Device can call startsWith; setModel must not
     * be given null, or that call throws NullPointerException.
     */
    public DeviceConfig(){
        this.deviceType = typeUnknown;
        this.connectionState = stateConnecting;
        this.enabled = false;
        this.retryCount = 0;
        this.model = "";
        this.pixelCount = 0;
        this.colorOrder = colorOrderRgb;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setDeviceType(int i) {
        this.deviceType = i;
    }

    public final int getDeviceType() {
        return this.deviceType;
    }

    public final void setPixelCount(int i) {
        this.pixelCount = i;
    }

    public final void setAddress(String str) {
        this.address = str;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setColorOrder(int i) {
        this.colorOrder = i;
    }

    public final void setSerial(String str) {
        this.serial = str;
    }

    public final String getSerial() {
        return this.serial;
    }

    public final void setModel(String str) {
        this.model = str;
    }

    public final boolean isOnline() {
        // True only when connectionState equals stateActive (1, the same value as typeBrightness)
        // and deviceType is not typeUnknown.
        return this.connectionState == stateActive && this.deviceType != typeUnknown;
    }

    /**
     * Only the prefix is checked, so any text after the final hyphen is accepted.
     */
    public final boolean isHfLpb100Device() {
        return this.model.startsWith("HF-LPB100-");
    }

    public final int getPixelCount() {
        return this.pixelCount;
    }

    /**
     * Each of the six order codes maps to its three-letter name, and any other value falls back to
     * "RGB"; for example colorOrder 3 gives "GRB", while 0 or 9 give "RGB".
     */
    public final String getColorOrderName() {
        return this.colorOrder == colorOrderRgb ? "RGB" : this.colorOrder == colorOrderRbg ? "RBG" : this.colorOrder == colorOrderGrb ? "GRB" : this.colorOrder == colorOrderGbr ? "GBR" : this.colorOrder == colorOrderBrg ? "BRG" : this.colorOrder == colorOrderBgr ? "BGR" : "RGB";
    }
}
