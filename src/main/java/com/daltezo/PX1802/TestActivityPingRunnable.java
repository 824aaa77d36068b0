/*
 * Runnable that sends the string HF-A11ASSISTHREAD through the activity's worker to two fixed LAN
 * addresses, one after the other.
 */
package com.daltezo.PX1802;

import java.io.IOException;

final class TestActivityPingRunnable implements Runnable {
   final TestActivity activity;

   TestActivityPingRunnable(TestActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // Each send has its own try block, so an IOException on the first address is printed and the
      // second address is still tried.
      try {
         this.activity.worker.sendString("HF-A11ASSISTHREAD", "192.168.10.1");
      } catch (IOException e) {
         e.printStackTrace();
      }

      try {
         this.activity.worker.sendString("HF-A11ASSISTHREAD", "192.168.10.151");
      } catch (IOException e) {
         e.printStackTrace();
      }

   }
}
