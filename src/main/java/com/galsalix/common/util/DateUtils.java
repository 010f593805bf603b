/*
 * Formats and parses dates with SimpleDateFormat patterns chosen by a 1-based type number; an
 * out-of-range type falls back to type 1. parse accepts 9 to 13 digit epoch values. Otherwise it
 * tries the given type strictly, then types 2, 3 and 1 leniently. The public methods build on
 * parse and fall back to the input text, empty fields or string order when it returns null. The
 * class also produces relative-time text and duration text.
 */
package com.galsalix.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。type为格式编号：
 * 1 yyyy-MM-dd，2 yyyy-MM-dd HH:mm:ss，3 yyyy-MM-dd HH:mm，4 yyyy年MM月dd日，
 * 5 MM-dd HH:mm，6 HH:mm，7 yyyy-MM，8 MM-dd，9 yyyy
 */
public class DateUtils {

    private static final String[] FORMATS = {"yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy年MM月dd日", "MM-dd HH:mm", "HH:mm", "yyyy-MM", "MM-dd", "yyyy"};

    private static SimpleDateFormat format(int type) {
        // For example, type 0 or type 10 both select yyyy-MM-dd.
        int index = type >= 1 && type <= FORMATS.length ? type - 1 : 0;
        // A new formatter is made on every call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared.
        return new SimpleDateFormat(FORMATS[index], Locale.CHINA);
    }

    /**
     * 解析时间：纯数字按时间戳（10位为秒，13位为毫秒），否则依次按type与常用格式解析；无法解析返回null
     */
    private static Date parse(String time, int type) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        time = time.trim();
        if (time.matches("\\d{9,13}")) {
            long value = Long.parseLong(time);
            // Up to 10 digits are taken as seconds and multiplied by 1000; 11 to 13 digits are
            // taken as milliseconds.
            return new Date(time.length() <= 10 ? value * 1000 : value);
        }
        try {
            SimpleDateFormat typeFormat = format(type);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over.
            typeFormat.setLenient(false);
            return typeFormat.parse(time);
        } catch (ParseException ignored) {
        }
        // 长格式在前，带时间的不会被 yyyy-MM-dd 截去时间
        for (int i : new int[]{2, 3, 1}) {
            try {
                // These fallbacks use the default lenient parsing and accept the first pattern
                // that matches.
                return format(i).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static String getDateStr(Date date) {
        return getDateStr(date, 1);
    }

    public static String getDateStr(Date date, int type) {
        return format(type).format(date);
    }

    /**
     * 时间戳或日期字符串按type格式化，无法解析时原样返回
     */
    public static String getDateStr(String time, int type) {
        return getDateStr(time, type, type);
    }

    /**
     * fromType格式（或时间戳）的时间转为toType格式，无法解析时原样返回
     */
    public static String getDateStr(String time, int fromType, int toType) {
        Date date = parse(time, fromType);
        // A null input gives an empty string instead of null.
        return date == null ? (time == null ? "" : time) : getDateStr(date, toType);
    }

    public static String getCurrentDate(int type) {
        return getDateStr(new Date(), type);
    }

    /**
     * 拆分为[年, 月, 日]
     */
    public static String[] getDateArr(String time, int type) {
        Date date = parse(time, type);
        if (date == null) {
            return new String[]{"", "", ""};
        }
        // Always reformats as type 1 before splitting, so the result is zero-padded [yyyy, MM, dd]
        // whatever the input type.
        return getDateStr(date, 1).split("-");
    }

    public static String[] getTimeArr(String time) {
        return getDateArr(time, 2);
    }

    /**
     * 比较两个type格式的时间：前者早返回-1，相同0，晚1；无法解析的按字符串比较
     */
    public static int dateCompare(String time1, String time2, int type) {
        Date date1 = parse(time1, type);
        Date date2 = parse(time2, type);
        if (date1 == null || date2 == null) {
            // String.valueOf turns null into the text "null", and signum reduces the result to -1,
            // 0 or 1.
            return Integer.signum(String.valueOf(time1).compareTo(String.valueOf(time2)));
        }
        return date1.compareTo(date2);
    }

    /**
     * 距现在多久：刚刚、x分钟前、x小时前、x天前，超过30天显示日期
     */
    public static String getDateGap(String time) {
        Date date = parse(time, 2);
        if (date == null) {
            return time == null ? "" : time;
        }
        // The gap is in seconds. A future time gives a negative gap and therefore "刚刚". For
        // example, 7200 gives "2小时前".
        long gap = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (gap < 60) {
            return "刚刚";
        } else if (gap < 3600) {
            return gap / 60 + "分钟前";
        } else if (gap < 24 * 3600) {
            return gap / 3600 + "小时前";
        } else if (gap < 30 * 24 * 3600) {
            return gap / (24 * 3600) + "天前";
        }
        // A gap of 30 days or more shows the date in yyyy-MM-dd.
        return getDateStr(date, 1);
    }

    /**
     * 时长（毫秒）转为 mm:ss，满一小时为 HH:mm:ss
     */
    public static String calTimeDuring(long duration) {
        // Remainders are truncated. For example, 3,725,000 ms is 3725 s, which gives "01:02:05",
        // and 125,000 ms gives "02:05".
        long seconds = duration / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}
