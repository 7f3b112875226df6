/*
 * Converts between the app's date strings, epoch milliseconds and display formats, and computes
 * day offsets, weekdays and month ends. Input strings are expected as yyyy-MM-dd HH:mm:ss, and
 * parseToMillis is the shared parser that the day-offset, month-end and server-time methods go
 * through. parseToMillis returns 0 on a parse failure instead of throwing. Each method builds its
 * own SimpleDateFormat and Calendar, so no formatter state is shared between calls, and all of
 * them use the device's default time zone and locale. currentServerTime prefers the time string
 * held by the application object and falls back to the device clock.
 */
package com.unicom.common.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.unicom.common.WOTVApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    //用日期格式提取时分
    public static String formatTime(String datetime) {
        // Stays empty when parsing fails, so callers get "" rather than null; an input whose time
        // part is 14:05:30 yields "14:05".
        String out = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(datetime);
            simpleDateFormat = new SimpleDateFormat("HH:mm");
            out = simpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return out;
    }

    //转化为yyyyMMdd
    public static String formatCompactDate(String datetime) {
        String out = "";
        // Null or empty input returns "" before parsing; a non-empty string in another layout logs
        // the ParseException and also returns "".
        if(TextUtils.isEmpty(datetime)){
            return out;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(datetime);
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            // Only the date part survives; the time of day is dropped.
            out = simpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return out;
    }

    //将基于传入时间日期加减天数并转化为字符
    public static String addDaysToDate(String datetime, int days){
        if(TextUtils.isEmpty(datetime)){
            return "";
        }
        // Stays null only if something after parsing throws. An unparseable string does not throw
        // here, since parseToMillis returns 0 and the local-time epoch day is offset instead.
        String outstr = null;
        SimpleDateFormat simpleDateFormat;
        Date date;
        try{
            Calendar calendar = Calendar.getInstance();
            date = new Date(parseToMillis(datetime));
            calendar.setTime(date);
            // Calendar.add rolls over month and year boundaries, so adding 1 to a month's last day
            // gives the next month's first day; negative days move backwards.
            calendar.add(Calendar.DATE, days);
            date = calendar.getTime();
            simpleDateFormat= new SimpleDateFormat("yyyyMMdd");
            outstr = simpleDateFormat.format(date);
        } catch (Exception e){
            e.printStackTrace();
        }
        return outstr;
    }

    //将基于传入时间日期加减天数并转化为字符(精确到秒)
    public static String addDaysToDateTime(String datetime, int days){
        if(TextUtils.isEmpty(datetime)){
            return "";
        }
        String outstr = null;
        SimpleDateFormat simpleDateFormat;
        Date date;
        try{
            Calendar calendar = Calendar.getInstance();
            date = new Date(parseToMillis(datetime));
            calendar.setTime(date);
            calendar.add(Calendar.DATE, days);
            date = calendar.getTime();
            // Same offset as addDaysToDate, but the 14-digit result keeps the hours, minutes and
            // seconds of the input.
            simpleDateFormat= new SimpleDateFormat("yyyyMMddHHmmss");
            outstr = simpleDateFormat.format(date);
        } catch (Exception e){
            e.printStackTrace();
        }
        return outstr;
    }

    //将基于传入时间日期加减天数并转化为字符(精确到秒)
    public static String addDaysToMillisTime(long time, int days){
        // A zero timestamp is treated as missing and returns "", so the epoch itself can't be
        // formatted through this method.
        if(time == 0){
            return "";
        }
        String outstr = null;
        SimpleDateFormat simpleDateFormat;
        Date date;
        try{
            Calendar calendar = Calendar.getInstance();
            date = new Date(time);
            calendar.setTime(date);
            calendar.add(Calendar.DATE, days);
            date = calendar.getTime();
            simpleDateFormat= new SimpleDateFormat("yyyyMMddHHmmss");
            outstr = simpleDateFormat.format(date);
        } catch (Exception e){
            e.printStackTrace();
        }
        return outstr;
    }

    //将基于传入时间日期加减天数并转化为字符
    public static String addDaysToMillisDate(long time, int days){
        // Same zero check as addDaysToMillisTime; only the date part is formatted.
        if(time == 0){
            return "";
        }
        String outstr = null;
        SimpleDateFormat simpleDateFormat;
        Date date;
        try{
            Calendar calendar = Calendar.getInstance();
            date = new Date(time);
            calendar.setTime(date);
            calendar.add(Calendar.DATE, days);
            date = calendar.getTime();
            simpleDateFormat= new SimpleDateFormat("yyyyMMdd");
            outstr = simpleDateFormat.format(date);
        } catch (Exception e){
            e.printStackTrace();
        }
        return outstr;
    }

    //当前时间
    @SuppressLint("SimpleDateFormat")
    public static String nowDateTime(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String out = simpleDateFormat.format(date);
        return out;
    }

    //当前时间戳
    public static long currentMillis(){
        return Long.valueOf(new Date().getTime());
    }

    //当前时分
    @SuppressLint("SimpleDateFormat")
    public static String nowHourMinute() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(System.currentTimeMillis());
        String outstr = simpleDateFormat.format(date);
        return outstr;
    }

    //用millis时间转成简单的时分显示
    @SuppressLint("SimpleDateFormat")
    public static String formatHourMinute(long millis){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(new Date(millis));
    }

    //传入millis返回日期+时分
    @SuppressLint("SimpleDateFormat")
    public static String formatMonthDayTime(long millis){
        // Month, day, hour and minute are zero-padded, so March 5 at 9:07 gives "03月05日 09:07".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        return simpleDateFormat.format(new Date(millis));
    }

    //用millis时间转成yyyy-MM-dd HH:mm:ss
    @SuppressLint("SimpleDateFormat")
    public static String formatDateTime(long millis){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(millis));
    }

    //根据传入的天数(不包括今天)返回日期yyyy-MM-dd
    @SuppressLint("SimpleDateFormat")
    public static String dateAfterDays(int day){
        String outstr;
        // The offset is applied to the current moment, so 0 gives today and 1 tomorrow; the
        // pattern discards the time of day.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, day);
        SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd");
        outstr = simpleDateFormat.format(calendar.getTime());
        return outstr;
    }

    //根据传入的天数(不包括今天)返回日期yyyyMMdd
    @SuppressLint("SimpleDateFormat")
    public static String compactDateAfterDays(int day){
        String outstr;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, day);
        // Same offset rule as dateAfterDays, without separators.
        SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyyMMdd");
        outstr = simpleDateFormat.format(calendar.getTime());
        return outstr;
    }

    //根据传入的天数(不包括今天)返回日期MM月dd日
    @SuppressLint("SimpleDateFormat")
    public static String monthDayAfterDays(int day){
        String outstr;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, day);
        // Same offset rule as dateAfterDays, with Chinese month and day markers.
        SimpleDateFormat simpleDateFormat= new SimpleDateFormat("MM月dd日");
        outstr = simpleDateFormat.format(calendar.getTime());
        return outstr;
    }


    //根据传入的天数返回星期
    public static String weekdayNameAfterDays(int day){
        String[] rs = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        String outstr;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, day);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // Sunday-first array; a Wednesday gives 4 - 1 = 3 and "星期三". The guard keeps the index at
        // 0 or above.
        int outNum = cal.get(Calendar.DAY_OF_WEEK)-1;
        if(outNum<0){
            outNum = 0;
        }
        outstr = rs[outNum];
        return outstr;
    }

    //根据传入的天数返回星期 "日","一"
    public static String weekdayShortAfterDays(int day){
        String[] rs = {"日", "一", "二", "三", "四", "五", "六"};
        String outstr;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, day);
        // Same Sunday-first indexing as weekdayNameAfterDays, returning only the single-character
        // day name.
        int outNum = cal.get(Calendar.DAY_OF_WEEK)-1;
        if(outNum<0){
            outNum = 0;
        }
        outstr = rs[outNum];
        return outstr;
    }

    //今天对应的星期数 1-7
    public static int weekNumberToday(){
        Date date = new Date();
        int out;
        // Maps the Sunday-first index to a Monday-first number: Sunday's index 0 gives 7, Monday's
        // 1 gives 1, and Saturday's 6 gives 6.
        int[] rs = {7,1,2,3,4,5,6};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        out = cal.get(Calendar.DAY_OF_WEEK)-1;
        if(out<0){
            out = 0;
        }
        return rs[out];
    }

    //今天对应的星期 0-6
    public static int weekIndexToday(){
        Date date = new Date();
        int out;
        int[] rs = {7,1,2,3,4,5,6};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Returns the Sunday-first index directly: 0 for Sunday through 6 for Saturday.
        out = cal.get(Calendar.DAY_OF_WEEK)-1;
        if(out<0){
            return 0;
        }
        return out;
    }

    //将时间转成millis
    public static long parseToMillis(String datetime){
        // 0 is the result of a failed parse, and callers that need to detect failure must test for
        // it.
        long out = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(datetime);
            out = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return out;
    }

    //传入日期所在月的最后一天
    public static String lastDayOfMonthCompact(String dateStr){
        String out = "";
        try{
            long datemillis = parseToMillis(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(datemillis));
            // getActualMaximum reads the length of the month the calendar holds, such as 29 for a
            // leap-year February or 30 for April. An unparseable input goes through parseToMillis'
            // 0 to the month containing the epoch.
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            out = simpleDateFormat.format(cal.getTime());
        } catch (Exception e){
            e.printStackTrace();
        }
        return out;
    }

    //本月最后一天
    public static String lastDayOfMonthNow(){
        String out = "";
        try{
            Calendar cal = Calendar.getInstance();
            // Same month-end rule, applied to the current month.
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            out = simpleDateFormat.format(cal.getTime());
        } catch (Exception e){
            e.printStackTrace();
        }
        return out;
    }

    //应用记录的时间戳，没有则用当前时间
    public static long currentServerTime(){
        long time = 0;
        try{
            // The application's server time string is parsed with the shared layout, and a string
            // in another layout yields 0 rather than an exception. The catch therefore covers
            // failures outside parsing, such as getInstance or getServerTime throwing.
            if(!TextUtils.isEmpty(WOTVApplication.getInstance().getServerTime())){
                time = parseToMillis(WOTVApplication.getInstance().getServerTime());
            } else {
                time = System.currentTimeMillis();
            }
        } catch (Exception e){
            //至少用当前时间，不抛出异常
            time = System.currentTimeMillis();
        }
        return time;
    }
}
