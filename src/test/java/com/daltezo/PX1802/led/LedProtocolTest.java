/*
 * Checks frame encoding and reply parsing byte by byte, mostly against FakeController. It covers
 * CommandBuilder's frames and DeviceProtocol's parsing of state replies into one config class per
 * device kind. It also covers the wire-order write, a timer list written and read back, and a
 * DeviceManager connection that must get past a short first reply. Each test closes its
 * FakeController so the next one can bind the port.
 */
package com.daltezo.PX1802.led;

import static com.daltezo.PX1802.led.FakeController.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.Model.DeviceInfo;
import com.daltezo.PX1802.Model.ExtendedModeConfig;
import com.daltezo.PX1802.Model.ExtendedRangeConfig;
import com.daltezo.PX1802.Model.ModeConfig;
import com.daltezo.PX1802.Model.RangeConfig;
import com.daltezo.PX1802.Model.TimerDetailItem;
import com.daltezo.PX1802.Model.TimerSchedule;
import com.daltezo.PX1802.data.ModeManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LedProtocolTest {

    @Test
    public void controlFrames() {
        assertArrayEquals(bytes(0xCC, 0x23, 0x33), CommandBuilder.buildPowerCommand(true));
        assertArrayEquals(bytes(0xCC, 0x24, 0x33), CommandBuilder.buildPowerCommand(false));
        // Colour and colour-temperature frames share their first and last bytes and differ only in
        // how many values sit between them.
        assertArrayEquals(bytes(0x56, 10, 20, 30, 0xAA), CommandBuilder.buildColorCommand(10, 20, 30));
        assertArrayEquals(bytes(0x56, 200, 55, 0xAA), CommandBuilder.buildColorTempCommand(200, 55));
        assertArrayEquals(bytes(0xEF, 0x01, 0x77), CommandBuilder.buildQueryCommand());
    }

    @Test
    public void customModeFrameMapsRunTypesAndFillsEmptySlots() {
        // Only slot 0 holds a colour. The frame must carry it, then 1, 2, 3 where the next, empty
        // slot is.
        int[] colors = new int[16];
        colors[0] = Color.rgb(1, 200, 3);
        // Each run type maps to a byte at index 50, and MODE_TYPE_0 and MODE_TYPE_2 share 0x3A.
        // The 53 bytes are a marker, 16 three-byte colours, an unchecked byte at 49, the type byte
        // and a two-byte tail.
        int[][] types = {{ModeManager.MODE_TYPE_0, 0x3A}, {ModeManager.MODE_TYPE_3, 0x3B},
                {ModeManager.MODE_TYPE_1, 0x3C}, {ModeManager.MODE_TYPE_2, 0x3A}};
        for (int[] type : types) {
            byte[] frame = CommandBuilder.buildPixelCommand(colors, 20, type[0]);
            assertEquals(53, frame.length);
            assertEquals((byte) 0x99, frame[0]);
            assertArrayEquals(bytes(1, 200, 3, 1, 2, 3), java.util.Arrays.copyOfRange(frame, 1, 7));
            assertEquals((byte) type[1], frame[50]);
            assertArrayEquals(bytes(0xFF, 0x66), java.util.Arrays.copyOfRange(frame, 51, 53));
        }
    }

    @Test
    public void stateRepliesOfEachKind() throws Exception {
        // The second byte selects the layout. Here 0x23 at index 2 reads as checked and 0x24 as
        // unchecked, and indexes 6 to 8 give the colour.
        try (FakeController device = new FakeController(0x66, 0x01, 0x23, 0x41, 0x21, 0x10, 9, 8, 7, 0, 0x99)) {
            ModeConfig rgb = (ModeConfig) DeviceProtocol.queryState("127.0.0.1").getData();
            assertTrue(rgb.isChecked());
            assertEquals(Color.rgb(9, 8, 7), rgb.getLowIndex());

            // The 0x11 layout is two bytes longer but still yields a ModeConfig with its colour at
            // indexes 6 to 8.
            device.status = bytes(0x66, 0x11, 0x24, 0x41, 0x20, 0x10, 1, 2, 3, 0, 3, 4, 0x99);
            ModeConfig ordered = (ModeConfig) DeviceProtocol.queryState("127.0.0.1").getData();
            assertFalse(ordered.isChecked());
            assertEquals(Color.rgb(1, 2, 3), ordered.getLowIndex());

            device.status = bytes(0x66, 0x02, 0x23, 0x3C, 0x21, 0x1F, 180, 0, 0, 0, 0x99);
            // 0x3C at index 3 reads back as MODE_TYPE_1, the same byte the custom mode frame
            // writes for that type, and 180 at index 6 becomes the step value.
            RangeConfig dimmer = (RangeConfig) DeviceProtocol.queryDeviceInfo("127.0.0.1").getData();
            assertEquals(ModeManager.MODE_TYPE_1, dimmer.getMinValue());
            assertEquals(1, dimmer.getMaxValue());
            assertEquals(180, dimmer.getStepValue());

            device.status = bytes(0x66, 0x03, 0x23, 0x4A, 0x21, 0x10, 40, 210, 0, 0, 0x99);
            // Each query method is given the reply layout of its own kind; this one puts its two
            // values at indexes 6 and 7.
            ExtendedRangeConfig cct = (ExtendedRangeConfig) DeviceProtocol.queryWorkMode("127.0.0.1").getData();
            assertEquals(1, cct.getStepCount());
            assertEquals(40, cct.getStartValue());
            assertEquals(210, cct.getEndValue());

            device.status = bytes(0x66, 0x14, 0x23, 0x41, 0x21, 0x10, 5, 6, 7, 200, 0, 0x99);
            ExtendedModeConfig rgbw = (ExtendedModeConfig) DeviceProtocol.queryLamp("127.0.0.1").getData();
            assertEquals(200, rgbw.getExtra());

            // The start is the same as the first reply, but the frame is 13 bytes long and ends in
            // zero instead of 0x99, so parsing gives no data and the message Response empty.
            device.status = bytes(0x66, 0x01, 0x23, 0x41, 0x21, 0x10, 9, 8, 7, 0, 0, 0, 0);
            OperationResult unknown = DeviceProtocol.queryState("127.0.0.1");
            assertNull(unknown.getData());
            assertEquals("Response empty", unknown.getMessage());
        }
    }

    @Test
    public void unansweredAndUnreachableQueriesFail() throws Exception {
        // No fake is bound yet, so the connection is refused. A failure shows as null data with a
        // message, not as an exception.
        OperationResult refused = DeviceProtocol.queryState("127.0.0.1");
        assertNull(refused.getData());
        assertNotNull(refused.getMessage());
        try (FakeController silent = new FakeController()) {
            // A bound but silent controller must also end in null data, so the query stops
            // waiting.
            silent.status = null;
            OperationResult result = DeviceProtocol.queryWorkMode("127.0.0.1");
            assertNull(result.getData());
            assertNotNull(result.getMessage());
        }
    }

    @Test
    public void wireSortSucceedsOnlyWhenTheControllerReportsTheOrder() throws Exception {
        // The reply carries 5 at index 10. Setting order 5 succeeds and sends a 0x67 frame; order
        // 2, which the reply does not carry, gives null data.
        try (FakeController device = new FakeController(0x66, 0x11, 0x23, 0x41, 0x21, 0x10, 1, 2, 3, 0, 5, 4, 0x99)) {
            assertEquals(Boolean.TRUE, DeviceProtocol.setWireSort("127.0.0.1", 5).getData());
            assertArrayEquals(bytes(0x67, 5, 250, 0x12, 0x34, 0x21, 0x89), device.next(0x67));
            assertNull(DeviceProtocol.setWireSort("127.0.0.1", 2).getData());
        }
    }

    @Test
    public void timersRoundTripThroughTheController() throws Exception {
        Calendar future = Calendar.getInstance();
        future.add(Calendar.DAY_OF_MONTH, 3);
        TimerDetailItem once = TimerDetailItem.createBlankTimer();
                // The once timer is dated three days ahead, with the year as an offset from 2000
                // and months counted from 1, so it is still pending when read back.
                once.year = future.get(Calendar.YEAR) - 2000;
        once.month = future.get(Calendar.MONTH) + 1;
        once.day = future.get(Calendar.DAY_OF_MONTH);
        once.setActionParams((byte) 0x41, (byte) 250, (byte) 0, (byte) 10, (byte) 128);
        once.active = true;
        TimerDetailItem weekly = TimerDetailItem.createBlankTimer();
                weekly.weekMask = (byte) 0x82;
        weekly.setActionParams((byte) 0x26, (byte) 20, (byte) 0, (byte) 0, (byte) 0);
        TimerDetailItem past = TimerDetailItem.createBlankTimer();
                // past, dated year 10, and the disabled off timer are written too, but only once
                // and weekly must come back.
                past.year = 10;
        TimerDetailItem off = TimerDetailItem.createBlankTimer();
        off.enabled = false;
        ArrayList timers = new ArrayList();
        Collections.addAll(timers, once, weekly, past, off);

        byte[] frame = CommandBuilder.buildTimerCommand(timers);
        assertEquals(87, frame.length);
        assertEquals(0x23, frame[0]);
        // Records are 14 bytes, six to a frame. The fifth record, unused here, must start with 15,
        // and the frame ends in 0, 0x32.
        assertEquals(15, frame[1 + 4 * 14]);
        assertArrayEquals(bytes(0, 0x32), java.util.Arrays.copyOfRange(frame, 85, 87));

        try (FakeController device = new FakeController()) {
            RequestClient client = new RequestClient("127.0.0.1");
            assertTrue(client.connect());
            client.send(frame);
            client.close();
            // Waiting for the 0x23 frame makes sure the fake has stored the records before they
            // are queried.
            device.next(0x23);
            TimerSchedule schedule = (TimerSchedule) DeviceProtocol.queryTimers("127.0.0.1").getData();
            assertEquals(2, schedule.items.size());
            TimerDetailItem first = (TimerDetailItem) schedule.items.get(0);
            assertEquals(once.day, first.day);
            assertEquals(once.hour, first.hour);
            assertEquals((byte) 128, first.param4);
            assertTrue(first.active);
            assertEquals((byte) 0x82, ((TimerDetailItem) schedule.items.get(1)).weekMask);
            assertEquals(2026, schedule.startTime.get(Calendar.YEAR));
            assertEquals(8, schedule.startTime.get(Calendar.HOUR_OF_DAY));

            // With the end marker directly after the records the reply is one byte shorter, and
            // parsing must still find both timers. The message explains a failure.
            device.timerEnd = 85;
            OperationResult markerAfterRecords = DeviceProtocol.queryTimers("127.0.0.1");
            assertEquals(markerAfterRecords.getMessage(), 2, ((TimerSchedule) markerAfterRecords.getData()).items.size());
        }
    }

    @Test
    public void connectedDeviceReportsItsKindAndGetsQueuedFrames() throws Exception {
        // The first state reply is only three bytes, so the manager must keep its connection and
        // take the full reply to a later query.
        try (FakeController device = new FakeController(0x66, 0x01, 0x23)) {
            DeviceInfo info = new DeviceInfo();
            info.setName("127.0.0.1");
            info.setDescription("ACCF23A1B2C3");
            DeviceManager manager = DeviceManager.init(Collections.singletonList(info));
            manager.connect("127.0.0.1");
            device.next(0xEF); // answered with a frame too short for any layout
            // The pause lets the short reply be read before the full one is put in place.
            Thread.sleep(200);
            device.status = bytes(0x66, 0x01, 0x23, 0x41, 0x21, 0x10, 9, 8, 7, 0, 0x99);
            manager.sendToDevice("127.0.0.1", CommandBuilder.buildQueryCommand());
            DeviceConfig config = manager.findDevice("127.0.0.1");
            long end = System.currentTimeMillis() + 5000;
            // The state is only updated through the main looper, so the looper is idled while
            // polling, for up to five seconds.
            while (config.connectionState != DeviceConfig.stateActive && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(DeviceConfig.stateActive, config.connectionState);
            assertEquals(DeviceConfig.typeRgb, config.getDeviceType());
            assertEquals("ACCF23A1B2C3", config.getSerial());
            assertEquals(0, config.retryCount); // read on the first connection, past the short frame

            // The device is enabled before the broadcast, and the power-off frame must arrive
            // unchanged.
            config.enabled = true;
            DeviceManager.broadcastData(CommandBuilder.buildPowerCommand(false));
            assertArrayEquals(bytes(0xCC, 0x24, 0x33), device.next(0xCC));
            manager.disconnectAll();
        }
    }
}
