package com.sydedex.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The server's times are UTC in ISO 8601, e.g. "2016-03-01T08:30:00Z"; they are shown in local
 * time as "yyyy-MM-dd HH:mm".
 */
public class SydedexTimeUtil {

    private static final String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String LOCAL_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * The current time in UTC, e.g. "2016-03-01T08:30:00Z".
     */
    public static String getUtcTime() {
        // 'Z' is a literal; it is true because the zone is set to UTC.
        SimpleDateFormat format = new SimpleDateFormat(UTC_FORMAT + "'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * A UTC time as local "yyyy-MM-dd HH:mm". Anything after the seconds (fraction, "Z") is
     * ignored; text that does not parse is returned unchanged.
     */
    public static String utc2Local(String utcTime) {
        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat utc = new SimpleDateFormat(UTC_FORMAT, Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // parse stops after the seconds, so "2016-03-01T08:30:00.123Z" parses too; the output
            // uses the device's default time zone.
            return new SimpleDateFormat(LOCAL_FORMAT, Locale.US).format(utc.parse(utcTime));
        } catch (ParseException e) {
            return utcTime;
        }
    }

    /**
     * A Unix timestamp in seconds as local "yyyy-MM-dd HH:mm".
     */
    public static String getTime(String timestamp) {
        // Text that is not a number throws NumberFormatException.
        long seconds = Long.parseLong(timestamp);
        // Seconds to milliseconds, as Date expects.
        return new SimpleDateFormat(LOCAL_FORMAT, Locale.US).format(new Date(seconds * 1000));
    }
}
