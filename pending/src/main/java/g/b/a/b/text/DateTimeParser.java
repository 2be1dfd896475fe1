package g.b.a.b.text;

import g.c.c.y.a.g_2;

import o.b.a.f_2;
import o.b.a.p;
import o.b.a.s;
import o.b.a.u.e_2;
import o.b.a.w.l_2;

/**
 * Parses date and time text into UTC
 * datetime
 */
public final class DateTimeParser extends NewlineEscaper {

    /* ----------------- Member Variables ----------------- */

    public String dateTime;
    public String localTime;
    public String offset;
    public String timeZone;
    public String zoneId;
    public String timestamp;
    public String rawDate;

    public static final o.b.a.u.b compactDateTimeFormat;

    /**
     * ISO 8601 Time format
     */
    public static final o.b.a.u.b utcDateTimeFormat;

    static {
        // value not used
        o.b.a.u.b unusedFormat = o.b.a.u.b.a_4;
        o.b.a.u.c_2 compactBuilder = new o.b.a.u.c_2();
        compactBuilder.h("yyyyMMddHHmmss");
        compactDateTimeFormat = compactBuilder.q();
        o.b.a.u.c_2 utcBuilder = new o.b.a.u.c_2();
        utcBuilder.h("yyyyMMdd'T'HHmmss'Z'");
        utcDateTimeFormat = utcBuilder.q();
    }

    /**
     * The date and time are joined and parsed as yyyyMMddHHmmss, so parsedDate must hold 8 digits
     * and parsedTime 6 digits. Otherwise the parse throws.
     */
    public final String parseToUtc(String parsedDate, String parsedTime) {

        String dateTimeText = parsedDate + parsedTime;

        o.b.a.u.b formatter = compactDateTimeFormat;
        // value not used
        f_2 unusedDateTime = f_2.c;
        g_2.Z0(formatter, "formatter");
        l_2<f_2> query = f_2.h;
        g_2.Z0(dateTimeText, "text");
        g_2.Z0(query, "type");

        Object parsed;
        try {
            o.b.a.u.a parsedFields = formatter.b(dateTimeText, null);
            parsedFields.y(formatter.i, formatter.j);
            parsed = query.a(parsedFields);
        } catch (e_2 e) {
            throw e;
        } catch (RuntimeException e) {
            // Input longer than 64 chars is cut to 64 plus "..." so the message stays short. The
            // full text is still passed to the exception.
            String abbreviated = dateTimeText.length() > 64
                    ? dateTimeText.subSequence(0, 64).toString() + "..."
                    : dateTimeText.toString();
            throw new e_2("Text '" + abbreviated + "' could not be parsed: " + e.getMessage(),
                    dateTimeText, 0, e);
        }

        f_2 localDateTime = (f_2) parsed;

        // interpret the parsed time in the system default zone
        p systemZone = p.v();
        // The text has no zone, so the result depends on the device's zone setting when this runs.
        s zonedDateTime = s.F(localDateTime, systemZone, null);

        p utcZone = p.t("UTC");
        g_2.Z0(utcZone, "zone");
        // The instant is converted to UTC only when the zone differs, so the wall-clock fields
        // change but the moment does not.
        s zonedUtcDateTime = !zonedDateTime.h.equals(utcZone)
                ? s.D(zonedDateTime.c.w(zonedDateTime.g_3), zonedDateTime.c.j.l, utcZone)
                : zonedDateTime;

        // The output ends in a literal Z, which is only correct because the value was moved to UTC
        // above.
        String utcDateTime = utcDateTimeFormat.a(zonedUtcDateTime);

        return utcDateTime;

    }

}
