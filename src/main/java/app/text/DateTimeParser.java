package app.text;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;

/**
 * Parses date and time text into UTC
 * datetime
 */
public final class DateTimeParser extends NewlineEscaper {

    /* ----------------- Member Variables ----------------- */

    public String eventLocation;
    public String eventDescription;
    public String eventSummary;
    public String endTime;
    public String endDate;
    public String startDate;
    public String startTime;

    public static final DateTimeFormatter compactDateTimeFormat;

    /**
     * ISO 8601 Time format
     */
    public static final DateTimeFormatter utcDateTimeFormat;

    static {
        DateTimeFormatterBuilder compactBuilder = new DateTimeFormatterBuilder();
        compactBuilder.appendPattern("yyyyMMddHHmmss");
        compactDateTimeFormat = compactBuilder.toFormatter();
        DateTimeFormatterBuilder utcBuilder = new DateTimeFormatterBuilder();
        utcBuilder.appendPattern("yyyyMMdd'T'HHmmss'Z'");
        utcDateTimeFormat = utcBuilder.toFormatter();
    }

    /**
     * The date and time are joined and parsed as yyyyMMddHHmmss, so parsedDate must hold 8 digits
     * and parsedTime 6 digits. Otherwise the parse throws.
     */
    public final String parseToUtc(String parsedDate, String parsedTime) {

        String dateTimeText = parsedDate + parsedTime;

        // A text that does not match the pattern throws DateTimeParseException.
        LocalDateTime localDateTime = LocalDateTime.parse(dateTimeText, compactDateTimeFormat);

        // interpret the parsed time in the system default zone
        ZoneId systemZone = ZoneId.systemDefault();
        // The text has no zone, so the result depends on the device's zone setting when this runs.
        ZonedDateTime zonedDateTime = localDateTime.atZone(systemZone);

        ZoneId utcZone = ZoneId.of("UTC");
        // The instant is converted to UTC, so the wall-clock fields change but the moment does
        // not.
        ZonedDateTime zonedUtcDateTime = zonedDateTime.withZoneSameInstant(utcZone);

        // The output ends in a literal Z, which is only correct because the value was moved to UTC
        // above.
        String utcDateTime = utcDateTimeFormat.format(zonedUtcDateTime);

        return utcDateTime;

    }

}
