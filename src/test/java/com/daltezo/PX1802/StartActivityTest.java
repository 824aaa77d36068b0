package com.daltezo.PX1802;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.data.ModuleItemDao;
import com.daltezo.PX1802.led.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends StandIn {
    final AppHost host = new AppHost();

    @Test
    public void startScansTheNetworkAndListsEachController() throws Exception {
        AppHost.joinWifi("Home", "02:00:00:00:00:01", "10.213.57.254");
        host.start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
        // The scan gets up to 15 seconds to move on to the list, and two more seconds let the rows
        // fill before the screen is read.
        assertTrue(host.runUntil(DeviceListActivity.class, 15000));
        host.run(2000, false);

        String screen = host.screen();
        for (String serial : StandIn.SERIALS) {
            assertTrue(screen, screen.contains(serial));
        }
        assertEquals(6, new ModuleItemDao(host.top()).findBySsid("Home").size());
        for (Object device : DeviceManager.getInstance().getDevices()) {
            assertTrue(((DeviceConfig) device).isOnline());
        }
    }
}
