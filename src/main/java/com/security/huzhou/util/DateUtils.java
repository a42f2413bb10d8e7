/*
 * Formats the current device time as compact date strings, using the default locale and time zone.
 */
package com.security.huzhou.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class DateUtils {

    public static String getTheCurrentMonth(){
        // A new formatter per call keeps it unshared, since SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
        Date date=new Date();
        return sf.format(date);
    }

    public static String getOneYear(){
        SimpleDateFormat sf = new SimpleDateFormat("yyyy");
        Date date=new Date();
        // Current year with "01" appended, giving January in the same yyyyMM shape that
        // getTheCurrentMonth returns.
        return sf.format(date)+"01";
    }

    public static String getYMD(){
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());
        return sf.format(date);
    }
}
