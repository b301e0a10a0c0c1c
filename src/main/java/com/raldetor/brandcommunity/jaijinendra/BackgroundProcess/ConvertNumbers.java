/*
 * Static helpers that shorten counts and byte sizes with unit suffixes, add US-style digit
 * grouping to numbers, and format the current date or month.
 */
package com.raldetor.brandcommunity.jaijinendra.BackgroundProcess;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ConvertNumbers {

    public static String getReadableCounts(String count){
        // Non-numeric input throws NumberFormatException, which is not caught here.
        long v = Long.parseLong(count);
        return numberWithSuffix(v);
    }

    public static String convertformat(String value) {
        try {
            // Existing commas are stripped before reformatting, so "1,234567.5" becomes
            // "1,234,567.5". Input that is not a number is returned unchanged.
            String plainValue = value.replace(",","");
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
           return numberFormat.format(Double.parseDouble(plainValue));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return value;
        }
    }


    public static String getTodaysDate() {
        Date todaysDateTime = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        return sdf.format(todaysDateTime);
    }
    public static String getTodayMonthCode() {
        Date todaysDateTime = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        return sdf.format(todaysDateTime);
    }

    public static String getFileSizeReadable(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // The exponent is the unit power that fits. For example, 1536 bytes with si false gives
        // exp 1, the prefix "Ki" and "1.5 KiB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = ("KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public static String numberWithSuffix(long count) {
        if (count < 1000) return "" + count;
        // Example: 1500 gives exp 1, and 1.5 with "K" prints "1.5K". Counts below 1000, including
        // negatives, are returned as plain digits.
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format("%.1f%c",
                count / Math.pow(1000, exp),
                "KMGTPE".charAt(exp - 1));


    }

}
