/*
 * Checks local storage through ModeManager and the DAOs. A custom mode saved with its colours
 * reads back whole and is deleted together with them. Discovered modules are kept per network
 * name, replaced by serial within one network and deleted by network.
 */
package com.daltezo.PX1802.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.daltezo.PX1802.Model.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void customModeIsStoredWithItsColoursAndDeletedWithThem() {
        CustomMode mode = ModeManager.createMode("Evening");
        mode.setSpeed(25);
        mode.setRunModeType(ModeManager.MODE_TYPE_3);
        new CustomModeDao(context).save(mode);
        // The colours are saved apart from the mode row, under the mode's id. createMode gives
        // four of them, and colour number 2 must keep the value -16711936.
        new ColorItemDao(context).saveAll(mode.colors);
        // A second mode makes loadAllModes return two and shows that deleting removes only the
        // chosen mode and its colours.
        new CustomModeDao(context).save(ModeManager.createMode("Other"));

        CustomMode loaded = ModeManager.loadMode(context, mode.getUniId());
        assertEquals("Evening", loaded.getItemName());
        assertEquals(25, loaded.getSpeed());
        assertEquals(ModeManager.MODE_TYPE_3, loaded.getRunModeType());
        assertEquals(4, loaded.colors.size());
        assertEquals(-16711936, loaded.getColorByNo(2).getColor());
        assertEquals(2, ModeManager.loadAllModes(context).size());

        ModeManager.deleteMode(context, mode.getUniId());
        assertEquals(1, ModeManager.countModes(context));
        assertEquals(0, new ColorItemDao(context).findByMasterId(mode.getUniId()).size());
    }

    @Test
    public void modulesAreStoredPerNetworkAndUpdatedBySerial() {
        ModeManager.saveModuleItems(context, Arrays.asList(device("10.0.0.5", "ACCF23000001"),
                device("10.0.0.6", "ACCF23000002")), "Home");
        ModeManager.saveModuleItems(context, Arrays.asList(device("10.0.0.9", "ACCF23000001")), "Home");
        ModeManager.saveModuleItems(context, Arrays.asList(device("10.1.0.5", "ACCF23000001")), "Office");

        ModuleItemDao dao = new ModuleItemDao(context);
        assertEquals(Arrays.asList("10.0.0.6", "10.0.0.9"), sorted(dao.findIpAddressesBySsid("Home")));
        ArrayList stored = dao.findBySsid("Home");
        // indexByKey maps the records by their description, the serial, as the lookups below show.
        HashMap byMac = DeviceInfo.indexByKey(stored);
        assertEquals("10.0.0.9", ((DeviceInfo) byMac.get("ACCF23000001")).getName());
        assertEquals("HF-A11", ((DeviceInfo) byMac.get("ACCF23000002")).getCode());

        ModeManager.deleteModules(context, "Home");
        assertEquals(0, dao.findBySsid("Home").size());
        assertEquals(1, dao.findBySsid("Office").size());
        // After Home is deleted, a lookup by serial and Home gives null, not an empty record.
        assertNull(dao.findByMacAndSsid("ACCF23000002", "Home"));
    }

    private static DeviceInfo device(String ip, String mac) {
        DeviceInfo info = new DeviceInfo();
        info.setName(ip);
        info.setDescription(mac);
        info.setCode("HF-A11");
        return info;
    }

    private static ArrayList sorted(ArrayList list) {
        list.sort(null);
        return list;
    }
}
