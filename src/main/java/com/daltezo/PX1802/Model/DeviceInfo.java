/*
 * Builds summary records from module items and indexes them by MAC address. indexByKey walks the
 * list in order and casts each element to ModuleItem. It maps each MAC to a DeviceInfo whose name
 * holds the IP address, description the MAC and code the module id.
 */
package com.daltezo.PX1802.Model;

import com.daltezo.PX1802.data.ModuleItem;

import java.util.ArrayList;
import java.util.HashMap;

public final class DeviceInfo {

    private String code;
    private String description;
    private String name;

    /**
     * Only code is initialised; name and description stay null until set.
     */
    public DeviceInfo(){
        code="";
    }

    // Keeps only the first module seen for each MAC address.
    public static HashMap indexByKey(ArrayList list) {
        // An empty list gives an empty map, and an element that is not a ModuleItem throws
        // ClassCastException.
        HashMap deviceInfos =new HashMap();
        for(int i=0;i<list.size();i++){
            ModuleItem module = (ModuleItem) list.get(i);
            String mac = module.getMac();
            // A repeated MAC is skipped rather than overwritten, so the IP address and module id
            // of its first item are the ones kept.
            if (!deviceInfos.containsKey(mac)) {
                DeviceInfo information = new DeviceInfo();
                information.name = module.getIpAddress();
                information.description = module.getMac();
                information.code = module.getModuleId();
                deviceInfos.put(mac, information);
            }
        }

        return deviceInfos;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }
}
