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

    /**
     * Registers the null-default converters on every call, then copies. IllegalAccessException and
     * InvocationTargetException are only printed, so the caller cannot tell a failed or partial
     * copy from a successful one.
     */
    public static void copyProperties(Object dest, Object orig) {
        registerConverter();
        try {
            BeanUtilsBean.getInstance().copyProperties(dest, orig);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * These Class objects are looked up on first use and cached. The fields are not synchronized,
     * so concurrent first calls may each do the lookup, which only repeats the same assignment.
     */
    static Class integerClass;
    static Class longClass;
    static Class floatClass;
    static Class doubleClass;
    static Class dateClass;
    static Class sqlDateClass;
    static Class sqlTimestampClass;
    static Class bigDecimalClass;

    /**
     * Registers converters whose default is null in the global ConvertUtils registry. A null or
     * unconvertible value then becomes null instead of a number such as 0. This replaces any
     * converter registered earlier for these types and affects every later ConvertUtils user. Only
     * the wrapper and object types are registered, so primitive int, long, float and double
     * properties keep their existing converters.
     */
    public static void registerConverter() {
        IntegerConverter integerConverter = new IntegerConverter(null);

        Class c = integerClass;
        if (c == null) {
            try {
                c = Class.forName("java.lang.Integer");
            } catch (ClassNotFoundException e) {
                // A core JDK class cannot be missing at run time, so the checked exception is
                // turned into an Error.
                throw new NoClassDefFoundError(e.getMessage());
            }
            integerClass = c;
        }
        ConvertUtils.register(integerConverter, c);
        LongConverter longConverter = new LongConverter(null);

        c = longClass;
        if (c == null) {
            try {
                c = Class.forName("java.lang.Long");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            longClass = c;
        }
        ConvertUtils.register(longConverter, c);

        FloatConverter floatConverter = new FloatConverter(null);

        c = floatClass;
        if (c == null) {
            try {
                c = Class.forName("java.lang.Float");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            floatClass = c;
        }
        ConvertUtils.register(floatConverter, c);
        DoubleConverter doubleConverter = new DoubleConverter(null);

        c = doubleClass;
        if (c == null) {
            try {
                c = Class.forName("java.lang.Double");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            doubleClass = c;
        }
        ConvertUtils.register(doubleConverter, c);

        // DateConverter has no import here and resolves from this package, not from
        // commons-beanutils converters.
        DateConverter dateConverter = new DateConverter(null);

        c = dateClass;
        if (c == null) {
            try {
                c = Class.forName("java.util.Date");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            dateClass = c;
        }
        ConvertUtils.register(dateConverter, c);

        SqlDateConverter sqlDateConverter = new SqlDateConverter(null);

        c = sqlDateClass;
        if (c == null) {
            try {
                c = Class.forName("java.sql.Date");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            sqlDateClass = c;
        }
        ConvertUtils.register(sqlDateConverter, c);
        SqlTimestampConverter sqlTimestampConverter = new SqlTimestampConverter(null);

        c = sqlTimestampClass;
        if (c == null) {
            try {
                c = Class.forName("java.sql.Timestamp");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            sqlTimestampClass = c;
        }
        ConvertUtils.register(sqlTimestampConverter, c);
        BigDecimalConverter bigDecimalConverter = new BigDecimalConverter(null);

        c = bigDecimalClass;
        if (c == null) {
            try {
                c = Class.forName("java.math.BigDecimal");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            bigDecimalClass = c;
        }
        ConvertUtils.register(bigDecimalConverter, c);
    }
}
