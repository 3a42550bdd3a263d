/*
 * Converts between Joda DateTime, java.util.Date and strings, using ISO 8601 formatters or a
 * SimpleDateFormat pattern supplied by the caller.
 */
package com.melveren.commons.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class WrzDateUtils {

    public static final String DATE_PATTERN_ONLY_DATE = "MM/dd/yyy";
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN_IT = "dd/MM/yyyy HH:mm";

    public static String dateToString(DateTime dt) {
        return ISODateTimeFormat.dateTime().print(dt);
    }

    public static DateTime stringToDate(String stringDate) {
        // Requires an ISO date-time with no fractional seconds and throws IllegalArgumentException
        // for anything else.
        return ISODateTimeFormat.dateTimeNoMillis().parseDateTime(stringDate);
    }

    public static Date stringToDateByPattern(String target, String pattern) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe; text
        // that cannot be parsed yields null rather than an exception.
        java.text.DateFormat df = new SimpleDateFormat(pattern);
        try {
            return df.parse(target);
        } catch (ParseException e) {
            return null;
        }
    }

}
