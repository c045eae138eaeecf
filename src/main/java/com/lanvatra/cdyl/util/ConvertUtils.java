/*
 * Turns second counts into short Chinese duration labels and parses strings into numbers. The
 * parsers return a default given by the caller instead of throwing when the text is empty or
 * cannot be parsed.
 */
package com.lanvatra.cdyl.util;

import android.text.TextUtils;

/**
 * 解析、转换各种数据的类
 */
public class ConvertUtils {

    /**
     * 秒转化成时分秒
     */
    public static String toFormatTime(long second) {
        // Under a minute the raw seconds are shown, so 45 gives "45秒".
        if (second < 60L) {
            return String.format("%d秒", second);
        } else if (second < (60 * 60L)) {
            // Only whole minutes are shown and leftover seconds are dropped, so 125 gives "2分".
            return String.format("%d分", second / 60L);
        } else {
            // Minutes left over after the whole hours: 3720 % 3600 = 120 and 120 / 60 = 2, so 3720
            // gives "1小时2分", while 7200 leaves 0 and gives "2小时".
            long min = second % 3600L / 60L;
            if (min == 0)
                return String.format("%d小时", second / 3600);
            else {
                return String.format("%d小时%d分", second / 3600, min);
            }
        }
    }

    /**
     * 秒转化成时分秒
     */
    public static String toFormatTime2(long second) {
        if (second < 60L) {
            return String.format("%d秒", second);
        } else if (second < (60 * 60L)) {
            return String.format("%d分", second / 60L);
        } else {
            // Same split as toFormatTime but with the shorter hour unit 时, so 3720 gives "1时2分".
            long min = second % 3600L / 60L;
            if (min == 0)
                return String.format("%d时", second / 3600);
            else {
                return String.format("%d时%d分", second / 3600, min);
            }
        }
    }

    /**
     * 安全转换String为float
     *
     * @param str
     * @param def
     * @return 转换得到的float值
     */
    public static float convertToFloat( String str, float def){
        // Null and empty text both return def before any parsing is tried.
        if(TextUtils.isEmpty(str)){
            return def;
        }
        // Any parse failure, such as "abc", falls back to def.
        try{
            return Float.parseFloat(str);
        }
        catch(Exception e){
            return def;
        }
    }

    /**
     * 安全转换String为double
     *
     * @param str
     * @param def
     * @return 转换得到的double值
     */
    public static double convertToDouble( String str, double def){
        if(TextUtils.isEmpty(str)){
            return def;
        }
        try{
            return Double.parseDouble(str);
        }
        catch(Exception e){
            return def;
        }
    }

    /**
     * 将字符串转为int数值
     *
     * @param str 字符串
     * @return int数值
     */
    public static int convertToInt( String str, int def) {
        if(TextUtils.isEmpty(str)){
            return def;
        }
        // i starts at def, so a failed parse leaves def as the result; "12.5" or a value past the
        // int range therefore returns def.
        int i = def;
        try {
            i = Integer.parseInt(str);
        } catch (Exception e) {

        }
        return i;
    }

}
