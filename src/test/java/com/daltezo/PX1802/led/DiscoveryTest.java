/*
 * Feeds raw discovery replies to the receiver and checks which ones the discoverer keeps. It also
 * checks how the phone's int address, first octet in the low byte, becomes a dotted address and a
 * subnet prefix.
 */
package com.daltezo.PX1802.led;

import static org.junit.Assert.assertEquals;

import com.daltezo.PX1802.Model.DeviceInfo;
import com.support.net.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    @Test
    public void onlyWellFormedRepliesAreKeptAndTheFirstPerSerialWins() {
        DeviceDiscoverer discoverer = new DeviceDiscoverer(0, "");
        DiscoveryReceiver receiver = new DiscoveryReceiver(discoverer);
        // Dropped are replies with no comma, with four fields, with an octet of 256, with a short
        // serial or with a non-hex digit. For the repeated serial the first address wins, and a
        // lowercase serial without a model is kept with an empty code.
        String[] replies = {"HF-A11ASSISTHREAD", "10.0.0.5", "10.0.0.5,ACCF23A1B2C3,HF-LPB100-1,x",
                "10.0.0.256,ACCF23A1B2C4", "10.0.0.6,ACCF23A1B2", "10.0.0.7,ACCF23A1B2CZ",
                "10.0.0.8,ACCF23A1B2C5,HF-A11", "10.0.0.9,ACCF23A1B2C5,HF-A11", "10.0.0.10,accf23a1b2c6"};
        for (String reply : replies) {
            receiver.onReceive(reply.getBytes());
        }
        assertEquals(2, discoverer.found.size());
        DeviceInfo first = (DeviceInfo) discoverer.found.get("ACCF23A1B2C5");
        assertEquals("10.0.0.8", first.getName());
        assertEquals("HF-A11", first.getCode());
        assertEquals("", ((DeviceInfo) discoverer.found.get("accf23a1b2c6")).getCode());
    }

    @Test
    public void probeAddressesComeFromThePhonesAddress() {
        int ip = 192 | 168 << 8 | 7 << 16 | 42 << 24;
        assertEquals("192.168.7.42", NetworkUtils.getLocalAddress(ip));
        assertEquals("192.168.7.", NetworkUtils.getSubnetPrefix(ip));
    }
}
