/*
 * Converts between Date and String with a pattern the caller gives. A new SimpleDateFormat is
 * built on each call, so no formatter is shared between callers. Parsing is strict about field
 * values and refuses leftover text.
 */
package com.lanrelio.esframework.common.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期与字符串的转换工具类。
 */
public class DateUtil {

    /**
     * 按指定格式把日期转换为字符串。
     *
     * @param date 日期
     * @param pattern 格式，如 yyyy-MM-dd
     * @return 日期字符串
     */
    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 按指定格式严格解析字符串为日期，不符合格式（含多余字符）时抛出异常。
     *
     * @param source 日期字符串
     * @param pattern 格式，如 yyyy-MM-dd
     * @return 日期
     * @throws ParseException 字符串不符合格式
     */
    public static Date string2Date(String source, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Not lenient, so 2008-02-30 is refused instead of rolling into March.
        format.setLenient(false);
        // The ParsePosition form returns null instead of throwing and records how far it read, so
        // text after the date is caught below: "2008-02-29x" stops at index 10 of 11.
        ParsePosition pos = new ParsePosition(0);
        Date date = format.parse(source, pos);
        if (date == null || pos.getIndex() != source.length()) {
            // When only trailing text is refused, the parse itself succeeded, so the error index
            // passed here is -1.
            throw new ParseException("日期格式不正确：" + source, pos.getErrorIndex());
        }
        return date;
    }
}
