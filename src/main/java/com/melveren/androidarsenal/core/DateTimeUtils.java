package com.melveren.androidarsenal.core;

import com.melveren.commons.utils.WrzDateUtils;

import org.joda.time.DateTime;

public class DateTimeUtils {

    /**
     * ISO-8601 with milliseconds and offset (as Joda's DateTime(Object) parses back), e.g.
     * "2024-05-01T10:15:30.000+02:00".
     */
    public static String getStringFromDateTime(DateTime dateTime) {
        return WrzDateUtils.dateToString(dateTime);
    }

    /**
     * The current time in the same format.
     */
    public static String getStringFromDateTime() {
        return getStringFromDateTime(DateTime.now());
    }
}
