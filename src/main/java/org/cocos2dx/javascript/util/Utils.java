/*
 * Static helpers: two print loggers with a fixed prefix, date formatting from Date's deprecated
 * fields, and duration formatting to HH:MM:SS or MM:SS.
 */
package org.cocos2dx.javascript.util;

import java.util.Date;

public class Utils {

    public static String dateFormat(Date date) {
        return dateFormat(date, false);
    }
    public static void stoast(String msg){
        System.out.println("*****king    "+msg);
    }
    public static String dateFormat(Date date, boolean full) {
        // `getYear` counts from 1900 and `getMonth` from 0, hence the offsets; with full, month 3
        // and day 5 become "03-05" instead of "3-5".
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        int day = date.getDate();
        String dateString = "";
        dateString += year + "-";
        if (full && month < 10) {
            dateString += "0";
        }
        dateString += month + "-";
        if (full && day < 10) {
            dateString += "0";
        }
        dateString += day + "";
        return dateString;
    }

    public static String timeFormat(long milliSecond) {
        return timeFormat(milliSecond, true);
    }

    public static void tstoast(String msg){
        System.out.println("*****king   "+msg);
    }
    public static String timeFormat(long millis, boolean isMillisSecond) {
        return timeFormat(millis, isMillisSecond, true);
    }

    /*
     * 毫秒或秒 -> 00:00:00（isHourInDay 为 false 时 -> 00:00）
     */
    public static String timeFormat(long millis, boolean isMillisSecond, boolean isHourInDay) {
        // Partial seconds round up, so 1500 ms gives "00:00:02". With 3725000 ms, second is 3725,
        // ss is 5 and mm is 62, giving "62:05" without hours; with hours, mm becomes 2 and hh
        // becomes 1, giving "01:02:05".
        int second = (int) Math.ceil(isMillisSecond ? millis / 1000.0 : millis);
        int ss = second % 60;
        int mm = (second - ss) / 60;
        if (!isHourInDay) {
            return (mm >= 10 ? "" : "0") + mm + ":" + (ss >= 10 ? "" : "0") + ss;
        }
        mm = mm % 60;
        int hh = (second - mm * 60 - ss) / 3600;
        return (hh >= 10 ? "" : "0") + hh + ":" + (mm >= 10 ? "" : "0") + mm + ":"
                + (ss >= 10 ? "" : "0") + ss;
    }
    public static void writeLog(String info){
    }
}
