/*
 * Builds a new SimpleDateFormat on every call, so no formatter is shared between threads; the
 * device's default time zone applies.
 */
package smb.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
