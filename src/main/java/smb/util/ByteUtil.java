/*
 * Renders bytes as spaced uppercase hex; masking with 0xFF makes byte -1 print as FF, and an empty
 * array gives empty text.
 */
package smb.util;

public final class ByteUtil {

    private ByteUtil() {
    }

    // Hex text of the bytes, e.g. "CC 23 33", for logs.
    public static String bytesToString(byte[] data) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            text.append(i == 0 ? "" : " ").append(String.format("%02X", data[i] & 0xFF));
        }
        return text.toString();
    }
}
