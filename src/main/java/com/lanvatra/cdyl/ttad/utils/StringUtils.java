/*
 * Formats a byte count as readable text in binary units (1 KB = 1024 B), using the largest unit
 * the size reaches and up to two decimals.
 */
package com.lanvatra.cdyl.ttad.utils;

import java.text.DecimalFormat;

public class StringUtils {
    private static final long K = 1024;
    private static final long M = K * K;
    private static final long G = M * K;
    private static final long T = G * K;

    public static String bytesToHuman(long size) {

        long[] dividers = new long[]{T, G, M, K, 1};
        String[] units = new String[]{"TB","GB", "MB", "KB", "B"};

        // Sizes below 1 give "0 B". For any larger size the loop always matches, because the last
        // divider is 1, so result is never left null.
        if (size < 1) return "0 " + units[units.length - 1];
        String result = null;
        for (int i = 0; i < dividers.length; i++){
            final long divider = dividers[i];
            if (size >= divider){
                result = format(size, divider, units[i]);
                break;
            }
        }
        return result;
    }

    private static String format(long size, long divider, String unit){
        // Example: 1536 with divider K gives 1.5, printed as "1.5 KB".
        final double result =
                divider > 1 ? (double) size / divider : size;
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }
}
