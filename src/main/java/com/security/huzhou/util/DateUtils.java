package com.security.huzhou.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class DateUtils {

    public static String getTheCurrentMonth(){
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
        Date date=new Date();
        String s = sf.format(date);
        return s;
    }

    public static String getOneYear(){
        SimpleDateFormat sf = new SimpleDateFormat("yyyy");
        Date date=new Date();
        String s = sf.format(date);
        return s+"01";
    }

    public static String getYMD(){
        String string = "yyyyMMdd";
        SimpleDateFormat sf = new SimpleDateFormat(string);
        Date date = new Date(System.currentTimeMillis());
        String s = sf.format(date);
        return s;
    }
}
