/*
 * Provides date and time helpers in three groups. parse tries a fixed list of text formats in turn
 * and returns an android.text.format.Time. Several methods format the current clock with
 * SimpleDateFormat patterns. The convert and format methods reshape date strings, either by
 * parsing and reformatting or by slicing digit positions. Only the formats array is shared between
 * calls; every other method builds its own formatter.
 */
package com.fensatra.membership.smart.util;

import android.text.format.Time;

import com.fensatra.membership.smart.preference.UPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**************************************************************************/
/**
 * @file TimeUtility.java
 * @remark 시간 관련 유틸리티
 *************************************************************************/
public class TimeUtility {
    /**
     * Tried in this order by parse. The first two use the default locale, and the last two fix
     * Locale.US so that English month and weekday names parse. These instances are shared by every
     * caller.
     */
    static SimpleDateFormat formats[] = {
        new SimpleDateFormat("y-M-d H:m:s"),
        new SimpleDateFormat("y/M/d H:m:s"),
        new SimpleDateFormat("dd MMM yyyy H:m:s Z", Locale.US),
        new SimpleDateFormat("EEE, dd MMM yyyy H:m:s Z", Locale.US)
        };

    public static Time parse(String txt) {
        Time result = null; // if not parsed, null will be returned.
        // The first format that parses wins and ends the loop; text with slashes fails the dash
        // pattern and matches the second. If no format parses, null is returned.
        for (SimpleDateFormat sdf : formats) {
            try {
                Date t = sdf.parse(txt);
                ULog.debug("CHECKS", "Date parsed:" + t +" from:" + txt);
                result = makeTime(t);
                break;
            } catch (ParseException e) {
                ULog.debug("CHECKS","Not a format: "+ sdf);
                result = null;
                continue;
            } catch (Exception e) { // ignore this.
                e.printStackTrace();
                continue;
            }
        }
        return result;
    }

    private static Time makeTime(Date t) {
        Time time = new Time();
        // Copies the Date's epoch milliseconds into a new Time that uses the default timezone.
        time.set(t.getTime());

        return time;
    }

    public static String getYmdHms(Time pTime) {
        if (pTime == null)
            return "";

        // Uses strftime-style specifiers, giving zero-padded year/month/day hour:minute:second.
        return pTime.format("%Y/%m/%d %H:%M:%S");
    }

    public static String getYmd(Time pTime) {
        if (pTime == null)
            return "";

        return pTime.format("%Y/%m/%d");
    }
    

    /** 현재시간 : yyyyMMddHHmmsssss */
    public static String getCurrentTime() {
        Calendar rightNow = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmsssss");
        // The same Calendar reading is formatted for both the log and the return value, so both
        // show one moment.
        ULog.debug("현재 시간 : " + fmt.format(rightNow.getTime()));
        return fmt.format(rightNow.getTime());
    }
    
    /** 현재시간 : yyyyMMddHHmmss */
    public static String getCurrentTimeType2() {
        Calendar rightNow = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
        ULog.debug("현재 시간 : " + fmt.format(rightNow.getTime()));
        return fmt.format(rightNow.getTime());
    }    

    /** 현재날짜 : yyyyMMdd */
    public static String getCurrentDate() {
        Calendar rightNow = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");    
        return fmt.format(rightNow.getTime());
    }

    /** 현재날짜 */
    public static String getCurrentDate(String format) {
        // format must be a valid SimpleDateFormat pattern, or the constructor throws.
        Calendar rightNow = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat(format);    
        return fmt.format(rightNow.getTime());
    }

    /** 현재날짜+시간 : yyyyMMddHHmm */
    public static String getCurrentDateAndTime() {
        Calendar rightNow = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmm");
        
        return fmt.format(rightNow.getTime());
    }    

    /** 문자열 데이트 변환 */
    public static Date convertToDate(String strDate, String format) {
        SimpleDateFormat simpleDate = new SimpleDateFormat(format);
        // Starts as the current moment, so input that fails to parse returns now instead of null.
        Date convertDate = new Date();

        try {
            convertDate = simpleDate.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertDate;
    }

    /** 데이트->문자열 변환 */
    public static String convertToString(Date date, String format) {
        SimpleDateFormat simpleDate = new SimpleDateFormat(format);
        return simpleDate.format(date);
    }

    /** yyyyMMddhhmm -> yyyy.MM.dd 변환 */
    public static String convertToDateYYYYMMDD(String strDate) {
        // The hh field reads a 1-12 hour, but only the date part reaches the output.
        Date date = convertToDate(strDate, "yyyyMMddhhmm");
        return convertToString(date, "yyyy.MM.dd");
    }

    /** yyyyMMdd -> yyyy.MM.dd 변환 */
    public static String convertToDateYYYYMMDDDirect(String strDate) {
        Date date = convertToDate(strDate, "yyyyMMdd");
        return convertToString(date, "yyyy.MM.dd");
    }    
    
    /** yyyyMMddhhmm -> yy.MM.dd  변환 */
    public static String convertToDateYYMMDD(String strDate) {
        Date date = convertToDate(strDate, "yyyyMMddhhmm");
        return convertToString(date, "yy.MM.dd");
    }    
    
    /** yyyyMMddhhmm -> yyyy.MM.dd hh:mm */
    public static String formatDateYyyyMmDdHhMm(String strDate) {
        // Works by fixed character slices with no validation, so any string of at least 12
        // characters is cut at positions 4, 6, 8, 10 and 12; shorter input returns the fixed
        // default.
        return (strDate.length() >= 12) ? strDate.substring(0, 4) + "."
                + strDate.substring(4, 6) + "." + strDate.substring(6, 8) + " "
                + strDate.substring(8, 10) + ":" + strDate.substring(10, 12)
                : "2000.01.01 00:00";
    }

    /** yyyyMMddhhmm -> yyyy.MM.dd */
    public static String formatDateYyyyMmDd(String strDate) {
        return (strDate.length() >= 12) ? strDate.substring(0, 4) + "."
                + strDate.substring(4, 6) + "." + strDate.substring(6, 8)
                : "2000.01.01";
    }
    
    /** yyyyMMddhhmm -> MM.dd */
    public static String formatDateMmDd(String strDate) {
        // Only characters 4 to 7 (month and day) are used, yet the same 12-character minimum
        // applies.
        return (strDate.length() >= 12) ? strDate.substring(4, 6)
                + "." + strDate.substring(6, 8)
                : "01.01";
    }    
    
    /** 현재날짜+시간 : yyyy.MM.dd HH:mm:ss z */
    public static String getGMTDateTime() {
        Date date = new Date();                
        // The formatter keeps the default timezone, and z appends that zone's short name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");        
        return formatter.format(date);
    }
    
    /** 최초 실행 시각 이후 경과값 (밀리초 / 3600) */
    public static int getUsedTime() {
        // Subtracts the stored first-run time from now and divides by 60 twice, which truncates to
        // an int; for example, 7,200,000 ms elapsed gives 2000.
        return (int)((System.currentTimeMillis() - UPreference.getInstance().getFirstRunTime()) / 60 / 60);
    }    

    /** 현재날짜 : yyyy.MM.dd */
    public static String getUsedDay() {
        Date date = new Date();                
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");        
        return formatter.format(date);
    }     
}
