/*
 * Holds one static helper that converts epoch milliseconds to a LocalDateTime using the ThreeTen
 * backport.
 */
package app.settings.info;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

public final class AppInfo {
    private AppInfo() {
    }

    /**
     * The epoch milliseconds as a local date-time in the system default zone.
     */
    public static LocalDateTime toDateTime(long epochMillis) {
        // The result depends on the device's current zone, so the same value can show a different
        // clock time after a zone change.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault());
    }
}
