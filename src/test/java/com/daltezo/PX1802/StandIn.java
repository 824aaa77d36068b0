package com.daltezo.PX1802;

/** Brings the stand-in controllers (stubs/netns.sh) up afresh for a test class; needs root and iproute2. */
public final class StandIn {
    public static final String[] SERIALS = {"ACCF23D5390B", "ACCF23D5390C", "ACCF23D5390D", "ACCF23D5390E",
            "ACCF23D5390F", "ACCF23D53910"};

    public static void up() throws Exception {
        Process process = new ProcessBuilder("bash", "stubs/netns.sh", "up").inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("stubs/netns.sh up failed");
        }
    }
}
