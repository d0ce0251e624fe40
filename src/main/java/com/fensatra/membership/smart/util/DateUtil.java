package com.fensatra.membership.smart.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates written as yyyyMMdd (days) or yyyyMM (months).
 */
public class DateUtil {

    private static Calendar parse(String text, String pattern) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.KOREA);
        sdf.setLenient(false);
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(text));
        return cal;
    }

    private static Calendar firstOfMonth(String month) throws ParseException {
        return parse(month.substring(0, 6), "yyyyMM");
    }

    /** Full years from the birth date (yyyyMMdd) to today; 0 when the date can't be read. */
    public static int getAge(String birth) {
        try {
            Calendar born = parse(birth.substring(0, 8), "yyyyMMdd");
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            return age;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The number of days in the month (yyyyMM...). */
    public static int getLastDay(String month) {
        try {
            return firstOfMonth(month).getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Weekday of the month's first day, Sunday = 0 .. Saturday = 6. */
    public static int getDayOfWeek(String month) {
        try {
            return firstOfMonth(month).get(Calendar.DAY_OF_WEEK) - 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /** True when the text is a real date yyyyMMdd. */
    public static boolean isValidJuminDate(String date) {
        if (date == null || date.length() != 8) {
            return false;
        }
        try {
            parse(date, "yyyyMMdd");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
