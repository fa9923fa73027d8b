/*
 * Works as a BeanUtils Converter. The requested type is ignored, and every failure maps to
 * defaultValue, which the caller chooses.
 */
package com.lanrelio.esframework.util.ext;

import com.lanrelio.esframework.common.util.DateUtil;

import java.util.Date;

import org.apache.commons.beanutils.Converter;

/**
 * 日期类型转换器：Date原样返回，yyyy-MM-dd格式的字符串解析为日期，其余情况返回缺省值。
 */
public class DateConverter implements Converter {

    private Object defaultValue;

    public DateConverter(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object convert(Class type, Object value) {
        if (value instanceof Date) {
            return value;
        }
        try {
            // A non-String value fails this cast inside the try; "2008-02-30" and "2008-02-01
            // 10:00" fail the strict parse. Both cases give defaultValue.
            return DateUtil.string2Date((String) value, "yyyy-MM-dd");
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
