/*
 * Stand-in for the Wi-Fi LED controllers this app finds and drives (a device that can't be had
 * here), for development and tests. It plays several controllers at once, each with its own IPv4
 * address, MAC and Wi-Fi module name, and answers from the state it keeps in memory:
 *   UDP 48899  the probe "HF-A11ASSISTHREAD" gets "IP,MAC,MODULE" (a broadcast probe gets one reply
 *              per controller), then the module's AT session: +ok, AT+WMODE, AT+WSLK, AT+WSSSID,
 *              AT+WSKEY, AT+WAP, AT+WAKEY, AT+MDCH, AT+Z, AT+RELD, AT+Q. AT commands are answered
 *              only between "+ok" and AT+Q or AT+RELD; AT+Z, AT+RELD and AT+Q get no reply. AT+WSLK
 *              answers "RF Off" in AP mode, else "<station SSID> (02:00:00:00:00:01)".
 *   TCP 5577   the state query EF 01 77, clock query 12 1A 1B 21 and timer query 24 2A 2B 42 get a
 *              reply; control frames (power, run, modes, colours, music, custom mode, colour order,
 *              clock, timers) change the state without one.
 * It prints one line per exchange. The app binds UDP 48899 on all addresses, so the stand-in needs
 * a network namespace of its own: start it with stubs/netns.sh.
 *
 * Usage: java stubs/LedControllers.java KIND@IP[,MAC[,MODULE]] ...
 *   KIND    status kind in hex: 01 RGB, 11 RGB with colour order, 02 single colour,
 *           03 or 13 colour temperature, 14 RGBW
 *   IP      IPv4 address of this machine the controller listens on (UDP 48899, TCP 5577)
 *   MAC     12 hex digits; if left out or empty, ACCF23 + the last three octets of IP in hex
 *   MODULE  Wi-Fi module name, no commas; default HF-A11 (HF-LPB100-... selects the app's LPB100 paths)
 *   e.g.    java stubs/LedControllers.java 01@10.213.57.11 14@10.213.57.16,ACCF23A1B2C3,HF-LPB100-ZD200
 *
 * Initial state: power on, static colour (mode byte 41), running, speed byte 10, R G B W = FF 80 00 40
 * (colour temperature: warm FF, cool 80; single colour: level FF), colour order 1 (RGB), pixel count
 * 3 (the app offers timers and warm white to RGBW above 2), six empty timers, the machine's clock. Wi-Fi module defaults, restored by AT+RELD: AP mode, AP
 * "11BGN,LEDnet<MAC>,Auto" with OPEN,NONE; station SSID HF-LPB100 with OPEN,NONE; MDCH off.
 */

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class LedControllers {
    static final String PROBE = "HF-A11ASSISTHREAD";
    static final int UDP_PORT = 48899;
    static final int TCP_PORT = 5577;
    static final List<Integer> KINDS = List.of(0x01, 0x11, 0x02, 0x03, 0x13, 0x14);
    static final String[] ORDERS = {"RGB", "RBG", "GRB", "GBR", "BRG", "BGR"};
    static final int PIXELS = 3;

    /** Fixed-length TCP frames: first byte, length, last byte. 56 and 78 frames vary. */
    static final int[][] FRAMES = {
        {0xEF, 3, 0x77}, {0xCC, 3, 0x33}, {0xBB, 4, 0x44}, {0x99, 53, 0x66}, {0x67, 7, 0x89},
        {0x10, 11, 0x01}, {0x12, 4, 0x21}, {0x23, 87, 0x32}, {0x24, 4, 0x42}};

    interface Body {
        void run() throws Exception;
    }

    public static void main(String[] args) throws Exception {
        List<Controller> all = new ArrayList<>();
        try {
            if (args.length == 0) {
                throw new IllegalArgumentException("no controllers given");
            }
            for (String arg : args) {
                all.add(Controller.parse(arg));
            }
        } catch (IllegalArgumentException e) {
            System.err.println(e.getMessage());
            System.err.println("usage: java stubs/LedControllers.java KIND@IP[,MAC[,MODULE]] ...  (KIND 01 11 02 03 13 14)");
            System.exit(2);
        }
        for (Controller c : all) {
            c.start();
        }
        // A socket bound to one controller's address gets only the unicast sent to it; broadcasts
        // reach only this wildcard socket, and every controller answers them.
        DatagramSocket any = udpSocket(new InetSocketAddress(UDP_PORT));
        thread("udp-any", () -> {
            while (true) {
                DatagramPacket p = receive(any);
                for (Controller c : all) {
                    c.onUdp(p, "UDP*");
                }
            }
        });
        log("ready: " + all.size() + " controllers, UDP " + UDP_PORT + ", TCP " + TCP_PORT);
    }

    static final class Controller {
        final int kind;
        final String ip;
        final String mac;
        final String module;
        final String tag;
        DatagramSocket udp;
        ServerSocket tcp;

        // The light, as the status frame carries it.
        int power = 0x23;
        int mode = 0x41;
        int run = 0x21;
        int speed = 0x10;
        int order = 1;
        /** R, G, B, W; colour temperature keeps warm and cool in 0 and 1, single colour its level in 0. */
        final int[] level = {0xFF, 0x80, 0x00, 0x40};
        /** The six 14-byte timer records, as the last set-timers frame sent them. */
        final byte[] timers = new byte[84];
        /** How far the clock the app set is from this machine's. */
        Duration clock = Duration.ZERO;

        // The Wi-Fi module.
        boolean commandMode;
        String wmode;
        String staSsid;
        String staKey;
        String ap;
        String apKey;
        String mdch;

        Controller(int kind, String ip, String mac, String module) {
            this.kind = kind;
            this.ip = ip;
            this.mac = mac;
            this.module = module;
            this.tag = "[" + mac + " " + ip + "] ";
            for (int i = 0; i < 84; i += 14) {
                timers[i] = 0x0F;
            }
            wifiDefaults();
        }

        static Controller parse(String arg) {
            int at = arg.indexOf('@');
            String[] f = arg.substring(at + 1).split(",", -1);
            if (at < 1 || f.length > 3 || !f[0].matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
                throw new IllegalArgumentException("bad controller: " + arg);
            }
            int kind;
            byte[] ip;
            try {
                kind = Integer.parseInt(arg.substring(0, at).replaceFirst("^0[xX]", ""), 16);
                ip = InetAddress.getByName(f[0]).getAddress();
            } catch (IOException | NumberFormatException e) {
                throw new IllegalArgumentException("bad controller: " + arg);
            }
            String mac = f.length > 1 && !f[1].isEmpty() ? f[1].toUpperCase()
                    : String.format("ACCF23%02X%02X%02X", ip[1] & 255, ip[2] & 255, ip[3] & 255);
            String module = f.length > 2 ? f[2] : "HF-A11";
            if (!KINDS.contains(kind) || !mac.matches("[0-9A-F]{12}") || module.isEmpty()) {
                throw new IllegalArgumentException("bad controller: " + arg);
            }
            return new Controller(kind, f[0], mac, module);
        }

        void start() throws IOException {
            udp = udpSocket(new InetSocketAddress(ip, UDP_PORT));
            tcp = new ServerSocket();
            tcp.setReuseAddress(true);
            tcp.bind(new InetSocketAddress(ip, TCP_PORT));
            thread(tag + "udp", () -> {
                while (true) {
                    onUdp(receive(udp), "UDP");
                }
            });
            thread(tag + "tcp", () -> {
                while (true) {
                    Socket s = tcp.accept();
                    thread(tag + "conn", () -> serve(s));
                }
            });
            log(tag + String.format("kind %02X, module %s", kind, module));
        }

        void wifiDefaults() {
            wmode = "AP";
            staSsid = "HF-LPB100";
            staKey = "OPEN,NONE";
            ap = "11BGN,LEDnet" + mac + ",Auto";
            apKey = "OPEN,NONE";
            mdch = "off";
        }

        /** One datagram in: the probe, the "+ok" that opens the command mode, or an AT command. */
        synchronized void onUdp(DatagramPacket p, String via) throws Exception {
            String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).trim();
            String reply = null;
            String note = "";
            if (text.equals(PROBE)) {
                reply = ip + "," + mac + "," + module;
            } else if (text.equalsIgnoreCase("+ok")) {
                commandMode = true;
                note = " (command mode)";
            } else if (!text.regionMatches(true, 0, "AT+", 0, 3)) {
                note = " (ignored)";
            } else if (!commandMode) {
                note = " (ignored, not in command mode)";
            } else {
                reply = at(text);
                note = commandMode ? " (no reply)" : " (no reply, command mode off)";
            }
            log(tag + via + " from " + p.getAddress().getHostAddress() + ":" + p.getPort() + " \"" + text + "\""
                    + (reply == null ? note : " -> \"" + reply + "\""));
            if (reply != null) {
                // A moment's delay, as over Wi-Fi.
                Thread.sleep(30);
                byte[] b = reply.getBytes(StandardCharsets.UTF_8);
                udp.send(new DatagramPacket(b, b.length, p.getSocketAddress()));
            }
        }

        /** Runs one AT command; returns the reply, or null for the commands that get none. */
        String at(String cmd) {
            int eq = cmd.indexOf('=');
            String name = (eq < 0 ? cmd : cmd.substring(0, eq)).toUpperCase();
            String v = eq < 0 ? null : cmd.substring(eq + 1);
            switch (name) {
                case "AT+WMODE":
                    if (v == null) {
                        return "+ok=" + wmode;
                    }
                    if (!v.equalsIgnoreCase("STA") && !v.equalsIgnoreCase("AP")) {
                        return "+ERR=-4";
                    }
                    wmode = v.toUpperCase();
                    return "+ok";
                case "AT+WSLK":
                    // The app takes the link name from the text before " (".
                    return wmode.equals("AP") ? "RF Off" : staSsid.isEmpty() ? "Disconnected"
                            : staSsid + " (02:00:00:00:00:01)";
                case "AT+WSSSID":
                    if (v == null) {
                        return "+ok=" + staSsid;
                    }
                    staSsid = v;
                    return "+ok";
                case "AT+WSKEY":
                    if (v == null) {
                        return "+ok=" + staKey;
                    }
                    if (v.split(",").length < 2) {
                        return "+ERR=-4";
                    }
                    staKey = v;
                    return "+ok";
                case "AT+WAP":
                    if (v == null) {
                        return "+ok=" + ap;
                    }
                    if (v.split(",").length < 3) {
                        return "+ERR=-4";
                    }
                    ap = v;
                    return "+ok";
                case "AT+WAKEY":
                    if (v == null) {
                        return "+ok=" + apKey;
                    }
                    if (v.split(",").length < 2) {
                        return "+ERR=-4";
                    }
                    apKey = v;
                    return "+ok";
                case "AT+MDCH":
                    if (v == null) {
                        return "+ok=" + mdch;
                    }
                    mdch = v;
                    return "+ok";
                case "AT+Z":
                    return null;
                case "AT+RELD":
                    wifiDefaults();
                    commandMode = false;
                    return null;
                case "AT+Q":
                    commandMode = false;
                    return null;
                default:
                    return "+ERR=-2";
            }
        }

        /** One TCP connection: splits what arrives into frames and answers the queries. */
        void serve(Socket s) throws IOException {
            String peer = s.getInetAddress().getHostAddress() + ":" + s.getPort();
            log(tag + "TCP connect from " + peer);
            try (s) {
                s.setTcpNoDelay(true);
                InputStream in = s.getInputStream();
                OutputStream out = s.getOutputStream();
                byte[] buf = new byte[4096];
                int len = 0;
                int n;
                while ((n = in.read(buf, len, buf.length - len)) > 0) {
                    len += n;
                    int off = 0;
                    while (off < len) {
                        int size = frameLength(buf, off, len);
                        if (size == 0) {
                            break;
                        }
                        if (size < 0) {
                            log(tag + "TCP unknown [" + hex(buf, off, len) + "] dropped");
                            off = len;
                            break;
                        }
                        byte[] frame = new byte[size];
                        System.arraycopy(buf, off, frame, 0, size);
                        off += size;
                        byte[] reply = apply(frame);
                        if (reply != null) {
                            out.write(reply);
                        }
                    }
                    System.arraycopy(buf, off, buf, 0, len - off);
                    len -= off;
                }
            } catch (IOException e) {
                log(tag + "TCP " + peer + " " + e.getMessage());
            }
            log(tag + "TCP closed " + peer);
        }

        /** Applies one frame to the state; returns the reply for the queries, else null. */
        synchronized byte[] apply(byte[] f) {
            String what;
            byte[] reply = null;
            switch (u(f, 0)) {
                case 0xEF:
                    what = "state query";
                    reply = status();
                    break;
                case 0xCC:
                    if (u(f, 1) == 0x23 || u(f, 1) == 0x24) {
                        power = u(f, 1);
                        what = power == 0x23 ? "power on" : "power off";
                    } else if (u(f, 1) == 0x21 || u(f, 1) == 0x20) {
                        run = u(f, 1);
                        what = run == 0x21 ? "run" : "pause";
                    } else {
                        what = "unknown";
                    }
                    break;
                case 0xBB:
                    mode = u(f, 1);
                    speed = u(f, 2);
                    what = String.format("mode %02X speed %02X", mode, speed);
                    break;
                case 0x56:
                case 0x78:
                    what = colour(f);
                    break;
                case 0x99:
                    mode = u(f, 50);
                    speed = u(f, 49);
                    what = String.format("custom mode %02X speed %02X", mode, speed);
                    break;
                case 0x67:
                    if (u(f, 1) < 1 || u(f, 1) > 6 || u(f, 1) + u(f, 2) != 255) {
                        what = "colour order: bad value";
                    } else {
                        order = u(f, 1);
                        what = "colour order " + ORDERS[order - 1];
                    }
                    break;
                case 0x10:
                    try {
                        LocalDateTime t = LocalDateTime.of(2000 + u(f, 2), u(f, 3), u(f, 4), u(f, 5), u(f, 6), u(f, 7));
                        clock = Duration.between(LocalDateTime.now(), t);
                        what = "set clock " + t;
                    } catch (DateTimeException e) {
                        what = "set clock: bad date";
                    }
                    break;
                case 0x12:
                    what = "clock query";
                    LocalDateTime t = LocalDateTime.now().plus(clock);
                    reply = bytes(0x13, 0x14, t.getYear() - 2000, t.getMonthValue(), t.getDayOfMonth(), t.getHour(),
                            t.getMinute(), t.getSecond(), t.getDayOfWeek().getValue(), 0x00, 0x31);
                    break;
                case 0x23:
                    System.arraycopy(f, 1, timers, 0, 84);
                    int on = 0;
                    for (int i = 0; i < 84; i += 14) {
                        on += timers[i] == (byte) 0xF0 ? 1 : 0;
                    }
                    what = "set timers, " + on + " of 6 enabled";
                    break;
                default: // 24 2A 2B 42
                    what = "timer query";
                    reply = new byte[87];
                    reply[0] = 0x25;
                    System.arraycopy(timers, 0, reply, 1, 84);
                    reply[86] = 0x52;
            }
            log(tag + "TCP " + what + " [" + hex(f, 0, f.length) + "]"
                    + (reply == null ? "" : " -> [" + hex(reply, 0, reply.length) + "]"));
            return reply;
        }

        /** The 56 (colour, white, warm/cool, level) and 78 (music) frames; sets a static colour. */
        String colour(byte[] f) {
            String music = u(f, 0) == 0x78 ? "music " : "";
            mode = 0x41;
            if (f.length == 3) {
                level[0] = u(f, 1);
                return "level " + level[0];
            }
            if (f.length == 4) {
                level[0] = u(f, 1);
                level[1] = u(f, 2);
                return "warm " + level[0] + " cool " + level[1];
            }
            if (f.length == 7 && u(f, 5) == 0x0F) {
                level[3] = u(f, 4);
                return music + "white " + level[3];
            }
            for (int i = 0; i < 3; i++) {
                level[i] = u(f, i + 1);
            }
            return music + "colour " + level[0] + "," + level[1] + "," + level[2];
        }

        /** The reply to EF 01 77, laid out by kind. */
        byte[] status() {
            int[] c = level;
            switch (kind) {
                case 0x01:
                    return bytes(0x66, kind, power, mode, run, speed, c[0], c[1], c[2], PIXELS, 0x99);
                case 0x11:
                    return bytes(0x66, kind, power, mode, run, speed, c[0], c[1], c[2], 0x00, order, PIXELS, 0x99);
                case 0x02:
                    return bytes(0x66, kind, power, mode, run, speed, c[0], 0x00, 0x00, PIXELS, 0x99);
                case 0x14:
                    return bytes(0x66, kind, power, mode, run, speed, c[0], c[1], c[2], c[3], PIXELS, 0x99);
                default:
                    return bytes(0x66, kind, power, mode, run, speed, c[0], c[1], 0x00, PIXELS, 0x99);
            }
        }
    }

    /**
     * Length of the frame at b[o..n), 0 if more bytes are needed, -1 if it is no known frame. A 56
     * frame is 3, 4, 5 or 7 bytes ending AA; the one chosen must end the data or be followed by
     * the first byte of a frame.
     */
    static int frameLength(byte[] b, int o, int n) {
        int left = n - o;
        int first = u(b, o);
        if (first == 0x56) {
            for (int size : new int[] {7, 5, 4, 3}) {
                if (size <= left && u(b, o + size - 1) == 0xAA
                        && (size < 7 || u(b, o + 5) == 0xF0 || u(b, o + 5) == 0x0F)
                        && (size == left || startsFrame(u(b, o + size)))) {
                    return size;
                }
            }
            return left < 7 ? 0 : -1;
        }
        if (first == 0x78) {
            return left < 5 ? 0 : check(b, o, left, u(b, o + 4) == 0xEE ? 5 : 7, 0xEE);
        }
        for (int[] f : FRAMES) {
            if (f[0] == first) {
                return check(b, o, left, f[1], f[2]);
            }
        }
        return -1;
    }

    static int check(byte[] b, int o, int left, int size, int last) {
        return size > left ? 0 : u(b, o + size - 1) == last ? size : -1;
    }

    static boolean startsFrame(int first) {
        if (first == 0x56 || first == 0x78) {
            return true;
        }
        for (int[] f : FRAMES) {
            if (f[0] == first) {
                return true;
            }
        }
        return false;
    }

    static DatagramSocket udpSocket(SocketAddress address) throws IOException {
        DatagramSocket s = new DatagramSocket(null);
        s.setReuseAddress(true);
        s.bind(address);
        return s;
    }

    static DatagramPacket receive(DatagramSocket s) throws IOException {
        DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
        s.receive(p);
        return p;
    }

    static void thread(String name, Body body) {
        new Thread(() -> {
            try {
                body.run();
            } catch (Exception e) {
                log(name + " stopped: " + e);
            }
        }, name).start();
    }

    static int u(byte[] b, int i) {
        return b[i] & 255;
    }

    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    static String hex(byte[] b, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) {
            sb.append(i > from ? " " : "").append(String.format("%02X", b[i] & 255));
        }
        return sb.toString();
    }

    static synchronized void log(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
