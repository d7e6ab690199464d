package com.zenbefen.android.factory.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataConvertUtil {

    /** time read in pattern (what follows, such as seconds, is dropped) and written in it again; time itself where it does not read. */
    public static String formatTime(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.format(format.parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /** True when time1 is after time2, both in pattern; false where either does not read. */
    public static boolean compareTime(String time1, String time2, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.parse(time1).after(format.parse(time2));
        } catch (ParseException e) {
            return false;
        }
    }

    public static String getNowTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
