package util.codec.binary.encoding.base64;

import android.util.Base64;

public final class Base64Encoder {

    private Base64Encoder() {
    }

    // Base64 text of the bytes, on one line.
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
