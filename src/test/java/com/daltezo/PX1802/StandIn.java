package com.daltezo.PX1802;

import com.daltezo.PX1802.led.DeviceManager;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * Brings the stand-in controllers (stubs/netns.sh) up afresh for a test class, one of each kind or the given
 * KIND@IP list; needs root and iproute2. Test classes that extend it get the default controllers (a class
 * hides standIn() to ask for others) and are disconnected after each test.
 */
public abstract class StandIn {
    public static final String[] SERIALS = {"ACCF23D5390B", "ACCF23D5390C", "ACCF23D5390D", "ACCF23D5390E",
            "ACCF23D5390F", "ACCF23D53910"};

    public static void up(String... controllers) throws Exception {
        java.util.List<String> command = new java.util.ArrayList<>(java.util.Arrays.asList("bash", "stubs/netns.sh", "up"));
        command.addAll(java.util.Arrays.asList(controllers));
        Process process = new ProcessBuilder(command).inheritIO().start();
        // A non-zero exit fails the whole class before any test runs against controllers that are
        // not up.
        if (process.waitFor() != 0) {
            throw new IllegalStateException("stubs/netns.sh up failed");
        }
    }

    /** Where the stand-in's log ends now, to read what it logs from here on with logSince. */
    public static long logMark() throws Exception {
        return java.nio.file.Files.size(java.nio.file.Paths.get("/tmp/ledctl/stand-in.log"));
    }

    /** What the stand-in logged (every exchange with the controllers) since the mark. */
    public static String logSince(long mark) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/ledctl/stand-in.log"))).substring((int) mark);
    }

    @BeforeClass
    public static void standIn() throws Exception {
        up();
    }

    @After
    public void disconnect() {
        // The null check lets this run after tests that never initialised the manager.
        if (DeviceManager.getInstance() != null) {
            DeviceManager.getInstance().disconnectAll();
        }
    }
}
