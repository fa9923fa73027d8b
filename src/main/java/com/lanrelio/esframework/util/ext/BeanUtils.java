/*
 * Copies bean properties through the shared Commons BeanUtils instance after registering number,
 * date and time converters whose default value is null. copyProperties always calls
 * registerConverter first, so these converters are in the ConvertUtils registry that
 * BeanUtilsBean.getInstance() uses during the copy.
 */
package com.lanrelio.esframework.util.ext;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.DoubleConverter;
import org.apache.commons.beanutils.converters.FloatConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.beanutils.converters.LongConverter;
import org.apache.commons.beanutils.converters.SqlDateConverter;
import org.apache.commons.beanutils.converters.SqlTimestampConverter;

/**
 * 复制属性前注册默认值为 null 的类型转换器
 *
 * @see org.apache.commons.beanutils.BeanUtils
 */
public class BeanUtils extends org.apache.commons.beanutils.BeanUtils {

    public static void copyProperties(Object dest, Object orig) {
        // Registration runs on every call and changes the process-wide default registry, so any
        // other code using ConvertUtils afterwards also gets these null-default converters.
        registerConverter();
        try {
            BeanUtilsBean.getInstance().copyProperties(dest, orig);
        } catch (IllegalAccessException e) {
            // Both reflective failures are printed to standard error and the method returns
            // normally, so no exception reaches the caller.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void registerConverter() {
        // A null default means a source value that cannot be converted, such as an empty string
        // copied into an Integer property, becomes null instead of a zero.
        IntegerConverter integerConverter = new IntegerConverter(null);

        ConvertUtils.register(integerConverter, Integer.class);
        LongConverter longConverter = new LongConverter(null);

        ConvertUtils.register(longConverter, Long.class);

        FloatConverter floatConverter = new FloatConverter(null);

        ConvertUtils.register(floatConverter, Float.class);
        DoubleConverter doubleConverter = new DoubleConverter(null);

        ConvertUtils.register(doubleConverter, Double.class);

        DateConverter dateConverter = new DateConverter(null);

        ConvertUtils.register(dateConverter, java.util.Date.class);

        SqlDateConverter sqlDateConverter = new SqlDateConverter(null);

        ConvertUtils.register(sqlDateConverter, java.sql.Date.class);
        SqlTimestampConverter sqlTimestampConverter = new SqlTimestampConverter(null);

        ConvertUtils.register(sqlTimestampConverter, java.sql.Timestamp.class);
        BigDecimalConverter bigDecimalConverter = new BigDecimalConverter(null);

        ConvertUtils.register(bigDecimalConverter, java.math.BigDecimal.class);
    }
}
