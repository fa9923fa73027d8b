/*
 * Re-encodes text between ISO-8859-1 and GBK by taking a string's bytes in one charset and
 * decoding them in the other. convertObjCharset walks a value recursively: Strings are converted
 * and collections yield a new list. Plain Object arrays and BaseBO or BaseModel beans are changed
 * in place, and anything else comes back untouched. The four public shortcuts fix the charset
 * pair. The clone variants first copy the value by serialization, so a successful copy leaves the
 * caller's object unchanged, while isoToGbk and gbkToIso alter the argument directly.
 */
package com.lanrelio.esframework.common.util;

import com.lanrelio.esframework.common.bo.BaseBO;
import com.lanrelio.esframework.common.model.BaseModel;
import com.lanrelio.esframework.util.ext.BeanUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * 字符集的转换工具类。
 *
 */
public class CharsetConvertUtil {
	
	/**
	 * Shared logger; conversion, property-access and cloning failures are logged here and the code
	 * carries on instead of throwing.
	 */
	protected static Logger logger = Logger.getLogger(CharsetConvertUtil.class);
	
	/** ISO_CHARTSET 备用 */
	public static String ISO_CHARTSET = "ISO-8859-1";
    
    /** GBK_CHARTSET 备用 */
    public static String GBK_CHARTSET = "GBK";
	
    /**
     * 字符集的转换。编码不支持时记录日志并返回原字符串。
     *
     * @param source String
     * @param oldCharsetName String
     * @param newCharsetName String
     * @return String
     */
    public static String convertStringCharset(String source, String oldCharsetName, String newCharsetName) {
    	// Null passes through, so unset fields and elements need no check by the caller.
    	if (source == null) return source;
    	try{
    		// Encodes with the old charset and decodes those bytes with the new one. For
    		// ISO-8859-1 to GBK, each character maps back to one raw byte and each GBK double-byte
    		// pair becomes one character, so two input characters can become one. ASCII text such
    		// as abc is identical in both charsets and comes back unchanged.
    		return new String(source.getBytes(oldCharsetName), newCharsetName);
    	}catch(UnsupportedEncodingException ex){
    		logger.error(ex);
    		// An unknown charset name leaves the text as it was rather than failing the caller.
    		return source;
    	}
    }

    /**
     * 字符集的转换.
     *
     * 使用JavaBean属性：还是有必要的，由于无法管理private的属性从而无法插入数据，所以在此使用此相关的JavaBean方法
     * 对私有成员变量参与操作进行字符集转换。
     * 
     * @param obj Object
     * @param oldCharsetName String
     * @param newCharsetName String
     * @return Object
     */
    public static Object convertObjCharset(Object obj, String oldCharsetName, String newCharsetName) {
    	// 空处理
        if (obj == null) return obj;
        // 字符串
        if (String.class.isInstance(obj)) {
            return convertStringCharset((String) obj, oldCharsetName, newCharsetName);
        }
        // 集合
        if (Collection.class.isInstance(obj)) {
            Collection c = (Collection) obj;
            // Returns a new list of what each element's conversion returns, so Strings are
            // converted too; beans are still converted in place.
            List result = new ArrayList(c.size());
            for (Iterator iter = c.iterator(); iter.hasNext(); ) {
                // Each element goes through the same dispatch, so nested collections, arrays and
                // beans are handled at any depth.
                result.add(convertObjCharset(iter.next(), oldCharsetName, newCharsetName));
            }
            return result;
        }

        // Object数组
        if ("[Ljava.lang.Object;".equals(obj.getClass().getName())) {
            // The class-name test matches only a plain Object[]; a String[] or other typed array
            // fails it and is then returned unchanged by the bean check below.
            Object[] subObj = (Object[]) obj;
            for (int i = 0; i < subObj.length; i++) {
                // Overwriting each slot with the result is what lets String elements inside the
                // array be converted.
                subObj[i] = convertObjCharset(subObj[i], oldCharsetName, newCharsetName);
            }
            return obj;
        }
        
        // 非底层object不进行处理
        if (!BaseBO.class.isInstance(obj) && !BaseModel.class.isInstance(obj)) return obj;
        Class clazz = obj.getClass();
        // 取得包括私有成员变量在内的所有成员变量
        Field[] fields = clazz.getDeclaredFields();
        // Only fields declared on the runtime class itself are visited; fields inherited from a
        // superclass are skipped.
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            Object subObj;
            try {
                // Reads through the bean getter, not the field. A field with no readable property
                // makes this throw NoSuchMethodException, which is logged below before the loop
                // moves on.
                subObj = PropertyUtils.getProperty(obj, field.getName());
                // 空值不进行处理
                if (subObj == null) continue;
                if(String.class.isInstance(subObj)){
                	// The value is read again, converted, and written back through
                	// BeanUtils.setProperty, replacing the String held by the bean.
                	BeanUtils.setProperty(obj, field.getName(), convertStringCharset(BeanUtils.getProperty(obj, field.getName()), oldCharsetName, newCharsetName));
                }
                if(List.class.isInstance(subObj)){
                	// A list's elements are replaced in place, so converted Strings are kept.
                	for (ListIterator iter = ((List) subObj).listIterator(); iter.hasNext(); ) {
                		iter.set(convertObjCharset(iter.next(), oldCharsetName, newCharsetName));
                	}
                } else if(Collection.class.isInstance(subObj)){
                	Collection c = (Collection) subObj;
                    for (Iterator iter = c.iterator(); iter.hasNext(); ) {
                        // The returned value is not stored, so only elements changed in place,
                        // such as beans, end up converted here.
                        convertObjCharset(iter.next(), oldCharsetName, newCharsetName);
                    }
                }
                
                if ("[Ljava.lang.Object;".equals(subObj.getClass().getName())) {
                	// The array branch above replaces the elements in place.
                	convertObjCharset(subObj, oldCharsetName, newCharsetName);
                }
                
                // Nested BaseBO or BaseModel values are converted recursively in place.
                if (BaseBO.class.isInstance(subObj) || BaseModel.class.isInstance(subObj)) {
                    convertObjCharset(subObj, oldCharsetName, newCharsetName);
                }
            } catch (IllegalAccessException e) {
                // Each failure is logged and the loop continues, so one bad property does not stop
                // the remaining fields.
                logger.error(e);
            } catch (InvocationTargetException e) {
                logger.error(e);
            } catch (NoSuchMethodException e) {
                logger.error(e);
            }
        }
        // The same instance is returned, now modified.
        return obj;
    }
    
    /**
     * 深度克隆.
     * 
     * @param obj Object
     * @return Object
     */
    private static Object deepClone(Object obj) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            // The object and everything it references must be Serializable; writing and reading
            // back the byte stream yields an independent copy of the whole graph.
            oo.writeObject(obj);
     
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            return oi.readObject();
        } catch (Exception e) {
            logger.error(e);
            // On any failure the original object is returned, so the clone variants then convert
            // the caller's object itself.
            return obj;
        }
    }
    
    /**
     * 对所有自由变量的字符集进行转换.
     * 
     * 当用户程序调用时本方法，请注意：如果传入参数obj需要对调用者产生多次操作，那么为了保证
     * 转换中未破坏obj本身，在此对其进行深度复制。
     * 
     * @param obj Object
     * @return Object
     */
    public static Object cloneAndIsoToGbk(Object obj) {
    	// The argument is copied first and only the copy is converted from ISO-8859-1 to GBK.
    	return convertObjCharset(deepClone(obj), ISO_CHARTSET, GBK_CHARTSET);
    }

    /**
     * 对所有自由变量的字符集进行转换.
     * 
     * 当用户程序调用时本方法，请注意：如果传入参数obj需要对调用者产生多次操作，那么为了保证
     * 转换中未破坏obj本身，在此对其进行深度复制。
     * 
     * @param obj Object
     * @return Object
     */
    public static Object cloneAndGbkToIso(Object obj) {
    	// Same as cloneAndIsoToGbk with the direction reversed.
    	return convertObjCharset(deepClone(obj), GBK_CHARTSET, ISO_CHARTSET);
    }
    
    /**
     * 对所有自由变量的字符集进行转换.
     * 
     * 转换过程中将对obj对象本身进行字符集的修改。
     * 
     * @param obj Object
     * @return Object
     */
    public static Object isoToGbk(Object obj) {
    	// Converts in place; every holder of obj sees the changed text.
    	return convertObjCharset(obj, ISO_CHARTSET, GBK_CHARTSET);
    }
    
    /**
     * 对所有自由变量的字符集进行转换.
     * 
     * 转换过程中将对obj对象本身进行字符集的修改。
     * 
     * @param obj Object
     * @return Object
     */
    public static Object gbkToIso(Object obj) {
    	// Converts in place from GBK to ISO-8859-1.
    	return convertObjCharset(obj, GBK_CHARTSET, ISO_CHARTSET);
    }
}
