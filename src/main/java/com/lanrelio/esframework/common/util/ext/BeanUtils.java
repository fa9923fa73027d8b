/*
 * Copies bean properties through Commons BeanUtils after registering Integer, Long, Float, Double,
 * Date, SQL date and SQL timestamp converters built with a null default. Each copyProperties call
 * first runs registerConverter and then delegates to the shared BeanUtilsBean instance, so the
 * copy uses the converters just registered. The registrations go through the static ConvertUtils,
 * so they also change conversion for later Commons BeanUtils calls made elsewhere, not only for
 * this class.
 */
package com.lanrelio.esframework.common.util.ext;

import com.lanrelio.esframework.util.ext.DateConverter;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DoubleConverter;
import org.apache.commons.beanutils.converters.FloatConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.beanutils.converters.LongConverter;
import org.apache.commons.beanutils.converters.SqlDateConverter;
import org.apache.commons.beanutils.converters.SqlTimestampConverter;

/**
 * Bean属性拷贝工具类，拷贝前先注册没有缺省值的类型转换器
 */
public class BeanUtils extends org.apache.commons.beanutils.BeanUtils {

	public BeanUtils() {
		super();
	}
	
	/**
	 * Hides the inherited static copyProperties. Registration runs again on every call and
	 * replaces any converters registered for these types in the meantime. dest receives the values
	 * of properties that orig can read and dest can write.
	 */
	public static void copyProperties(Object dest, Object orig) throws IllegalAccessException, InvocationTargetException { 
		registerConverter();
		BeanUtilsBean.getInstance().copyProperties(dest, orig); 
	}

	/**
	 * A converter built with a null default returns null instead of a library default such as 0
	 * when the source is null or cannot be converted. For example, an empty Integer source stays
	 * null rather than becoming 0.
	 */
	public static void registerConverter() {

		// 创建一个没有缺省值的Integer类型转换器实例
		IntegerConverter integerConverter = new IntegerConverter(null);
		// 将Integer类型转换器实例注册到Interger类型上

		ConvertUtils.register(integerConverter, Integer.class);

		
	    // 创建一个没有缺省值的Long类型转换器实例
        LongConverter longConverter = new LongConverter(null);
        // 将LongConverter类型转换器实例注册到Long类型上
        
        ConvertUtils.register(longConverter, Long.class);   
        
	    // 创建一个没有缺省值的FLoat类型转换器实例
        FloatConverter floatConverter = new FloatConverter(null);
        // 将FloatConverter类型转换器实例注册到Float类型上
                
        ConvertUtils.register(floatConverter, Float.class);   
        
        
	    // 创建一个没有缺省值的Double类型转换器实例
        DoubleConverter doubleConverter = new DoubleConverter(null);
        // 将DoubleConverter类型转换器实例注册到Double类型上
        
        ConvertUtils.register(doubleConverter, Double.class);   
        
        
	    // 创建一个没有缺省值的Date类型转换器实例
        DateConverter dateConverter = new DateConverter(null);
        // 将DateConverter类型转换器实例注册到Date类型上
        
        ConvertUtils.register(dateConverter, java.util.Date.class);  
        
	    // 创建一个没有缺省值的SqlDate类型转换器实例
        SqlDateConverter sqlDateConverter = new SqlDateConverter(null);
        // 将SqlDateConverter类型转换器实例注册到sQL Date类型上
        
        ConvertUtils.register(sqlDateConverter, java.sql.Date.class);  
        
	    // 创建一个没有缺省值的SqlTimestamp类型转换器实例
        SqlTimestampConverter sqlTimestampConverter = new SqlTimestampConverter(null);
        // 将SqlTimestampConverter类型转换器实例注册到SQL Timestamp类型上
        
        ConvertUtils.register(sqlTimestampConverter, java.sql.Timestamp.class); 
        
	}

	
}
