/*
 * Parses each UDP reply into a DeviceInfo and stores it in the discoverer's found map under its
 * description.
 */
package com.daltezo.PX1802.led;

import com.daltezo.PX1802.Model.DeviceInfo;
import com.support.net.NetworkUtils;

final class DiscoveryReceiver implements UdpListener {
   final DeviceDiscoverer discoverer;

   DiscoveryReceiver(DeviceDiscoverer discoverer) {
      this.discoverer = discoverer;
   }

   @Override
   public void onReceive(byte[] data) {
      String s = new String(data, 0, data.length);
      // Packets equal to the probe text itself are skipped.
      if(!s.equals("HF-A11ASSISTHREAD")) {
         String[] parts = s.split(",");
         DeviceInfo info = null;
         // A reply must split into 2 or 3 comma fields: name, description and an optional code.
         // split drops trailing empty fields, so "a,b," counts as 2, while "a,b,c,d" is rejected.
         if(parts != null && (parts.length >= 2 && parts.length <= 3) && NetworkUtils.isValidName(parts[0]) && NetworkUtils.isValidDescription(parts[1])) {
            info = new DeviceInfo();
            info.setName(parts[0]);
            info.setDescription(parts[1]);
            if(parts.length == 3) {
               info.setCode(parts[2]);
            }
         }

         if(info != null) {
            String description = info.getDescription();
            // The first reply for a description is kept and later repeats are ignored.
            if(!this.discoverer.found.containsKey(description)) {
               this.discoverer.found.put(description, info);
            }
         }
      }

   }
}
